// Stand-in for the CC live SDK's PublishInfo (com.bokecc.sdk.mobile.live.pojo): the room's publishing state, given on login.
// The app reads none of its members, so it has none.
package com.bokecc.sdk.mobile.live.pojo;

public class PublishInfo {
}
