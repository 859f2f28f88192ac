/*
 * Checks that the server's refusals for a wrong old password, a phone number already in use and a
 * wrong SMS code reach the user. The password refusal shows as a toast, and the phone and code
 * refusals show in a message dialog that message() reads. After each refusal the user must stay
 * logged in and on the same screen. Each test logs in as a seeded account before building its
 * screen directly.
 */
package com.xy.xyb.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.xy.xyb.CourseTests;
import com.xy.xyb.R;
import com.xy.xyb.util.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The refusals that changing the password and the phone rest on: a wrong old password, a phone in use, a wrong SMS code. */
@RunWith(RobolectricTestRunner.class)
public class AccountChangeErrorsTest {

    /** The text of the latest dialog if it is showing a message, else null (a progress dialog has none). */
    static String message() {
        // The latest dialog may be a progress dialog with no tvMessage view, or one that is
        // already dismissed. In both cases message() returns null, which lets callers poll until a
        // real message appears.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.tvMessage) : null;
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void wrongOldPasswordKeepsTheSession() {
        CourseTests.login("13800000001");
        // "111111" is not the old password, so the server must refuse the change before any new
        // password is stored.
        UpdatePswActivity screen = Robolectric.buildActivity(UpdatePswActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.et_update_old_password)).setText("111111");
        ((TextView) screen.findViewById(R.id.et_update_register_password)).setText("654321");
        ((TextView) screen.findViewById(R.id.et_update_reinput_password)).setText("654321");
        screen.findViewById(R.id.btn_update_psw_complete).performClick();
        FeedBackActivityTest.waitForToast("原密码输入错误");
        assertFalse(screen.isFinishing());
        assertTrue(UserUtils.getInstance().isLoggedIn());
    }

    @Test
    public void phoneInUseAndWrongCodeAreRefused() {
        CourseTests.login("13800000001");
        UpdatePhoneActivity screen = Robolectric.buildActivity(UpdatePhoneActivity.class).setup().get();
        TextView phone = screen.findViewById(R.id.et_update_phone_older_phone);
        // 13800000002 is another seeded account, so asking for a code for it must be refused.
        phone.setText("13800000002");
        UpdatePhoneActivityTest.tap(screen, R.id.btn_update_phone_get_verification_code);
        CourseTests.waitFor(() -> message() != null);
        assertEquals("该手机号已经被使用", message());
        // The dialog is dismissed first, so the next message() poll cannot read this stale text.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();

        phone.setText("13900000009");
        UpdatePhoneActivityTest.tap(screen, R.id.btn_update_phone_get_verification_code);
        // The next-step button turns on only once a code has been sent to the free number.
        CourseTests.waitFor(() -> screen.findViewById(R.id.btn_update_phone_next_step).isEnabled());
        // Picks a code that surely differs from the one sent: if the sent code is "000000" the
        // test types "111111", otherwise "000000".
        String wrong = "000000".equals(backend.BackendServer.lastSmsCode("13900000009")) ? "111111" : "000000";
        ((TextView) screen.findViewById(R.id.et_update_phone_input_verify_code)).setText(wrong);
        UpdatePhoneActivityTest.tap(screen, R.id.btn_update_phone_next_step);
        ((TextView) screen.findViewById(R.id.et_update_phone_input_pws)).setText("123456");
        UpdatePhoneActivityTest.tap(screen, R.id.btn_update_phone_verification);
        CourseTests.waitFor(() -> "验证码错误".equals(message()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        // The flipper stays on its first page, so a refused code never moves the user forward.
        assertEquals(0, ((ViewFlipper) screen.findViewById(R.id.vf_content_layout)).getDisplayedChild());
        assertTrue(UserUtils.getInstance().isLoggedIn());
        // Drains tasks still pending on the main looper before the test ends.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
