// Stand-in for the CC live SDK's PracticeStatisInfo (com.bokecc.sdk.mobile.live.pojo): the statistics of a practice.
// The app reads none of its members, so it has none.
package com.bokecc.sdk.mobile.live.pojo;

public class PracticeStatisInfo {
}
