package com.xy.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertTimeStartAndEndDialogTest {

    /** The range dialog opens on its screen and closes through its cancel button. */
    @Test
    public void opensAndCancels() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AlertTimeStartAndEndDialog dialog = new AlertTimeStartAndEndDialog(screen);
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.handleButtonClick(android.content.DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }
}
