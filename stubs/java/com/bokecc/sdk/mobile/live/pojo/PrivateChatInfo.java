// Stand-in for the CC live SDK's PrivateChatInfo (com.bokecc.sdk.mobile.live.pojo): a private chat message.
// The app reads none of its members, so it has none.
package com.bokecc.sdk.mobile.live.pojo;

public class PrivateChatInfo {
}
