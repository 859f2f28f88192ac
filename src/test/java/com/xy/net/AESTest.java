/*
 * Checks a round trip through AES.encrypt and AES.decrypt on a JSON string with Chinese text, then
 * checks that a changed cipher text is refused.
 */
package com.xy.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's AES: what it encrypts (cached replies) it decrypts again; a damaged text gives null. */
@RunWith(RobolectricTestRunner.class)
public class AESTest {

    @Test
    public void decryptsWhatItEncrypted() {
        String plain = "{\"IndexAdvertList\":[{\"Title\":\"艺考\"}]}";
        String cipher = AES.encrypt(plain);
        // Checking that the cipher differs from the input rules out an encrypt that simply returns
        // its argument.
        assertNotEquals(plain, cipher);
        assertEquals(plain, AES.decrypt(cipher));
        // Replaces the last four characters with "AAAA" and keeps the length. decrypt must then
        // return null rather than throw.
        assertNull(AES.decrypt(cipher.substring(0, cipher.length() - 4) + "AAAA"));
    }
}
