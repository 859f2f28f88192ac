// Stand-in for the CC live SDK's PracticeInfo (com.bokecc.sdk.mobile.live.pojo): a practice (quiz) published in the room.
// The app reads none of its members, so it has none.
package com.bokecc.sdk.mobile.live.pojo;

public class PracticeInfo {
}
