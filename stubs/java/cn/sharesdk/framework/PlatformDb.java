// Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework.PlatformDb): the signed-in user's fields of one
// platform, filled by Platform.showUser from local settings and emptied by Platform.removeAccount.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    /**
     * Kept in memory only, unlike ShareSDK's PlatformDb, which saves it to storage.
     */
    private final Map<String, String> fields = new HashMap<String, String>();

    PlatformDb() {
    }

    public synchronized String get(String key) {
        return fields.get(key);
    }

    public String getUserId() {
        return get("userId");
    }

    public String getUserName() {
        return get("userName");
    }

    public String getToken() {
        return get("token");
    }

    synchronized void putAll(Map<String, String> values) {
        fields.putAll(values);
    }

    synchronized void clear() {
        fields.clear();
    }
}
