// Stand-in for the CC live SDK's RoomInfo (com.bokecc.sdk.mobile.live.pojo): the room's info, given on login.
// The app reads none of its members, so it has none.
package com.bokecc.sdk.mobile.live.pojo;

public class RoomInfo {
}
