/*
 * Holds the app id that QQLogin copies when creating its Tencent instance.
 */
package com.xy.xyb.tencent;

public class AppConstants {
    public static String appId = "YOUR_QQ_APP_ID";

    public static class ShowMsgActivity {
    }
}
