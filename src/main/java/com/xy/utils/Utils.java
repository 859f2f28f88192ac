/*
 * Gathers app helpers: init records the debuggable flag, sets up PathUtils once, points FileLog at
 * its log path and empties the cache directory; the remaining methods stand alone and read
 * database, package, network, device or task state, or measure and escape text.
 */
package com.xy.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class Utils {
    
    /**
     * Set only by init; false until init has run.
     */
    private static boolean debuggable;

    public static boolean isDebugMode() {
        return debuggable;
    }

    /**
     * Passing the current time to deleteOldFiles removes every cache entry older than now, which
     * empties the cache directory. PathUtils is set up only if it has no root path yet, so a later
     * call with another dir leaves the old paths.
     */
    public static void init(Context context, String dir) {
        debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)
                == ApplicationInfo.FLAG_DEBUGGABLE;
        if (PathUtils.getInstance().getRootPath() == null) {
            PathUtils.getInstance().init(context, dir);
        }
        FileLog.setLogDirectory(PathUtils.getInstance().getLogPath());
        deleteOldFiles(context.getCacheDir(), System.currentTimeMillis());
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasIceCreamSandwich() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Null table gives false. The trimmed name is bound as a parameter; any exception, such as a
     * closed database, also gives false.
     */
    public static boolean tableExists(SQLiteDatabase db, String table) {
        boolean isOK = false;
        if (table == null)
            return false;

        try {
            Cursor cursor = db.rawQuery("select count(*) as c from sqlite_master where type ='table' and name =?",
                    new String[] { table.trim() });
            // The count query returns one row, so moveToNext lands on it and a count above 0 means
            // the table exists.
            if (cursor != null && cursor.moveToNext() && cursor.getInt(0) > 0) {
                isOK = true;
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
        }

        return isOK;
    }

    /**
     * Same flag test as init, but read on each call, so it works before init; an exception gives
     * false.
     */
    public static boolean isAppDebuggable(Context mContext) {
        boolean Debuggable = false;

        try {
            if ((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                Debuggable = true;
            }
        } catch (Exception e) {
        }

        return Debuggable;
    }

    /**
     * Returns an empty string when the package manager cannot find this package.
     */
    public static String getVersionName(Context context) {
        String ver = "";
        try {
            ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ver;
    }

    /**
     * 2: wifi, 1: mobile network, 0: internet is off, 3: other network
     * 
     * @param context
     * @return
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            NetworkInfo.State mobile = NetworkInfo.State.UNKNOWN, wifi = NetworkInfo.State.UNKNOWN;
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); // 获取网络状态
            if (networkInfo != null)
                mobile = networkInfo.getState();
            networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI); // 获取网络状态
            if (networkInfo != null)
                wifi = networkInfo.getState();

            if (wifi.equals(NetworkInfo.State.CONNECTED)) {
                return 2;
            } else if (mobile.equals(NetworkInfo.State.CONNECTED)) {
                return 1;
            }
            return 3;
        }
        return 0;
    }

    /**
     * Produces text like Manufacturer=X/Android=Y/Model=Z/Hardware=W from the Build fields.
     */
    public static String getDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("Manufacturer=");
        sb.append(Build.MANUFACTURER);
        sb.append("/");
        sb.append("Android=");
        sb.append(Build.VERSION.RELEASE);
        sb.append("/");
        sb.append("Model=");
        sb.append(Build.MODEL);
        sb.append("/");
        sb.append("Hardware=");
        sb.append(Build.HARDWARE);

        return sb.toString();
    }

    /**
     * 得到在画面上的大小  0.5 个字符宽度
     * 
     * @param content
     *            需要得到的字符串
     * @return
     */
    public static long getDisplayLength(CharSequence content) {
        double valueLength = 0;
        int tmp = 0;
        for (int i = 0; i < content.length(); i++) {
            tmp = (int) content.charAt(i);
            if (tmp > 0 && tmp < 127) {
                valueLength += 0.5;
            } else {
                valueLength += 1;
            }
        }

        return Math.round(valueLength);
    }

    /**
     * Where a delete that ends at selectionEnd must start for the rest of content to fit within
     * maxLength: at the character before selectionStart, or further back (down to 0) as needed.
     */
    public static int getFitDeleteStart(CharSequence content, int selectionStart, int selectionEnd, long maxLength) {
        int deleteStart = selectionStart - 1;
        // Each step measures the whole remaining text again. Example: "abcdef", selection 6 to 6,
        // maxLength 2: at 5 "abcde" measures 3, so it steps to 4, where "abcd" measures 2 and 4 is
        // returned. With selectionStart 0 the result is -1.
        while (deleteStart > 0 && getDisplayLength(TextUtils.concat(content.subSequence(0, deleteStart),
                content.subSequence(selectionEnd, content.length()))) > maxLength) {
            deleteStart--;
        }
        return deleteStart;
    }

    /**
     * 把内容转换为unicode编码
     * 
     * @param content
     * @return
     */
    public static String toUnicodeEscape(String content) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < content.length(); i++) {
            sb.append(String.format("\\u%04x", (int) content.charAt(i)));

        }
        return sb.toString();
    }

    /** 获取当前程序的活动状态   <br>
     *  
     *  return   0:activity unhide<br> 
     * 	return   1:activity  is on the top<br>
     *  return   2:activity  is on the down<br>
     *  return   -1:activity  is killed<br>
     * @param context
     * @param packageName
     * @return
     */
    public static int getActivityStackPosition(Context context, String packageName) {
        int ret=-1;
        ActivityManager am = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
        // 获取正在运行的task列表
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(100);
        Iterator<ActivityManager.RunningTaskInfo> iter = taskList.iterator();
        while (iter.hasNext()) {
            ActivityManager.RunningTaskInfo rti = iter.next();
            if (rti.topActivity.getPackageName().equals(packageName) || rti.baseActivity.getPackageName().equals(packageName)) {
                if (rti.topActivity.getPackageName().equals(packageName))
                    ret = 1;
                else if (rti.baseActivity.getPackageName().equals(packageName))
                    ret = 2;
                else
                    ret = 0;
                break;
            }
        }
        return ret;
    }

    /**
     * Children go first, so a directory emptied by the recursion can then be deleted. Each deleted
     * file and directory adds 1. If listFiles returns null, the exception is printed and the count
     * so far is returned.
     */
    public static int deleteOldFiles(File dir, long time) {
        int count = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                File[] files = dir.listFiles();
                int len = files.length;
                for (int i = 0; i < len; i++) {
                    File f = files[i];
                    if (f.isDirectory()) {
                        count += deleteOldFiles(f, time);
                    }
                    if (f.lastModified() < time) {
                        if (f.delete())
                            count++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }

}
