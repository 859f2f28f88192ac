// Stand-in for the CC live SDK's QuestionnaireInfo (com.bokecc.sdk.mobile.live.pojo): a questionnaire published in the room.
// The app reads none of its members, so it has none.
package com.bokecc.sdk.mobile.live.pojo;

public class QuestionnaireInfo {
}
