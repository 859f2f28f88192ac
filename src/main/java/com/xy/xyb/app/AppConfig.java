/*
 * Keeps the app's saved settings in memory, mirrored in the private SharedPreferences file named
 * appconfig. getInstance() hands out one shared object. init(Context) must run before any setter
 * or live-timestamp method, because those use the context it stores. init() also loads each field,
 * falling back to a default when its key is absent. Each setter updates its field and then writes
 * the matching key with apply(), so the getter sees the new value at once while the disk write
 * finishes in the background.
 */
package com.xy.xyb.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读取设置
 */
public class AppConfig {
    /**
     * Created on the first getInstance() call and kept for the life of the process.
     */
    private static AppConfig instance;
    /**
     * Null until init() runs; each setter dereferences it, so calling a setter earlier throws
     * NullPointerException.
     */
    private Context context;
    private boolean isFirstOpenWelcome;     //是否第一次打开App启动页面
    private String userId;
    private String token;
    private boolean isOpenDebuggable;
    private String deviceId;
    private boolean isPlayHintDialog;
    /**
     * Held only in memory; it is not tied to the per-position LiveTimestamp keys.
     */
    private String liveStamp;
    private String loginTimestamp;
    /**
     * Stored as an opaque string; nothing here parses it, and an empty string means it was never
     * set.
     */
    private String qaItemJson;
    private boolean isHaveVersionUpdate;
    private boolean isShowActivityPage;
    private int answersReplyNewMsg;
    private int systemNewMsg;
    private boolean crashHappen;

