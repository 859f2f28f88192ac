// Stand-in for the CC live SDK's Answer (com.bokecc.sdk.mobile.live.pojo): a teacher's answer to
// a question. The teacher's side answers through DWLive.deliverAnswer; the type carries what the
// app reads.
package com.bokecc.sdk.mobile.live.pojo;

public class Answer {

    private String content;
    private String answerUserName;
    private String userAvatar;

    public Answer(String answerUserName, String content) {
        this.answerUserName = answerUserName;
        this.content = content;
    }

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
