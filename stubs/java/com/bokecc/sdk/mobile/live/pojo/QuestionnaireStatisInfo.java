// Stand-in for the CC live SDK's QuestionnaireStatisInfo (com.bokecc.sdk.mobile.live.pojo): the statistics of a questionnaire.
// The app reads none of its members, so it has none.
package com.bokecc.sdk.mobile.live.pojo;

public class QuestionnaireStatisInfo {
}
