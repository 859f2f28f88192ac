// Stand-in for the Qupai SDK's AppGlobalSetting (com.duanqu.qupai.utils): the SDK's settings,
// kept in the app's SharedPreferences.
package com.duanqu.qupai.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppGlobalSetting {

    private final SharedPreferences preferences;

    public AppGlobalSetting(Context context) {
        preferences = context.getSharedPreferences("qupai_global_setting", Context.MODE_PRIVATE);
    }

    public void saveGlobalConfigItem(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void saveGlobalConfigItem(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
