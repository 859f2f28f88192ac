// Stand-in for the CC live SDK's ChatMessage (com.bokecc.sdk.mobile.live.pojo): a public chat
// message of the room. Nothing in the app sends public chat; another viewer's message reaches the
// room through DWLive.deliverPublicChat. The type carries what the app reads.
package com.bokecc.sdk.mobile.live.pojo;

public class ChatMessage {

    private String userId;
    private String userName;
    private String avatar;
    private String message;

    public ChatMessage(String userId, String userName, String message) {
        this.userId = userId;
        this.userName = userName;
        this.message = message;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMessage() {
        return message;
    }
}
