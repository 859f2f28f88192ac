/*
 * Shows the start-and-end time dialog on a live activity and taps its own button views, so button
 * wiring and dismissal are tested, not only the listener.
 */
package com.xy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.xy.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertTimeStartAndEndDialogTest {

    /** The range dialog shows its buttons; OK hands the chosen range on, and cancel closes it. */
    @Test
    public void handsOnTheRangeAndCancels() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // A lambda can only write to effectively final locals, so the range comes back through
        // this two-slot array: slot 0 the start, slot 1 the end.
        String[] range = new String[2];
        AlertTimeStartAndEndDialog dialog = new AlertTimeStartAndEndDialog(screen);
        dialog.setPositiveButton("确定", (d, which, start, end) -> {
            range[0] = start;
            range[1] = end;
        });
        // The negative button gets a null listener, yet it must still be shown and still close the
        // dialog when tapped.
        dialog.setNegativeButton("取消", null);
        dialog.show();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnNegative).getVisibility());
        dialog.findViewById(R.id.btnPositive).performClick();
        assertNotNull(range[0]);
        assertNotNull(range[1]);
        assertFalse(dialog.isShowing());

        // The same dialog instance is shown a second time to check that it can be reopened after
        // OK dismissed it.
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnNegative).performClick();
        assertFalse(dialog.isShowing());
    }
}
