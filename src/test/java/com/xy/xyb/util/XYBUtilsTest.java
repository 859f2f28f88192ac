package com.xy.xyb.util;

import static com.xy.xyb.CourseTests.texts;
import static com.xy.xyb.CourseTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.xy.net.HttpResponseHandler;
import com.xy.net.MD5;
import com.xy.net.NameValuePair;
import com.xy.net.XYOKHttpClient;
import com.xy.xyb.R;
import com.xy.xyb.activity.my.LoginActivity;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.http.UserInfoManage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The request signature, the reply check (signature, token rotation) and the forced logout. */
@RunWith(RobolectricTestRunner.class)
public class XYBUtilsTest {

    private Activity activity;
    private Integer failure;
    private boolean checked;

    private final HttpResponseHandler handler = new HttpResponseHandler() {
        @Override
        public void onSuccess(JSONObject response) {
            checked = XYBUtils.checkHttpResponse(activity, this, response);
        }

        @Override
        public void onFailure(int code, String message) {
            failure = code;
        }

        @Override
        public void onProgress(int percent) {
        }
    };

    @Before
    public void setUp() {
        backend.BackendServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A reply signed the way the server signs it, with the given Sign when it isn't null. */
    private static JSONObject reply(int missionCode, String sign) throws Exception {
        String value = "{\"UserID\":\"10001\"}";
        String t = MD5.getMD5(value) + "xueyi0000000" + 10000;
        JSONObject reply = new JSONObject().put("Code", 10000).put("Message", "ok").put("MsgID", "xueyi0000000")
                .put("Value", value).put("MissionCode", missionCode).put("MissionMsg", "rotated-token");
        return reply.put("Sign", sign != null ? sign : MD5.getMD5(t.substring(30) + t.substring(0, 30)));
    }

    @Test
    public void signedRequestIsAcceptedAndATamperedOneRefused() {
        XYOKHttpClient.postFormAsync("http://app.example:83/api/v2", handler, XYBUtils.buildRequestParams(810, null));
        waitFor(() -> checked);
        assertNull(failure);

        List<NameValuePair> tampered = XYBUtils.buildRequestParams(18040, null);
        tampered.set(5, new NameValuePair("Param", "{\"PackageID\":\"P1001\"}"));
        XYOKHttpClient.postFormAsync("http://app.example:83/api/v2", handler, tampered);
        waitFor(() -> failure != null);
        assertEquals(-1, (int) failure);
    }

    /** A control character in a comment is escaped with four hex digits, so the text after it decodes unchanged. */
    @Test
    public void escapedControlCharacterDecodesBack() {
        assertEquals("a\u0001bcd", XYBUtils.decodeUnicodeEscapes(XYBUtils.escapeInvalidChars("a\u0001bcd")));
    }

    @Test
    public void replyWithAWrongSignIsRefused() throws Exception {
        assertFalse(XYBUtils.checkHttpResponse(activity, handler, reply(0, "0123456789abcdef0123456789abcdef")));
        assertEquals(4, (int) failure);
        assertTrue(XYBUtils.checkHttpResponse(activity, handler, reply(0, null)));
    }

    @Test
    public void missionCode2RotatesTheToken() throws Exception {
        AppConfig.getInstance().setToken("old-token");
        assertTrue(XYBUtils.checkHttpResponse(activity, handler, reply(0, null)));
        assertEquals("old-token", AppConfig.getInstance().getToken());
        assertTrue(XYBUtils.checkHttpResponse(activity, handler, reply(2, null)));
        assertEquals("rotated-token", AppConfig.getInstance().getToken());
    }

    @Test
    public void code10503LogsOutWithTheForcedLogoutDialog() {
        AppConfig.getInstance().setUserId("10001");
        AppConfig.getInstance().setToken("expired-token");
        activity.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("userId", "10001").apply();
        UserInfoManage manage = new UserInfoManage();
        manage.setCallback(activity, new OnHttpRequestCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
            }

            @Override
            public void onSuccessCode(int requestCode, int code) {
            }

            @Override
            public void onFailure(int requestCode, Object data) {
            }
        });
        manage.getLoginUserInfo2(1450);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("距离上次登录时间太长"));
        assertEquals("", AppConfig.getInstance().getUserId());
        assertEquals("", activity.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("userId", ""));
        dialog.findViewById(R.id.btnPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
