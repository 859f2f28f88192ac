/*
 * Drives the phone-rebind flow end to end under Robolectric. A logged-in user opens settings,
 * enters a new number and requests an SMS code, then types the code read from the test backend,
 * enters the password and submits. The intent UpdatePhoneActivity starts for a result is played
 * through OperateSucceedActivity, and that result is fed back to the screen. The intent the screen
 * starts next is delivered to MainActivity, whose notice dialog leads to the login screen. The
 * test ends by logging in with the new number, which shows it replaced the old one.
 */
package com.xy.xyb.activity.my;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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

/** Rebind the phone with an SMS code, through the operation-succeeded screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePhoneActivityTest {

    /**
     * Drains the main looper before clicking, so callbacks posted by earlier steps (a network
     * reply, a view being enabled) have run and the click reaches the view in its current state.
     */
    static void tap(UpdatePhoneActivity screen, int id) {
        shadowOf(getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    @Test
    public void newPhoneWithItsCodeAndPasswordBecomesTheLogin() {
        CourseTests.login("13800000001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SettingActivity setting = SettingActivityTest.open();
        SettingActivityTest.tap(setting, R.id.ll_tied_to_phone);
        UpdatePhoneActivity screen = Robolectric.buildActivity(UpdatePhoneActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        ((TextView) screen.findViewById(R.id.et_update_phone_older_phone)).setText("13900000009");
        tap(screen, R.id.btn_update_phone_get_verification_code);
        // Polled rather than checked once, because the next-step button is enabled only after the
        // reply to the code request has been handled.
        CourseTests.waitFor(() -> screen.findViewById(R.id.btn_update_phone_next_step).isEnabled());
        ((TextView) screen.findViewById(R.id.et_update_phone_input_verify_code))
                .setText(backend.BackendServer.lastSmsCode("13900000009"));
        tap(screen, R.id.btn_update_phone_next_step);
        ((TextView) screen.findViewById(R.id.et_update_phone_input_pws)).setText("123456");
        tap(screen, R.id.btn_update_phone_verification);
        // Two waits: the success screen must have been requested and the old session cleared
        // before the result intent is read.
        CourseTests.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        CourseTests.waitFor(() -> !UserUtils.getInstance().isLoggedIn());

        Intent succeeded = shadowOf(screen).getNextStartedActivityForResult().intent;
        OperateSucceedActivity done = Robolectric.buildActivity(OperateSucceedActivity.class, succeeded).setup().get();
        assertEquals("修改成功!", ((TextView) done.findViewById(R.id.tv_operate_succeed_hint)).getText().toString());
        assertEquals(View.GONE, done.findViewById(R.id.btn_title_bar_right).getVisibility()); // no recharge records here
        done.findViewById(R.id.btn_operate_succeed_commit).performClick();
        // Feeds OperateSucceedActivity's result code back to the screen by hand, because the two
        // activities were built separately; this result is what makes the screen start the intent
        // handed to MainActivity below.
        shadowOf(screen).receiveResult(succeeded, shadowOf(done).getResultCode(), null);
        // Set before the notice opens, so the shadow MediaPlayer has media info (duration 300, no
        // preparation delay) to report for any sound played.
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(300, 0)); // the notice's sound
        main.newIntent(shadowOf(screen).getNextStartedActivity());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("手机号重新绑定成功，为了你的账号安全，请重新登录",
                ((TextView) notice.findViewById(R.id.tvMessage)).getText().toString());
        notice.findViewById(R.id.btnPositive).performClick();
        // The dialog's positive button starts the login from MainActivity; logging in with the new
        // number and the password entered above must succeed.
        UpdatePswActivityTest.logIn(shadowOf(main.get()).getNextStartedActivity(), "13900000009", "123456");
        assertTrue(UserUtils.getInstance().isLoggedIn());
    }
}
