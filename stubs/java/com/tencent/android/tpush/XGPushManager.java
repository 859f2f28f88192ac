// Stand-in for the XG push SDK's XGPushManager (com.tencent.android.tpush.XGPushManager); the push service is
// not rebuilt here. Registration, the bound account and the tags are held in memory, and each operation's
// result reaches the app's XGPushBaseReceiver subclass as a FEEDBACK broadcast. A test delivers a pushed
// message with deliverMessage / deliverNotification / clickNotification (PUSH_MESSAGE broadcasts); only a
// registered device receives them.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {

    private static String token;
    private static String account;
    private static final Set<String> tags = new LinkedHashSet<String>();

    /** Registers this device; the account "*" means none (any bound account is dropped). */
    public static void registerPush(Context context, String account) {
        Intent feedback;
        synchronized (XGPushManager.class) {
            if (token == null) {
                // The token here is a random 32-hex-digit string made once and kept in memory for
                // the life of the process. The XG SDK instead gets the device token from its push
                // service.
                token = UUID.randomUUID().toString().replace("-", "");
            }
            XGPushManager.account = "*".equals(account) ? null : account;
            feedback = registerFeedback();
        }
        send(context, feedback);
    }

    /** Registers this device with the account bound to it. */
    public static void bindAccount(Context context, String account) {
        registerPush(context, account);
    }

    public static void setTags(Context context, String operateName, Set<String> newTags) {
        for (String tag : newTags) {
            synchronized (XGPushManager.class) {
                tags.add(tag);
            }
            send(context, feedback(XGPushBaseReceiver.TYPE_SET_TAG).putExtra(XGPushBaseReceiver.EXTRA_TAG_NAME, tag));
        }
    }

    public static void cleanTags(Context context, String operateName) {
        Set<String> removed;
        synchronized (XGPushManager.class) {
            removed = new LinkedHashSet<String>(tags);
            tags.clear();
        }
        for (String tag : removed) {
            send(context, feedback(XGPushBaseReceiver.TYPE_DELETE_TAG).putExtra(XGPushBaseReceiver.EXTRA_TAG_NAME, tag));
        }
    }

    /** For tests: the device token, or null before registration. */
    public static synchronized String getToken() {
        return token;
    }

    /** For tests: the bound account, or null. */
    public static synchronized String getAccount() {
        return account;
    }

    /** For tests: the tags set on this device. */
    public static synchronized Set<String> getTags() {
        return Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
    }

    /** For tests: pushes a text (pass-through) message; false when the device is not registered. */
    public static boolean deliverMessage(Context context, String title, String content, String customContent) {
        return push(context, XGPushBaseReceiver.TYPE_TEXT, title, content, customContent);
    }

    /** For tests: pushes a notification that is shown; false when the device is not registered. */
    public static boolean deliverNotification(Context context, String title, String content, String customContent) {
        return push(context, XGPushBaseReceiver.TYPE_NOTIFICATION_SHOWED, title, content, customContent);
    }

    /**
     * For tests: the user taps (or, with deleted, clears) a shown notification; false when the device is
     * not registered.
     */
    public static boolean clickNotification(Context context, String title, String content, String customContent,
                                            boolean deleted) {
        return push(context, deleted ? XGPushBaseReceiver.TYPE_NOTIFICATION_DELETED
                : XGPushBaseReceiver.TYPE_NOTIFICATION_CLICKED, title, content, customContent);
    }

    private static boolean push(Context context, String type, String title, String content, String customContent) {
        synchronized (XGPushManager.class) {
            if (token == null) {
                return false;
            }
        }
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, type)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, title)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent);
        send(context, intent);
        return true;
    }

    private static Intent registerFeedback() {
        return feedback(XGPushBaseReceiver.TYPE_REGISTER)
                .putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token)
                .putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, account);
    }

    private static Intent feedback(String type) {
        return new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).putExtra(XGPushBaseReceiver.EXTRA_TYPE, type);
    }

    private static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
