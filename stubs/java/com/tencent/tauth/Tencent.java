// Stand-in for the Tencent QQ SDK's entry point (com.tencent.tauth.Tencent); the QQ sign-in service is not
// rebuilt here. login() answers with the QQ user from local settings, the System properties
// "tencent.qq.openid" (required), "tencent.qq.nickname" and "tencent.qq.access_token" (a fresh token when
// unset): onComplete gets a JSONObject with openid, access_token and expires_in (seconds). Without an openid
// nobody signs in, and the listener gets onCancel. The session is what the caller sets with setOpenId and
// setAccessToken.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

    private static final long TOKEN_LIFETIME_SECONDS = 24 * 60 * 60;

    private final QQToken token = new QQToken();

    /**
     * The app id and context are ignored in this stub; the SDK uses the app id to identify the app
     * to QQ.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void logout(Context context) {
        token.setOpenId(null);
        token.setAccessToken(null, null);
    }

    /**
     * The activity and scope are ignored and nothing is shown here, whereas the SDK opens QQ or a
     * web page to ask the user for the permissions named in scope.
     */
    public void login(Activity activity, String scope, final IUiListener listener) {
        String openId = System.getProperty("tencent.qq.openid");
        final JSONObject answer = new JSONObject();
        if (openId != null) {
            String accessToken = System.getProperty("tencent.qq.access_token");
            if (accessToken == null) {
                accessToken = UUID.randomUUID().toString().replace("-", "");
            }
            try {
                answer.put("openid", openId);
                answer.put("access_token", accessToken);
                answer.put("expires_in", TOKEN_LIFETIME_SECONDS);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer.length() == 0) {
                    listener.onCancel();
                } else {
                    listener.onComplete(answer);
                }
            }
        });
    }
}
