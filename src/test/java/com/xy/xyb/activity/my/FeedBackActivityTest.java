/*
 * Opens feedback from settings and checks two things. An empty submission is stopped by a toast
 * while the screen stays open, and a filled one is sent, closes the screen and shows the success
 * toast. waitForToast is shared with other tests in this package.
 */
package com.xy.xyb.activity.my;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.xy.xyb.CourseTests;
import com.xy.xyb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback is sent from the settings; an empty one is stopped by the screen's check. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /** Waits for the app's toast (SysAlertDialog.showToast) showing this text. */
    static void waitForToast(String text) {
        // The app's toasts carry a custom view, so their text is searched inside that view. A
        // toast whose view is null can never match.
        CourseTests.waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && CourseTests.texts(ShadowToast.getLatestToast().getView()).contains(text));
    }

    @Test
    public void emptyFeedbackIsStoppedAndAFilledOneIsSent() {
        CourseTests.launch();
        SettingActivity setting = SettingActivityTest.open();
        SettingActivityTest.tap(setting, R.id.ll_advice_feedback);
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        assertFalse(screen.findViewById(R.id.btn_my_account_pay).isEnabled());
        // performClick runs the click listener even on a disabled view, which is how the screen's
        // own empty check is reached.
        screen.findViewById(R.id.btn_my_account_pay).performClick();
        waitForToast("请输入反馈信息");
        assertFalse(screen.isFinishing());

        ((TextView) screen.findViewById(R.id.et_feedback_content)).setText("希望增加夜间模式");
        ((TextView) screen.findViewById(R.id.et_contact_type)).setText("13800000001");
        // With both fields filled, the submit button is enabled.
        assertTrue(screen.findViewById(R.id.btn_my_account_pay).isEnabled());
        shadowOf(getMainLooper()).idle();
        screen.findViewById(R.id.btn_my_account_pay).performClick();
        // The screen finishes only after the send succeeds, and the success toast is checked after
        // that.
        CourseTests.waitFor(screen::isFinishing);
        waitForToast("反馈信息提交成功");
    }
}
