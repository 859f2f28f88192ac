// Stand-in for the CC live SDK's Viewer (com.bokecc.sdk.mobile.live.pojo): the logged-in viewer, given on login.
// The app reads none of its members, so it has none.
package com.bokecc.sdk.mobile.live.pojo;

public class Viewer {
}
