// Stand-in for the CC live SDK's QualityInfo (com.bokecc.sdk.mobile.live.pojo): a quality (line) of the room's stream.
// The app reads none of its members, so it has none.
package com.bokecc.sdk.mobile.live.pojo;

public class QualityInfo {
}
