// Stand-in for ShareSDK's Platform (cn.sharesdk.framework.Platform); the share and sign-in service is not
// rebuilt here. Sign-in (showUser) answers with the platform's user from local settings: the System
// properties "sharesdk.<platform name>.<key>", where the keys userId, userName, userIcon, token and any other
// field (unionid for Wechat) are copied into the PlatformDb. Without a userId nobody signs in, and the
// listener gets onCancel. Without a token a fresh one is issued for each sign-in.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** No platform client runs here, so single sign-on and the web page give the same answer. */
    public void SSOSetting(boolean disable) {
    }

    public boolean isAuthValid() {
        return db.getUserId() != null && db.getToken() != null;
    }

    /**
     * removeCookie is ignored and only the stored user fields go; ShareSDK also clears the sign-in
     * cookies when it is true.
     */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /** Signs in the user set for this platform and reports its fields as ACTION_USER_INFOR. */
    public void showUser(String account) {
        // account is never read; the user comes from this platform's settings, while ShareSDK's
        // showUser fetches the named account, or the signed-in user when it is null.
        String prefix = "sharesdk." + name + ".";
        Map<String, String> user = new HashMap<String, String>();
        Properties properties = System.getProperties();
        for (String key : properties.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                user.put(key.substring(prefix.length()), properties.getProperty(key));
            }
        }
        final PlatformActionListener target = listener;
        if (user.get("userId") == null) {
            ShareSDK.postToMainLooper(new Runnable() {
                @Override
                public void run() {
                    if (target != null) {
                        target.onCancel(Platform.this, ACTION_USER_INFOR);
                    }
                }
            });
            return;
        }
        if (user.get("token") == null) {
            user.put("token", UUID.randomUUID().toString().replace("-", ""));
        }
        db.clear();
        db.putAll(user);
        final HashMap<String, Object> result = new HashMap<String, Object>(user);
        ShareSDK.postToMainLooper(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onComplete(Platform.this, ACTION_USER_INFOR, result);
                }
            }
        });
    }
}
