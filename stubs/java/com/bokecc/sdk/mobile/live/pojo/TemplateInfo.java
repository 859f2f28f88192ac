// Stand-in for the CC live SDK's TemplateInfo (com.bokecc.sdk.mobile.live.pojo): the room's template, given on login.
// The app reads none of its members, so it has none.
package com.bokecc.sdk.mobile.live.pojo;

public class TemplateInfo {
}
