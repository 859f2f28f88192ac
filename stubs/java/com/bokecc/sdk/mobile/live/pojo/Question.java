// Stand-in for the CC live SDK's Question (com.bokecc.sdk.mobile.live.pojo): a viewer's question,
// read from the room's JSON message.
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONException;
import org.json.JSONObject;

public class Question {

    private final String id;
    private final String content;
    private final String questionUserId;
    private final String questionUserName;
    private final String userAvatar;

    public Question(JSONObject message) throws JSONException {
        id = message.getString("id");
        content = message.getString("content");
        questionUserId = message.getString("userId");
        questionUserName = message.optString("userName", null);
        userAvatar = message.optString("userAvatar", null);
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getQuestionUserId() {
        return questionUserId;
    }

    public String getQuestionUserName() {
        return questionUserName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }
}
