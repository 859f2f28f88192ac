/*
 * Receives the XGPush SDK callbacks. Unregister, tag and registration results are only logged. The
 * message, notification-shown and notification-clicked callbacks parse the custom content as JSON,
 * read its "ActionCode" field as a string and convert it to an int. A text message with code 900
 * or 905 brings MainActivity forward carrying the code, and a shown notification with code 101,
 * 110 or 340 is rebroadcast under a local action. A clicked notification only logs the code. Every
 * callback returns at once on a null context or payload, and malformed JSON is dropped silently.
 */
package com.xy.xyb.receiver;

import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.xy.utils.Log;
import com.xy.utils.Utils;
import com.xy.xyb.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承 XGPushBaseReceiver
 * 处理信鸽推送的各类回调。
 */
public class XGPushReceiver extends XGPushBaseReceiver {

    /**
     * @param context 上下文
     * @param errorCode  错误码，0 表示反注册成功。
     */
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        // A null context ends the callback before anything is logged; the same guard opens every
        // callback here.
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.debugIfEnabled("XGPushReceiver", text);
    }

    /**
     * @param context 上下文
     * @param errorCode 错误码，0 表示设置成功。
     * @param tagName   tag 名称。
     */
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.debugIfEnabled("XGPushReceiver", text);
    }

    /**
     * @param context 上下文
     * @param errorCode   错误码，0 表示删除成功。
     * @param tagName     tag 名称。
     */
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.debugIfEnabled("XGPushReceiver", text);
    }

    /**
     * @param context 上下文
     * @param errorCode 错误码，0 表示注册成功。
     * @param msg     注册的结果。
     */
    @Override
    public void onRegisterResult(Context context,int errorCode,  XGPushRegisterResult msg) {
        // Both the context and the result object must be present, so a failed registration that
        // arrives with a null result is not logged at all.
        if (context == null || msg == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "注册成功：" + msg;
        } else {
            text = "注册失败：错误码（" + errorCode + "）" + msg;
        }
        // Registration outcomes, success and failure alike, go through Log.error, while the other
        // callbacks use debugIfEnabled.
        Log.error("XGPushReceiver", text);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // 获取自定义key-value
        if (context == null || message == null) {
            return;
        }
        Log.debugIfEnabled("XGPushReceiver","收到消息:" + message.toString());

        // Only non-empty custom content is inspected; a plain message ends after the log line
        // above.
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            // The helper must report a position above zero for this package; zero or a negative
            // value drops the message before any parsing.
            int position = Utils.getActivityStackPosition(context,"com.xy.xyb");
            if(position <= 0) {
                return;
            }

            try {
                // A parse failure jumps to the empty catch below, so malformed content is
                // discarded without a log line.
                JSONObject obj = new JSONObject(customContent);
                // isNull is true both for a missing key and for a JSON null, so either case skips
                // the action.
                if (!obj.isNull("ActionCode")) {
                    String actionCode_temp = obj.getString("ActionCode");
                    int actionCode = Integer.valueOf(actionCode_temp).intValue();
                    Log.debugIfEnabled("XGPushReceiver", "推送接收到编号：" + actionCode);
                    // Only codes 900 and 905 open the activity; every other code is logged and
                    // ignored.
                    if(actionCode == 900 || actionCode == 905){
                        Intent intent = new Intent(context,MainActivity.class);
                        // NEW_TASK is required because a receiver context is not an activity;
                        // CLEAR_TOP finishes activities above an existing MainActivity so that
                        // instance receives the intent instead of a new copy being stacked.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setAction("XGPushReceiver");
                        intent.putExtra("ActionCode",actionCode);
                        context.startActivity(intent);
                    }
                }
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * 通知展示
     *
     * @param context 上下文
     * @param result      通知被展示的结果
     */
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
        if (context == null || result == null) {
            return;
        }
        Log.debugIfEnabled("XGPushReceiver",
                "onNotifactionShowedResult"
                        + "通知被展示 ，title:" + result.getTitle()
                        + ",content:" + result.getContent()
                        + ",custom_content:" + result.getCustomContent());

        String customContent = result.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            // The same position gate as in onTextMessage: nothing is broadcast unless the helper
            // reports a positive value.
            int position = Utils.getActivityStackPosition(context,"com.xy.xyb");
            if(position <= 0) {
                return;
            }

            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("ActionCode")) {
                    String actionCode_temp = obj.getString("ActionCode");
                    int actionCode = Integer.valueOf(actionCode_temp).intValue();
                    Log.debugIfEnabled("XGPushReceiver", "推送接收到编号：" + actionCode);
                    // Codes 101, 110 and 340 add an implicit broadcast carrying the code to any
                    // receiver registered for this action; other codes do nothing beyond the log
                    // line.
                    if(actionCode == 101 || actionCode == 110 || actionCode == 340){
                        Intent intent = new Intent();
                        intent.setAction("com.xy.xyb.action.DYNAMIC_NEW_MESSAGE");
                        intent.putExtra("ActionCode", actionCode);
                        context.sendBroadcast(intent);
                    }
                }
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * 通知点击回调。通知被清除时直接返回。
     *
     * @param context 上下文
     * @param message     消息的内容。
     */
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // A clicked notification sets the log text, a cleared one returns before parsing so its
        // text is never logged, and any other action type leaves the text empty.
        if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
            // 通知被清除
            text = "通知被清除 :" + message;
            return;
        }

        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // On click the parsed code is only logged; no activity is started and no broadcast is
        // sent.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("ActionCode")) {
                    String actionCode_temp = obj.getString("ActionCode");
                    int actionCode = Integer.valueOf(actionCode_temp).intValue();
                    Log.debugIfEnabled("XGPushReceiver", "推送接收到编号：" + actionCode);
                }
            } catch (JSONException ignored) {
            }
        }
        // Logs the text chosen above, which is empty for action types other than a click.
        Log.debugIfEnabled("XGPushReceiver",text);
    }
}
