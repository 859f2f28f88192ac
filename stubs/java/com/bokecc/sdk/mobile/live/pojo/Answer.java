// Stand-in for the CC live SDK's Answer (com.bokecc.sdk.mobile.live.pojo): a teacher's answer to
// a question. The stand-in room has no teacher, so it makes none; the type carries what the app
// reads.
package com.bokecc.sdk.mobile.live.pojo;

public class Answer {

    private String content;
    private String answerUserName;
    private String userAvatar;

    public String getContent() {
        return content;
    }

    public String getAnswerUserName() {
        return answerUserName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }
}
