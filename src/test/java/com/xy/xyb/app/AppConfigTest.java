/*
 * Sets several AppConfig values on the singleton, then calls init a second time on the same
 * context to stand for a new app start. The values set in between must all read back afterwards.
 */
package com.xy.xyb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AppConfig's values are stored and read back by a new init (a new start of the app). */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void valuesSurviveANewInit() {
        Context context = RuntimeEnvironment.getApplication();
        AppConfig config = AppConfig.getInstance();
        config.init(context);
        // Before anything is set, the welcome is reported as a first open.
        assertTrue(config.isFirstOpenWelcome());

        config.setFirstOpenWelcome(false);
        config.setUserId("42");
        config.setToken("token-1");
        config.setHaveVersionUpdate(true);

        config.init(context);
        assertFalse(config.isFirstOpenWelcome());
        assertEquals("42", config.getUserId());
        assertEquals("token-1", config.getToken());
        assertTrue(config.isHaveVersionUpdate());
    }
}
