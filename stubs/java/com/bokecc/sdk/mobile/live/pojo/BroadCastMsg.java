// Stand-in for the CC live SDK's BroadCastMsg (com.bokecc.sdk.mobile.live.pojo): a broadcast message of the room.
// The app reads none of its members, so it has none.
package com.bokecc.sdk.mobile.live.pojo;

public class BroadCastMsg {
}
