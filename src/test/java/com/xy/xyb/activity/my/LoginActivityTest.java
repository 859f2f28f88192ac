/*
 * Covers logging in by phone and by social account, registering, resetting a password and opening
 * the agreement page. setUp starts backend.BackendServer, resets it to its seed accounts and
 * builds LoginActivity on a device with a phone identity. The multi-screen flows are chained by
 * hand: next builds the activity started for a result, and returnResult feeds that activity's
 * result back to the screen that started it. SMS codes are read from the server instead of being
 * typed from a fixed value.
 */
package com.xy.xyb.activity.my;

import static com.xy.xyb.CourseTests.texts;
import static com.xy.xyb.CourseTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tamic.jswebview.view.ProgressBarWebView;
import com.xy.xyb.R;
import com.xy.xyb.activity.other.WebsiteActivity;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.model.myInfos.OtherRegisterModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logging in, registering and resetting a password from LoginActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * A fresh LoginActivity, built in setUp before each test.
     */
    private LoginActivity activity;

    /** A device with the phone permission granted, and the backend stand-in in its seed state. */
    @Before
    public void setUp() {
        // reset returns the accounts to their seed state, so a password changed by one test does
        // not affect another.
        backend.BackendServer.start();
        backend.BackendServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The device id is set together with the permission to read it.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void clearPlatforms() {
        // Clears the platform identities a test set, so they cannot leak into later tests that
        // share the JVM.
        System.clearProperty("tencent.qq.openid");
        System.clearProperty("sharesdk.Wechat.userId");
        System.clearProperty("sharesdk.Wechat.unionid");
    }

    private void login(String phone, String password) {
        ((TextView) activity.findViewById(R.id.edit_login_phone)).setText(phone);
        ((TextView) activity.findViewById(R.id.edit_login_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns "" when no toast has shown yet, so contains can be polled without a null check.
        return toast == null ? "" : texts(toast.getView());
    }

    @Test
    public void phoneAndPasswordLogIn() {
        login("13800000001", "123456");
        waitFor(activity::isFinishing);
        // The seeded account for 13800000001 with password "123456" is user 10001. A token and the
        // stored user name must also be set.
        assertEquals("10001", AppConfig.getInstance().getUserId());
        assertFalse(AppConfig.getInstance().getToken().isEmpty());
        assertEquals("小雨", activity.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("userName", ""));
    }

    @Test
    public void emptyPhoneAndWrongPasswordAreAnswered() {
        login("", "123456");
        waitFor(() -> toast().contains("请输入手机号"));
        login("13800000001", "654321");
        waitFor(() -> toast().contains("用户名或密码错误"));
        assertFalse(activity.isFinishing());
        // After both refusals no user id is stored, and the screen stays open.
        assertEquals("", AppConfig.getInstance().getUserId());
    }

    @Test
    public void qqUserBoundToAPhoneLogsIn() {
        // The system property supplies the QQ openid, which the server must find bound to user
        // 10005.
        System.setProperty("tencent.qq.openid", "QQ-OPENID-0001");
        activity.findViewById(R.id.ibtn_login_qq).performClick();
        waitFor(activity::isFinishing);
        assertEquals("10005", AppConfig.getInstance().getUserId());
    }

    @Test
    public void firstWechatLoginBindsAPhoneAccount() {
        System.setProperty("sharesdk.Wechat.userId", "wx-new-user");
        System.setProperty("sharesdk.Wechat.unionid", "wx-union-1");
        activity.findViewById(R.id.ibtn_login_wechat).performClick();
        // An unknown WeChat user is sent to registration, and its openid travels in the
        // otherLoginInfo extra.
        RegisterActivity register = next(activity, RegisterActivity.class);
        assertEquals("wx-new-user", ((OtherRegisterModel) register.getIntent().getSerializableExtra("otherLoginInfo")).getOpenId());
        ((TextView) register.findViewById(R.id.edit_register_phone)).setText("13800000003");
        register.findViewById(R.id.btn_register_get_verify_code).performClick();
        VerifyCodeActivity verify = next(register, VerifyCodeActivity.class);
        ViewGroup code = verify.findViewById(R.id.gpv_verify_code_number);
        ((TextView) code.getChildAt(0)).setText(backend.BackendServer.lastSmsCode("13800000003"));
        // Results go back innermost first: verification to registration, then registration to
        // login, after which login finishes as the new user 10003.
        returnResult(register, verify);
        returnResult(activity, register);
        assertTrue(activity.isFinishing());
        assertEquals("10003", AppConfig.getInstance().getUserId());
    }

    @Test
    public void agreementPageOpens() {
        activity.findViewById(R.id.tv_login_agreement).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebsiteActivity.class.getName(), next.getComponent().getClassName());
        WebsiteActivity page = Robolectric.buildActivity(WebsiteActivity.class, next).setup().get();
        // The agreement opens in WebsiteActivity, which must load this URL and show text
        // containing "示例应用服务协议".
        assertEquals("http://app.example:83/MobileWeb/Agreement/Agreement.html",
                shadowOf(((ProgressBarWebView) page.findViewById(R.id.wvWebsiteInterface)).getWebView()).getLastLoadedUrl());
        assertTrue(texts(page.getWindow().getDecorView()).contains("示例应用服务协议"));
    }

    /** Starts the screen the activity started for a result, from that intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // The start can follow asynchronous work, so the test peeks until it appears, since peek
        // leaves the intent in place. Only then does get take it.
        waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished activity's result back to the one that started it. */
    private static void returnResult(Activity from, Activity finished) {
        waitFor(finished::isFinishing);
        // Only RESULT_OK is accepted. The finished activity's own intent is passed as the request,
        // so the shadow can match it to the code the start used.
        assertEquals(Activity.RESULT_OK, shadowOf(finished).getResultCode());
        shadowOf(from).receiveResult(finished.getIntent(), Activity.RESULT_OK, shadowOf(finished).getResultIntent());
    }

    /** Types the code the stand-in sent into VerifyCodeActivity, then the new password twice into SetPasswordActivity. */
    private static void verifyAndSetPassword(Activity from, String phone, String password) {
        // Verification comes first and its result goes back before SetPasswordActivity is started,
        // which is the order the calling screen expects.
        VerifyCodeActivity verify = next(from, VerifyCodeActivity.class);
        ViewGroup code = verify.findViewById(R.id.gpv_verify_code_number);
        ((TextView) code.getChildAt(0)).setText(backend.BackendServer.lastSmsCode(phone));
        returnResult(from, verify);
        SetPasswordActivity setPassword = next(from, SetPasswordActivity.class);
        ((TextView) setPassword.findViewById(R.id.edit_set_psw)).setText(password);
        ((TextView) setPassword.findViewById(R.id.edit_set_psw_notarize)).setText(password);
        setPassword.findViewById(R.id.btn_set_psw_complete).performClick();
        returnResult(from, setPassword);
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        activity.findViewById(R.id.tv_login_register).performClick();
        RegisterActivity register = next(activity, RegisterActivity.class);
        ((TextView) register.findViewById(R.id.edit_register_phone)).setText("13900000009");
        register.findViewById(R.id.btn_register_get_verify_code).performClick();
        verifyAndSetPassword(register, "13900000009", "abc12345");
        returnResult(activity, register);
        // Once registration returns, the login screen is filled in with the new phone number.
        assertEquals("13900000009", ((TextView) activity.findViewById(R.id.edit_login_phone)).getText().toString());
        login("13900000009", "abc12345");
        waitFor(activity::isFinishing);
        assertFalse(AppConfig.getInstance().getUserId().isEmpty());
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithIt() {
        activity.findViewById(R.id.tv_login_forget_psw).performClick();
        ForgetPswActivity forget = next(activity, ForgetPswActivity.class);
        ((TextView) forget.findViewById(R.id.edit_forget_psw_phone)).setText("13800000002");
        forget.findViewById(R.id.btn_forget_psw_get_verify_code).performClick();
        verifyAndSetPassword(forget, "13800000002", "new654321");
        returnResult(activity, forget);
        // The reset replaces the old password: "123456" is now refused and "new654321" logs in as
        // user 10002.
        login("13800000002", "123456");
        waitFor(() -> toast().contains("用户名或密码错误"));
        login("13800000002", "new654321");
        waitFor(activity::isFinishing);
        assertEquals("10002", AppConfig.getInstance().getUserId());
    }
}
