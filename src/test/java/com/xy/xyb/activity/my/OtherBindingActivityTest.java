/*
 * Tests binding and unbinding WeChat on the social binding screen, which is reached through
 * settings. System properties supply the WeChat user id, name and union id that the bind is
 * expected to use. Tapping the WeChat row binds the account and shows that name. A freshly built
 * screen, started with no intent, must load the name from the server. Tapping its row and
 * confirming unbinds the account and sets the text back to 未绑定.
 */
package com.xy.xyb.activity.my;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.xy.xyb.CourseTests;
import com.xy.xyb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Bind a WeChat account to the logged-in user, then unbind it. */
@RunWith(RobolectricTestRunner.class)
public class OtherBindingActivityTest {

    @Test
    public void bindsThenUnbindsWechat() {
        System.setProperty("sharesdk.Wechat.userId", "wx-openid-77");
        System.setProperty("sharesdk.Wechat.userName", "微信小雨");
        System.setProperty("sharesdk.Wechat.unionid", "wx-union-77");
        CourseTests.login("13800000001");
        SettingActivity setting = SettingActivityTest.open();
        SettingActivityTest.tap(setting, R.id.ll_social_binding);
        OtherBindingActivity screen = Robolectric.buildActivity(OtherBindingActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        TextView wechat = screen.findViewById(R.id.tv_other_binging_wechat_name);
        // The account starts unbound, and waiting for that text also ensures the screen's load has
        // finished before the tap.
        CourseTests.waitFor(() -> "未绑定".equals(wechat.getText().toString()));

        screen.findViewById(R.id.ll_other_binging_wechat).performClick();
        CourseTests.waitFor(() -> "微信小雨".equals(wechat.getText().toString()));

        // A new screen instance shows the name only if the binding was stored on the server.
        OtherBindingActivity reopened = Robolectric.buildActivity(OtherBindingActivity.class).setup().get();
        TextView bound = reopened.findViewById(R.id.tv_other_binging_wechat_name);
        CourseTests.waitFor(() -> "微信小雨".equals(bound.getText().toString()));
        // Idling lets the reopened screen finish its queued work before its row is clicked.
        shadowOf(getMainLooper()).idle();
        reopened.findViewById(R.id.ll_other_binging_wechat).performClick();
        // The dialog's positive button confirms the unbinding.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        CourseTests.waitFor(() -> "未绑定".equals(bound.getText().toString()));
    }
}
