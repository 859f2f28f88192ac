/*
 * Static helpers shared across the app: process-wide holders for a session key, the cached version
 * name and an ArtSchoolModel list, text helpers for coloured spans, backslash-u decoding and
 * characters outside the XML range, and the signing on both sides of HTTP calls.
 * buildRequestParams wraps a JSON body into request name-value pairs with a timestamped signature.
 * checkHttpResponse parses the reply, reacts to special result codes and recomputes the reply's
 * signature before returning true. initHelpers hands one context to the sound hint and the
 * database helpers.
 */
package com.xy.xyb.util;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.xy.net.HttpResponseHandler;
import com.xy.net.MD5;
import com.xy.net.NameValuePair;
import com.xy.utils.FileLog;
import com.xy.utils.StringUtils;
import com.xy.utils.Utils;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.MyAppApplication;
import com.xy.xyb.db.ReadPositionHelper;
import com.xy.xyb.db.ReadStatusHelper;
import com.xy.xyb.db.xueyi_address.DbAddressOperate;
import com.xy.xyb.model.homepage.ArtSchoolModel;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XYBUtils {

    /**
     * Held only in memory; set and read through setSessionKey and getSessionKey, and nothing in
     * this class persists it.
     */
    private static String sessionKey;
    /**
     * Filled by the first buildRequestParams call that finds it empty, then reused for every later
     * request.
     */
    private static String appVersion;
    /**
     * Stored by reference, so later changes to the list passed to setArtSchoolModels show through
     * getArtSchoolModels; null until first set.
     */
    private static ArrayList<ArtSchoolModel> artSchoolModels;
    private static Context appContext;

    public static void setArtSchoolModels(ArrayList<ArtSchoolModel> models) {
        artSchoolModels = models;
    }

    public static ArrayList<ArtSchoolModel> getArtSchoolModels() {
        return artSchoolModels;
    }

    /**
     * 为字符串中第一次出现的子串设置前景色
     */
    public static SpannableStringBuilder highlightSubstring(String string, String substring, int color) {
        SpannableStringBuilder span = new SpannableStringBuilder(string);
        // Only the first match is coloured; for ("abcabc", "bc") indices 1 to 3 are coloured and
        // the second "bc" stays plain. When the substring is absent, the builder is returned with
        // no span.
        int startp = string.indexOf(substring);
        if (startp < 0) {
            return span;
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the match out of the
        // colour.
        span.setSpan(colorSpan, startp, startp + substring.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }


    static void initHelpers(Context context) {
        // The sound hint and the three database helper singletons all receive this same context.
        appContext = context;
        XYBSoundHint.getInstance().setContext(appContext);
        ReadStatusHelper.getInstance().init(appContext);
        ReadPositionHelper.getInstance().init(appContext);
        DbAddressOperate.getInstance().init(appContext);
    }


    /**
     * 公共解码器
     */
    public static String decodeUnicodeEscapes(String src) {
        // Null and empty input both yield an empty string; text with no backslash-u is returned as
        // the same instance.
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        StringBuffer tmp = new StringBuffer();
        int index = src.indexOf("\\u");
        if (index < 0) {
            return src;
        } else if (index != 0) {
            // The loop below starts at strs[1], so any text before the first escape has to be
            // copied here or it would be lost.
            tmp.append(src.substring(0, index));
        }
        // Splits on the literal backslash-u: for x, backslash-u, 0041y the parts are ["x",
        // "0041y"]; "x" was already copied, "0041" parses to 'A' and the trailing "y" is appended,
        // giving "xAy".
        String[] strs = src.split("\\\\u");
        try {
            for (int i = 1; i < strs.length; i++) {
                // A part longer than four characters carries plain text after its four hex digits,
                // which is appended unchanged; a part of four or fewer characters is parsed whole.
                if (strs[i].length() > 4) {
                    char ch = (char) Integer.parseInt(strs[i].substring(0, 4), 16);
                    tmp.append(ch);
                    String tmp_str = strs[i].substring(4);
                    tmp.append(tmp_str);
                } else {
                    char ch = (char) Integer.parseInt(strs[i], 16);
                    tmp.append(ch);
                }
            }

        } catch (Exception io) {
            // A part that does not parse stops the loop: "??" is appended, everything decoded so
            // far is kept and every later part is dropped.
            tmp.append("??");
        }
        return tmp.toString();
    }


    /**
     * Indicates whether the specified string contains any characters that must be
     * escaped in order to be valid XML content.
     */
    private static boolean needsEscaping(String text) {
        if (StringUtils.isEmpty(text)) {
            // Empty text needs no escaping, so escapeInvalidChars returns it unchanged.
            return false;
        }
        for (int i = 0, len = text.length(); i < len; ++i) {
            char ch = text.charAt(i);
            if (!isValidXmlChar(ch)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Indicates whether the specified character is a valid XML character.
     */
    private static boolean isValidXmlChar(char ch) {
        return ch == 0x0 || ch == 0x9 || ch == 0xA || ch == 0xD ||
                ch >= 0x20 && ch <= 0xD7FF ||
                ch >= 0xE000 && ch <= 0xFFFD ||
                ch >= 0x10000 && ch <= 0x10FFFF;
    }

    /**
     * 返回屏幕大小宽度－－高度，用于适配不同的手机屏幕
     */
    public static float[] getScreenSize(Context context) {
        // The context must be an Activity, since the window manager is taken from it; the result
        // is the default display's width and height in pixels, as floats.
        WindowManager wm = ((Activity) context).getWindowManager();
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        return new float[]{width, height};
    }

    private static class ImageItemsComparator implements Comparator<FileTraversal> {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(FileTraversal object1, FileTraversal object2) {
            return collator.compare(object1.directory, object2.directory);
        }
    }

    public static String getSessionKey() {
        return sessionKey;
    }

    public static void setSessionKey(String key) {
        sessionKey = key;
    }

    /**
     * 对于非XML字符，将其转换成XML识别的字符串
     */
    public static String escapeInvalidChars(String text) {
        // When every character is valid the original instance is returned and no builder is
        // allocated.
        if (!needsEscaping(text))
            return text;
        int len = text.length();
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < len; ++i) {
            char ch = text.charAt(i);
            if (isValidXmlChar(ch)) {
                sb.append(ch);
            } else {
                // Each invalid char is replaced by Utils.toUnicodeEscape's text for that one
                // character, while valid ones are copied, so character order is kept.
                sb.append(Utils.toUnicodeEscape(String.valueOf(ch)));
            }
        }
        return sb.toString();
    }


    public static List<NameValuePair> buildRequestParams(int action, JSONObject body) {
        // A null body is sent as an empty JSON object; the same string is both hashed into the
        // signature and sent as Param, so the two always agree.
        String param = body != null ? body.toString() : "{}";
        String sAction = String.valueOf(action);
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = Utils.getVersionName(MyAppApplication.getInstance().getApplicationContext());
        }
        String curTimestamp = System.currentTimeMillis() + "";
        // The sign input joins the MD5 of Param, the action, the version, the fixed SourceCode
        // "201" and the timestamp, in that order; the same timestamp string is sent as Timestamp.
        String temp = MD5.getMD5(param) + sAction + appVersion + "201" + curTimestamp;
        // Rotates temp left by 23 characters before the second MD5: for
        // "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123" the input becomes "XYZ0123" followed by "ABC" through
        // "W". temp must hold at least 23 characters.
        String md5Sign = temp.substring(23) + temp.substring(0, 23);
        md5Sign = MD5.getMD5(md5Sign);
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new NameValuePair("MsgID", "xueyi0000000"));
        pairs.add(new NameValuePair("SourceCode", "201"));
        pairs.add(new NameValuePair("AppVersion", appVersion));
        pairs.add(new NameValuePair("Action", sAction));
        pairs.add(new NameValuePair("Timestamp", curTimestamp));
        pairs.add(new NameValuePair("Param", param));
        pairs.add(new NameValuePair("Sign", md5Sign));
        // Token and device id are read from AppConfig on every call, so a token replaced by
        // checkHttpResponse is used by the next request built.
        pairs.add(new NameValuePair("Token", AppConfig.getInstance().getToken()));
        pairs.add(new NameValuePair("Device", AppConfig.getInstance().getDeviceId()));
        return pairs;
    }


    /**
     * 获取返回的参数值并验证
     */
    public static boolean checkHttpResponse(Context context, HttpResponseHandler responseHandler, JSONObject backSon) {
        try {
            // A missing Code, Message or any later key throws JSONException, which the catch below
            // turns into failure code 4 and a false result.
            int code = backSon.getInt("Code");
            String message = backSon.getString("Message");
            // Every Code other than 10000 is logged; the file log and the toast appear only in
            // debug mode or when debugging is enabled in AppConfig.
            if (code != 10000) {
                String error = "Server exception! detail:\n" + Utils.getDeviceInfo() + "APP Version:" + Utils.getVersionName(context) + "\n" +
                        "Code=" + code + "\nUserID=" + AppConfig.getInstance().getUserId() +
                        "\nMessage=" + message;
                Log.e("XYBUtils", error);
                if (Utils.isDebugMode() || AppConfig.getInstance().isOpenDebuggable()) {
                    FileLog.writeTimestampedLog(error);
                    Toast.makeText(context, "服务器异常，Code=" + code, Toast.LENGTH_SHORT).show();
                }
            }
            // -1 and 10503 return false here; every other code, including other error codes, goes
            // on to the signature check and returns true when it matches.
            switch (code) {
                case -1:
                    responseHandler.onFailure(code, "请求值验证失败");
                    return false;
                case 10503:
                    // 10503 returns false without calling responseHandler; the forced logout
                    // dialog is the only reaction.
                    UserUtils.getInstance().showForcedLogoutDialog(context, 1);
                    return false;
                default:
                    String msgId = backSon.getString("MsgID");
                    String resultValue = backSon.getString("Value");
                    String sign = backSon.getString("Sign");
                    int missionCode = backSon.getInt("MissionCode");
                    // MissionCode 2 replaces the stored token with a non-empty MissionMsg before
                    // the signature is checked, so the token changes even when the check below
                    // fails.
                    if (missionCode == 2) {
                        String missionMsg = backSon.getString("MissionMsg");
                        if (!TextUtils.isEmpty(missionMsg)) {
                            AppConfig.getInstance().setToken(missionMsg);
                        }
                    }
                    // The reply is signed as the MD5 of Value followed by MsgID and the code,
                    // rotated left by 30 characters and hashed again; a mismatch reports failure
                    // code 4.
                    String t = MD5.getMD5(resultValue) + msgId + code;
                    String tSign = t.substring(30) + t.substring(0, 30);
                    String md5Sign = MD5.getMD5(tSign);
                    if (!md5Sign.equals(sign)) {
                        responseHandler.onFailure(4, "返回值验证失败");
                        return false;
                    }
            }
        } catch (JSONException e) {
            // A null responseHandler is allowed on a parse error; the error is still logged and
            // false returned.
            if (responseHandler != null) {
                responseHandler.onFailure(4, "解析数据出错了");
            }
            Log.e("XYBUtils", "checkHttpBackParam() exception! detail:" + e.getMessage());
            return false;
        }
        return true;
    }

}
