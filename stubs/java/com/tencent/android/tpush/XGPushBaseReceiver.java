// Stand-in for the XG push SDK's XGPushBaseReceiver (com.tencent.android.tpush.XGPushBaseReceiver): turns the
// PUSH_MESSAGE and FEEDBACK broadcasts that XGPushManager sends into the callbacks the app's receiver
// overrides. Extras: "type" (see the TYPE_ values), "errorCode" (0 when unset), "tagName", "token", "account",
// "title", "content", "customContent".
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    static final String EXTRA_TYPE = "type";
    static final String EXTRA_ERROR_CODE = "errorCode";
    static final String EXTRA_TAG_NAME = "tagName";
    static final String EXTRA_TOKEN = "token";
    static final String EXTRA_ACCOUNT = "account";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_CONTENT = "content";
    static final String EXTRA_CUSTOM_CONTENT = "customContent";

    static final String TYPE_TEXT = "text";
    static final String TYPE_NOTIFICATION_SHOWED = "notificationShowed";
    static final String TYPE_NOTIFICATION_CLICKED = "notificationClicked";
    static final String TYPE_NOTIFICATION_DELETED = "notificationDeleted";
    static final String TYPE_REGISTER = "register";
    static final String TYPE_UNREGISTER = "unregister";
    static final String TYPE_SET_TAG = "setTag";
    static final String TYPE_DELETE_TAG = "deleteTag";

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            if (TYPE_NOTIFICATION_SHOWED.equals(type)) {
                onNotifactionShowedResult(context, new XGPushShowedResult(title, content, customContent));
            } else if (TYPE_NOTIFICATION_CLICKED.equals(type)) {
                onNotifactionClickedResult(context, new XGPushClickedResult(title, content, customContent,
                        XGPushClickedResult.NOTIFACTION_CLICKED_TYPE));
            } else if (TYPE_NOTIFICATION_DELETED.equals(type)) {
                onNotifactionClickedResult(context, new XGPushClickedResult(title, content, customContent,
                        XGPushClickedResult.NOTIFACTION_DELETED_TYPE));
            } else {
                onTextMessage(context, new XGPushTextMessage(title, content, customContent));
            }
        } else if (ACTION_FEEDBACK.equals(intent.getAction())) {
            if (TYPE_REGISTER.equals(type)) {
                onRegisterResult(context, errorCode, new XGPushRegisterResult(
                        intent.getStringExtra(EXTRA_TOKEN), intent.getStringExtra(EXTRA_ACCOUNT)));
            } else if (TYPE_UNREGISTER.equals(type)) {
                onUnregisterResult(context, errorCode);
            } else if (TYPE_SET_TAG.equals(type)) {
                onSetTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG_NAME));
            } else if (TYPE_DELETE_TAG.equals(type)) {
                onDeleteTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG_NAME));
            }
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);
}
