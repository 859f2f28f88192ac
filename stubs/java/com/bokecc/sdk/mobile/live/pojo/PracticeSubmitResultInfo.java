// Stand-in for the CC live SDK's PracticeSubmitResultInfo (com.bokecc.sdk.mobile.live.pojo): the result of a submitted practice.
// The app reads none of its members, so it has none.
package com.bokecc.sdk.mobile.live.pojo;

public class PracticeSubmitResultInfo {
}