    public static AppConfig getInstance() {
        // Lazy creation: the first call builds the object, and every later call returns that same
        // object, still without a context until init() runs.
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * 从本地配置读取全部设置
     */
    public void init(Context context) {
        this.context = context;
        // On a fresh install every key is absent. That gives IsFirstOpenWelcome true, empty
        // strings for the ID, token, device and timestamp keys, false for the other flags, and 0
        // for both message counts.
        SharedPreferences preferences = context.getSharedPreferences("appconfig", Context.MODE_PRIVATE);
        // Key names must match the setters exactly, including case. crashHappen is lower-case here
        // and in setCrashHappen, so renaming only one side would lose the stored value.
        crashHappen = preferences.getBoolean("crashHappen", false);
        isFirstOpenWelcome = preferences.getBoolean("IsFirstOpenWelcome", true);
        userId = preferences.getString("UserID", "");
        isHaveVersionUpdate = preferences.getBoolean("IsHaveVersionUpdate", false);
        loginTimestamp = preferences.getString("LoginTimestamp", "");
        token = preferences.getString("Token", "");
        // This key has no Is prefix, unlike most boolean keys; setPlayHintDialog writes the same
        // name.
        isPlayHintDialog = preferences.getBoolean("PlayHintDialog", false);
        deviceId = preferences.getString("DeviceID", "");
        qaItemJson = preferences.getString("QAItemJson", "");
        isOpenDebuggable = preferences.getBoolean("IsOpenDebuggable", false);
        answersReplyNewMsg = preferences.getInt("AnswersReplyNewMsg", 0);
        systemNewMsg = preferences.getInt("SystemNewMsg", 0);
        isShowActivityPage = preferences.getBoolean("IsShowActivityPage", false);
    }

    public void setFirstOpenWelcome(boolean isFirstOpenWelcome) {
        // The field is set before the write, so isFirstOpenWelcome() reflects the change even
        // before apply() reaches disk.
        this.isFirstOpenWelcome = isFirstOpenWelcome;

        SharedPreferences preferences = context.getSharedPreferences("appconfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("IsFirstOpenWelcome", isFirstOpenWelcome);
        // apply() queues the write and returns at once without reporting whether it succeeded;
        // commit() would block the caller and return a result.
        editor.apply();
    }

    public boolean isFirstOpenWelcome() {
        return isFirstOpenWelcome;
    }

    public void setHaveVersionUpdate(boolean isHaveVersionUpdate) {
        this.isHaveVersionUpdate = isHaveVersionUpdate;

        SharedPreferences preferences = context.getSharedPreferences("appconfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("IsHaveVersionUpdate", this.isHaveVersionUpdate);
        editor.apply();
    }

    public boolean isHaveVersionUpdate() {
        return isHaveVersionUpdate;
    }

    public void setUserId(String userId) {
        this.userId = userId;

        SharedPreferences preferences = context.getSharedPreferences("appconfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("UserID", userId);
        editor.apply();
    }

    public String getUserId() {
        return userId;
    }

    public void setToken(String token) {
        this.token = token;

        SharedPreferences preferences = context.getSharedPreferences("appconfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Token", token);
        editor.apply();
    }

    public String getToken() {
        return token;
    }

    public void setOpenDebuggable(boolean isOpenDebuggable) {
        this.isOpenDebuggable = isOpenDebuggable;

        SharedPreferences preferences = context.getSharedPreferences("appconfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("IsOpenDebuggable", this.isOpenDebuggable);
        editor.apply();
    }

    public boolean isOpenDebuggable() {
        return isOpenDebuggable;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;

        SharedPreferences preferences = context.getSharedPreferences("appconfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("DeviceID", deviceId);
        editor.apply();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setPlayHintDialog(boolean isPlayHintDialog) {
        this.isPlayHintDialog = isPlayHintDialog;

        SharedPreferences preferences = context.getSharedPreferences("appconfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("PlayHintDialog", isPlayHintDialog);
        editor.apply();
    }

    public boolean isPlayHintDialog() {
        return isPlayHintDialog;
    }

    public void setLoginTimestamp(String loginTimestamp) {
        this.loginTimestamp = loginTimestamp;

        SharedPreferences preferences = context.getSharedPreferences("appconfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("LoginTimestamp", this.loginTimestamp);
        editor.apply();
    }

    /******************************是否曾经导致过崩溃*************************************/
    public void setCrashHappen(boolean flag) {
        // The flag is loaded by init() and written here under the lower-case key crashHappen.
        this.crashHappen = flag;

        SharedPreferences preferences = context.getSharedPreferences("appconfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("crashHappen", flag);
        editor.apply();
    }

    /****************************记录流最后时间戳*****************************************/
    public String getLiveTimestamp(int position) {
        // Reads storage on every call instead of caching. The key is LiveTimestamp followed by the
        // position, so position 3 reads LiveTimestamp3, and an unwritten position gives an empty
        // string.
        SharedPreferences preferences = context.getSharedPreferences("appconfig", Context.MODE_PRIVATE);
        return preferences.getString("LiveTimestamp" + position, "");
    }

    public void setLiveTimestamp(int position, String timestamp) {
        SharedPreferences preferences = context.getSharedPreferences("appconfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Each position keeps its own entry under the same key that getLiveTimestamp builds, so
        // the two methods must agree on the key format.
        editor.putString("LiveTimestamp" + position, timestamp);
        editor.apply();
    }

    public void setLiveStamp(String timeStamp) {
        // Unlike the other setters, this one does not write to storage, so the value is gone once
        // the process ends.
        this.liveStamp = timeStamp;
    }

    public String getLiveStamp() {
        return liveStamp;
    }

    /******************************记录回答者或提问者关注栏目的消息*************************/
    public void setQaItemJson(String qaItemJson) {
        this.qaItemJson = qaItemJson;

        SharedPreferences preferences = context.getSharedPreferences("appconfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // SharedPreferences treats a null string as a removal, so passing null makes the next
        // init() load the empty default.
        editor.putString("QAItemJson", qaItemJson);
        editor.apply();
    }

    public String getQaItemJson() {
        return qaItemJson;
    }

    public void setAnswersReplyNewMsg(int msgNum) {
        this.answersReplyNewMsg = msgNum;

        SharedPreferences preferences = context.getSharedPreferences("appconfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The count is stored as given, with no lower or upper bound.
        editor.putInt("AnswersReplyNewMsg", msgNum);
        editor.apply();
    }

    public int getAnswersReplyNewMsg() {
        return answersReplyNewMsg;
    }

    public void setSystemNewMsg(int systemMsg) {
        this.systemNewMsg = systemMsg;

        SharedPreferences preferences = context.getSharedPreferences("appconfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Written under SystemNewMsg, the key init() reads back with a default of 0.
        editor.putInt("SystemNewMsg", systemMsg);
        editor.apply();
    }

    public int getSystemNewMsg() {
        return systemNewMsg;
    }


    /******************************第一次显示活动页面************************************/
    public void setShowActivityPage(boolean isFirst) {
        // The value passed as isFirst becomes both the field and the IsShowActivityPage key.
        this.isShowActivityPage = isFirst;

        SharedPreferences preferences = context.getSharedPreferences("appconfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("IsShowActivityPage", isFirst);
        editor.apply();
    }

    public boolean isShowActivityPage() {
        return this.isShowActivityPage;
    }
}
