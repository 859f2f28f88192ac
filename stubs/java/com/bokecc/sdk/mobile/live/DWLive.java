// Stand-in for the CC live SDK's DWLive (com.bokecc.sdk.mobile.live), which is not served here; the
// live service itself is not rebuilt. One room, kept in memory:
// - startLogin logs in with the LoginInfo given to setDWLiveLoginParams. A LoginInfo without a
//   room id or user id is refused with onException. Otherwise the viewer token goes to the app's
//   server to be checked, as the live service does: the URL is the system property
//   dwlive.viewerAuthUrl (default http://app.example:83/live/viewer, the backend stand-in on this
//   machine). Its answer gives the viewer's id, name and avatar (a guest, with no account, gets an
//   id of its own and the LoginInfo's viewer name), and onLogin gets the room's info; a refusal,
//   or no answer, comes to onException.
// - start plays the room's stream through the DWLivePlayer given to setDWLivePlayParams (an
//   IjkMediaPlayer stand-in with no decoding, so the stream lasts that player's default length)
//   once it has reported the room as PLAYING, as the stream's first frames follow the room's
//   status; when the stream is over the room reports onStreamEnd.
// - A question sent is delivered back to the room's DWLiveListener with onQuestion; a teacher's
//   answer reaches it with onAnswer through deliverAnswer.
// Every callback is posted on the main looper.
package com.bokecc.sdk.mobile.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.widget.DocView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class DWLive {

    public enum PlayStatus { PREPARING, PLAYING }

    private static DWLive instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DWLiveLoginListener loginListener;
    private LoginInfo loginInfo;
    private DWLiveListener liveListener;
    private DWLivePlayer player;
    /** Set by a successful login. */
    private String roomId;
    private String viewerId;
    private String viewerName;
    private String viewerAvatar;
    /** The latest start's PLAYING report and prepare, until it runs; a newer start or stop replaces it. */
    private Runnable pendingStart;

    public static synchronized DWLive getInstance() {
        if (instance == null) {
            instance = new DWLive();
        }
        return instance;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, LoginInfo info) {
        loginListener = listener;
        loginInfo = info;
    }

    public void startLogin() {
        final DWLiveLoginListener listener = loginListener;
        if (listener == null || loginInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(loginInfo.getRoomId()) || TextUtils.isEmpty(loginInfo.getUserId())) {
            // The "myerror|" prefix marks a message meant for the viewer: no room id or account.
            loginFailed(listener, ErrorCode.INVALID_REQUEST, "myerror|直播间号或账号为空");
            return;
        }
        final LoginInfo info = loginInfo;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject answer = checkViewer(info.getViewerToken());
                    if ("ok".equals(answer.optString("result"))) {
                        JSONObject user = answer.optJSONObject("user");
                        if (user == null) {
                            // A guest: no account, so an id of the room's own and the name given at login.
                            user = new JSONObject().put("id", "guest-" + UUID.randomUUID()).put("name", info.getViewerName());
                        }
                        loggedIn(listener, info.getRoomId(), user);
                    } else {
                        loginFailed(listener, ErrorCode.LOGIN_FAILED, answer.optString("message"));
                    }
                } catch (IOException | JSONException e) {
                    loginFailed(listener, ErrorCode.LOGIN_FAILED, String.valueOf(e.getMessage()));
                }
            }
        }, "dwlive-login").start();
    }

    /** On the main looper, unless the room was left while the token was checked. */
    private void loggedIn(final DWLiveLoginListener listener, final String room, final JSONObject user) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loginListener != listener) {
                    return;
                }
                roomId = room;
                viewerId = user.optString("id");
                viewerName = user.optString("name");
                viewerAvatar = user.optString("avatar");
                listener.onLogin(new TemplateInfo(), new Viewer(), new RoomInfo(), new PublishInfo());
            }
        });
    }

    /** On the main looper, unless the room was left in between. */
    private void loginFailed(final DWLiveLoginListener listener, ErrorCode code, String message) {
        final DWLiveException exception = new DWLiveException(code, message);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loginListener == listener) {
                    listener.onException(exception);
                }
            }
        });
    }

    /** Asks the app's server who the viewer token belongs to. */
    private static JSONObject checkViewer(String viewerToken) throws IOException, JSONException {
        URL url = new URL(System.getProperty("dwlive.viewerAuthUrl", "http://app.example:83/live/viewer"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(String.valueOf(viewerToken).getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }

    /** The room shows no documents, so docView stays empty. */
    public void setDWLivePlayParams(DWLiveListener listener, Context context, DocView docView, DWLivePlayer livePlayer) {
        liveListener = listener;
        player = livePlayer;
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (liveListener != null) {
                    liveListener.onStreamEnd(true);
                }
            }
        });
    }

    /** Does nothing before login or before setDWLivePlayParams. */
    public void start(Surface surface) {
        if (roomId == null || player == null) {
            return;
        }
        final DWLiveListener listener = liveListener;
        final DWLivePlayer target = player;
        handler.removeCallbacks(pendingStart);
        player.reset();
        player.setSurface(surface);
        try {
            player.setDataSource("dwlive://" + roomId);
        } catch (IOException e) {
            final DWLiveException exception = new DWLiveException(ErrorCode.PLAY_FAILED, String.valueOf(e.getMessage()));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onException(exception);
                    }
                }
            });
            return;
        }
        pendingStart = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLiveStatus(PlayStatus.PLAYING);
                }
                target.prepareAsync();
            }
        };
        handler.post(pendingStart);
    }

    public void stop() {
        handler.removeCallbacks(pendingStart);
        if (player != null) {
            player.stop();
        }
    }

    /** Leaves the room: the player is released, the listeners dropped and nothing more is delivered. */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
        }
        player = null;
        liveListener = null;
        loginListener = null;
        loginInfo = null;
        roomId = null;
        viewerId = null;
        viewerName = null;
        viewerAvatar = null;
    }

    /** The question goes to the room as a JSON message and comes back to the room's listener. */
    public void sendQuestionMsg(String content) throws JSONException {
        final DWLiveListener listener = liveListener;
        if (roomId == null || listener == null) {
            return;
        }
        JSONObject message = new JSONObject();
        message.put("id", UUID.randomUUID().toString());
        message.put("content", content);
        message.put("userId", viewerId);
        message.put("userName", viewerName);
        message.put("userAvatar", viewerAvatar);
        final Question question = new Question(message);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQuestion(question);
            }
        });
    }

    /** For tests only: another viewer's public chat message arrives in the room the app has joined. */
    public void deliverPublicChat(String userId, String userName, String text) {
        final DWLiveListener listener = liveListener;
        if (roomId == null || listener == null) {
            return;
        }
        final ChatMessage message = new ChatMessage(userId, userName, text);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPublicChatMessage(message);
            }
        });
    }

    /** For tests only: the teacher's side answers a question in the room the app has joined. */
    public void deliverAnswer(String teacherName, String content) {
        final DWLiveListener listener = liveListener;
        if (roomId == null || listener == null) {
            return;
        }
        final Answer answer = new Answer(teacherName, content);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAnswer(answer);
            }
        });
    }
}
