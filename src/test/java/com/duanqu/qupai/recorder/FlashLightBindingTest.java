/*
 * Binds a plain View to a recorder as its flash button, then checks that each click toggles the
 * recorder session's light and that the button's activated flag follows it.
 */
package com.duanqu.qupai.recorder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlashLightBindingTest {

    /** The flash button shows the light's state after each tap. */
    @Test
    public void buttonFollowsTheLight() {
        RecorderBinding recorder = new RecorderBinding();
        View button = new View(RuntimeEnvironment.getApplication());
        // The binding object is dropped at once, so the assertions below hold only if its
        // constructor ties it to the button's clicks.
        new FlashLightBinding(recorder, button);
        button.performClick();
        assertTrue(recorder.getSession().isLightOn());
        assertTrue(button.isActivated());
        // The second click should turn the light off again; only the button's flag is checked for
        // that step.
        button.performClick();
        assertFalse(button.isActivated());
    }
}
