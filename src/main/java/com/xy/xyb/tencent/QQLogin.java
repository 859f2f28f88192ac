/*
 * Wraps the Tencent QQ SDK login and reports the outcome to a caller-supplied Handler as empty
 * messages: 10 once the nickname is read, 13 on cancel, 14 on an error or an empty response. The
 * constructor builds the Tencent instance from AppConstants.appId and must run before login. login
 * starts an SDK login whose listener passes the response JSON first to saveAuthInfo and then to
 * fetchUserInfo. saveAuthInfo stores the token and openid on this object and on the Tencent
 * instance. fetchUserInfo requests the profile with that token and stores the nickname. Callers
 * read the results through the getters after the Handler message arrives.
 */
package com.xy.xyb.tencent;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明  封装qq的登录
 */
public class QQLogin {
    public static String appId;

    /**
     * Static, so every QQLogin shares the instance made by the most recent constructor call, and
     * appId is overwritten the same way.
     */
    private static Tencent tencent;
    private Activity activity;
    private Handler handler;
    private String nickname;//昵称
    private String openId;
    private String accessToken;
    private UserInfo userInfo;
    /**
     * Shared across instances; it is cleared after a forced relogin and whenever a login is
     * cancelled.
     */
    private static boolean reloginPending;

    public QQLogin(Activity ac, Handler mhandler) {
        activity = ac;
        handler = mhandler;
        appId = AppConstants.appId;
        tencent = Tencent.createInstance(appId, ac.getApplicationContext());
    }

    /**
     * Does nothing without a valid session, and in that case no Handler message is sent at all.
     */
    final void fetchUserInfo() {
        if (tencent != null && tencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {

                @Override
                public void onError(UiError e) {
                    Log.i("result", "onError===" + e.errorMessage);
                    handler.sendEmptyMessage(14);
                }

                @Override
                public void onComplete(final Object response) {
                    JSONObject json = (JSONObject) response;
                    // A profile response without a nickname sends no message, so the caller
                    // receives no result.
                    if (json.has("nickname")) {
                        try {
                            nickname = json.getString("nickname");
                            handler.sendEmptyMessage(10);
                        } catch (JSONException e) {
                            Log.e("result", "onError===" + e.getMessage());
                            handler.sendEmptyMessage(14);
                        }

                    }
                }

                @Override
                public void onCancel() {
                    Log.i("result", "onCancel");
                    handler.sendEmptyMessage(13);
                }
            };
            userInfo = new UserInfo(activity, tencent.getQQToken());
            userInfo.getUserInfo(listener);
        }
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public void login() {
        BaseUiListener listener = new BaseUiListener() {
            @Override
            protected void onAuthorized(JSONObject json) {
                saveAuthInfo(json);
                fetchUserInfo();
            }
        };
        // With a valid session, both branches log out before logging in, so a fresh login always
        // starts; the pending flag is also reset.
        if (!tencent.isSessionValid()) {
            tencent.login(activity, "all", listener);
        } else {
            if (reloginPending) {
                tencent.logout(activity);
                tencent.login(activity, "all", listener);
                reloginPending = false;
            } else {
                tencent.logout(activity);
                tencent.login(activity, "all", listener);
            }

        }
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void saveAuthInfo(JSONObject json) {
        String token = null;
        String expires = null;
        String openId = null;
        try {
            token = json.getString("access_token");
            expires = json.getString("expires_in");
            openId = json.getString("openid");
            // All three values must be non-empty before anything is stored; a missing key throws
            // JSONException, which is caught and printed, leaving earlier values unchanged.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                this.openId = openId;
                this.accessToken = token;
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class BaseUiListener implements IUiListener {

        @Override
        public void onCancel() {
            handler.sendEmptyMessage(13);
            if (reloginPending) {
                reloginPending = false;
            }
        }

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                handler.sendEmptyMessage(14);
                return;
            }
            JSONObject json = (JSONObject) response;
            // An empty JSON object is treated like a null response and reported as code 14.
            if (null != json && json.length() == 0) {
                handler.sendEmptyMessage(14);
                return;
            }
            onAuthorized(json);
        }

        @Override
        public void onError(UiError e) {
            handler.sendEmptyMessage(14);
        }

        /**
         * A no-op hook that runs only for a non-empty response; login overrides it to save the
         * token and then fetch the profile.
         */
        protected void onAuthorized(JSONObject json) {
        }

    }

}
