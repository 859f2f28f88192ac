/*
 * Part of the stand-in for the app's backend (see BackendServer): the digests and the cipher of the protocol,
 * with JDK classes. MD5 is lowercase hex of the UTF-8 text, as the app's com.xy.net.MD5. Media URLs are
 * encrypted the way UserUtils.decryptWithKey reads them back.
 */
package backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {

    private Crypto() {
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * AES/CBC/PKCS5Padding, Base64: the key is "xyb" + the first 13 hex digits of MD5(mediaKey), the IV the
     * decimal text of 9999999999999999 minus the Timestamp of the request that gets the URL.
     */
    static String encryptMediaUrl(String url, String mediaKey, String timestamp) {
        try {
            byte[] key = ("xyb" + md5(mediaKey).substring(0, 13)).getBytes(StandardCharsets.US_ASCII);
            String iv = new BigInteger("9999999999999999").subtract(new BigInteger(timestamp)).toString();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.US_ASCII)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(url.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException | RuntimeException e) {
            return "";
        }
    }
}
