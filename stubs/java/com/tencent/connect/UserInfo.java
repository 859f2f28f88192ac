// Stand-in for the Tencent QQ SDK's UserInfo (com.tencent.connect.UserInfo): getUserInfo answers, on the main
// looper, with a JSONObject holding the signed-in user's "nickname" (the System property
// "tencent.qq.nickname", empty when unset), or with onError when the token holds no valid session.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    /**
     * The context is ignored in this stub; the SDK's UserInfo is built from the context and the
     * token it is given.
     */
    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final boolean signedIn = token.isSessionValid();
        final JSONObject answer = new JSONObject();
        if (signedIn) {
            // The nickname comes from a System property here, whereas the SDK fetches the user's
            // profile from QQ's servers, with more fields than a nickname.
            String nickname = System.getProperty("tencent.qq.nickname");
            try {
                answer.put("nickname", nickname == null ? "" : nickname);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (signedIn) {
                    listener.onComplete(answer);
                } else {
                    listener.onError(new UiError("no valid QQ session"));
                }
            }
        });
    }
}
