/*
 * Opens the about screen from the settings row, checks the version text, then sends synthetic
 * multi-touch sequences to the logo. AppConfig's debug flag is read after the fourth gesture, when
 * it must still be off, and after the fifth, when it must be on and a toast must confirm it.
 */
package com.xy.xyb.activity.my;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.xy.xyb.CourseTests;
import com.xy.xyb.R;
import com.xy.xyb.app.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The about page shows the version; five quick two-finger taps on the logo toggle the debug mode. */
@RunWith(RobolectricTestRunner.class)
public class AboutSoftwareActivityTest {

    /** A second finger goes down on the logo, then the first one lifts. */
    static void twoFingerTap(View logo) {
        // Each event has down time and event time 0 and lands at (10, 10). ACTION_POINTER_2_DOWN
        // is the older constant for a second pointer going down. dispatchTouchEvent sends each
        // event through the view's normal touch handling.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_2_DOWN, MotionEvent.ACTION_POINTER_UP}) {
            logo.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        }
    }

    @Test
    public void showsVersionAndFiveQuickTapsToggleDebugMode() {
        CourseTests.launch();
        SettingActivity setting = SettingActivityTest.open();
        SettingActivityTest.tap(setting, R.id.ll_about_software);
        AboutSoftwareActivity screen = Robolectric.buildActivity(AboutSoftwareActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        assertEquals("Version 1.0.0", ((TextView) screen.findViewById(R.id.tv_xy_version)).getText().toString());

        // Advances the main looper's clock by two seconds before any gesture is sent.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        View logo = screen.findViewById(R.id.fl_xy_logo);
        for (int i = 0; i < 4; i++) {
            twoFingerTap(logo);
        }
        // Four gestures are not enough to toggle the flag.
        assertFalse(AppConfig.getInstance().isOpenDebuggable());
        twoFingerTap(logo);
        assertTrue(AppConfig.getInstance().isOpenDebuggable());
        FeedBackActivityTest.waitForToast("开启调试模式");
    }
}
