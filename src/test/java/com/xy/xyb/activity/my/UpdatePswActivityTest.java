/*
 * Checks the change-password flow. From settings, the old password and the new one (twice) are
 * entered and submitted, and the screen finishes. The intent it starts is then delivered to
 * MainActivity as a new intent. MainActivity shows a re-login notice with the session already
 * cleared, and its positive button starts LoginActivity, where the new password logs in. logIn is
 * shared with the phone-rebind test, which ends the same way.
 */
package com.xy.xyb.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.xy.xyb.CourseTests;
import com.xy.xyb.R;
import com.xy.xyb.activity.MainActivity;
import com.xy.xyb.util.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Change the password from the settings, then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePswActivityTest {

    /** Logs in through the LoginActivity that the intent opens, and waits for it to close. */
    static void logIn(Intent intent, String phone, String password) {
        // setup() runs the activity through create, start and resume, so its views exist before
        // the fields are filled.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        LoginActivity login = controller.get();
        ((TextView) login.findViewById(R.id.edit_login_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.edit_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Login completes asynchronously; the activity finishing is taken as the sign that it is
        // done.
        CourseTests.waitFor(login::isFinishing);
        // Destroying the controller tears the login screen down, so it does not linger into the
        // caller's later steps.
        controller.destroy();
    }

    @Test
    public void changedPasswordLogsOutAndIsTheOneThatLogsIn() {
        CourseTests.login("13800000001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SettingActivity setting = SettingActivityTest.open();
        SettingActivityTest.tap(setting, R.id.ll_password_setting);
        UpdatePswActivity screen = Robolectric.buildActivity(UpdatePswActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        ((TextView) screen.findViewById(R.id.et_update_old_password)).setText("123456");
        ((TextView) screen.findViewById(R.id.et_update_register_password)).setText("654321");
        ((TextView) screen.findViewById(R.id.et_update_reinput_password)).setText("654321");
        screen.findViewById(R.id.btn_update_psw_complete).performClick();
        // The screen finishes only after the change has been handled, so this wait keeps the rest
        // of the test after the server call.
        CourseTests.waitFor(screen::isFinishing);

        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(300, 0)); // the notice's sound
        main.newIntent(shadowOf(screen).getNextStartedActivity());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("密码修改成功，为了你的账号安全，请重新登录",
                ((TextView) notice.findViewById(R.id.tvMessage)).getText().toString());
        // Checked before the notice's button is tapped: the session is already gone while the
        // notice shows.
        assertFalse(UserUtils.getInstance().isLoggedIn());
        notice.findViewById(R.id.btnPositive).performClick();
        Intent login = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Only the new password 654321, not the old 123456 typed above, is expected to log in.
        logIn(login, "13800000001", "654321");
        assertTrue(UserUtils.getInstance().isLoggedIn());
    }
}
