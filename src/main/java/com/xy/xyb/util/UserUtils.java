/*
 * Keeps the signed-in user's state for the app and routes screens that depend on it. Login state
 * lives in two places: the user id held by AppConfig, which decides whether the user counts as
 * logged in, and a private "user_info" preferences file that holds the profile. onLogin and logout
 * keep both in step and re-tag the push service by user type. The other methods use that state:
 * they redirect to LoginActivity, stamp the current token into web URLs, open advert targets,
 * decrypt with a timestamp-derived key and post fire-and-forget requests on the thread pool. The
 * specialty map and grade names are built lazily, once per instance, and cached.
 */
package com.xy.xyb.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.android.tpush.XGPushManager;
import com.xy.net.AES;
import com.xy.net.HttpResponseHandler;
import com.xy.net.MD5;
import com.xy.net.NameValuePair;
import com.xy.net.XYOKHttpClient;
import com.xy.utils.Log;
import com.xy.utils.SysAlertDialog;
import com.xy.utils.ThreadPoolUtils;
import com.xy.xyb.activity.answers.AnswerDetailActivity;
import com.xy.xyb.activity.homepage.ArtSchoolInfoWebActivity;
import com.xy.xyb.activity.homepage.HomePageRaffleWebActivity;
import com.xy.xyb.activity.homepage.InformationDetailWebActivity;
import com.xy.xyb.activity.my.LoginActivity;
import com.xy.xyb.activity.other.WebsiteActivity;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.model.answers.QAitemModel;
import com.xy.xyb.model.answers.ThemeInfoModel;
import com.xy.xyb.model.myInfos.UserInfoModel;
import com.xy.xyb.model.other.AdverInfoMode;
import com.xy.xyb.model.other.SpecialtyModel;

import java.lang.reflect.Type;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息工具类
 */
public class UserUtils {
    private final String logTag = "UserUtils";

    /**
     * Shared instance created on first getInstance call; the constructor is public, so any other
     * instance has its own caches and dialog flag.
     */
    private static UserUtils instance;
    /**
     * Filled on first getSpecialtyMap call and reused afterwards, so later changes to the
     * specialty list are not seen.
     */
    private Map<Integer, SpecialtyModel> specialtyMap;// 特长ＭＡＰ
    private Map<Integer, String> gradeNames;
    /**
     * Set while the forced-logout dialog is on screen and cleared by its dismiss listener, so
     * repeated forced-logout events show only one dialog.
     */
    private boolean dialogShowing;
    /**
     * Only stored and returned by this class; nothing here reads it to decide anything.
     */
    private boolean loginFlag;

    public static UserUtils getInstance() {
        if (instance == null) {
            instance = new UserUtils();
        }
        return instance;
    }

    public UserUtils() {

    }

    /**
     * 检查当前用户是否已经登陆,如果用户已经登录,执行相应操作,否则跳转到登录界面
     *
     * @param context
     * @return
     */
    public boolean requireLogin(Context context) {
        // Plain startActivity path; returns true only when a user id is already stored.
        return requireLoginWithCallback(context, false);
    }

    public boolean getLoginFlag() {
        return loginFlag;
    }

    /**
     * 通知服务器下线
     */
    public void sendOfflineNotification() {
        // The request runs on the pool thread; the callbacks only log or clear config values.
        ThreadPoolUtils.execute(new Runnable() {

            @Override
            public void run() {
                // 通知服务器下线
                List<NameValuePair> params = XYBUtils.buildRequestParams(1502, null);
                XYOKHttpClient.postFormAsync(
                        "http://app.example:83/api/v2", new HttpResponseHandler() {
                            @Override
                            public void onProgress(int percent) {

                            }

                            @Override
                            public void onSuccess(JSONObject response) {
                                // Token and device id are cleared only when the server answers
                                // with success; on failure they stay, and the user id is never
                                // touched here.
                                AppConfig.getInstance().setToken("");
                                AppConfig.getInstance().setDeviceId("");
                                Log.error(logTag, "notificationOffLine() :通知服务器离线成功");
                            }

                            @Override
                            public void onFailure(int statusCode, String msg) {
                                Log.error(logTag, "notificationOffLine()  :通知服务器离线失败");
                            }
                        }, params);
            }
        });
    }

    /**
     * 是否已经登陆
     *
     * @return
     */
    public boolean isLoggedIn() {
        // Logged-in means a non-empty user id in AppConfig, not a non-empty web token.
        if (TextUtils.isEmpty(getUserToken())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取用户Id令牌
     *
     * @return
     */
    public String getUserToken() {
        // Despite the method name, this returns the stored user id; onLogin stores the web token
        // separately.
        return AppConfig.getInstance().getUserId();
    }

    /**
     * 检查当前用户是否已经登陆,如果用户已经登录,执行相应操作(isCallBack=false,startActivity,否则startActivityForResult),否则跳转到登录界面
     *
     * @param context
     * @return
     */
    public boolean requireLoginWithCallback(Context context, boolean isCallBacktrue) {
        boolean ret = true;
        if (TextUtils.isEmpty(getUserToken())) {
            Intent intent = new Intent(context, LoginActivity.class);
            // When a callback is wanted, the context is cast to Activity, so callers passing true
            // must pass an Activity; the login result then returns to it with request code 110.
            if (isCallBacktrue) {
                intent.putExtra("IsCallBack", true);
                ((Activity) context).startActivityForResult(intent, 110);
            } else {
                context.startActivity(intent);
            }

            // False tells the caller to stop, because the login screen has been opened instead.
            ret = false;
        }
        return ret;
    }

    /**
     * 特长map
     *
     * @return
     */
    public Map<Integer, SpecialtyModel> getSpecialtyMap() {
        if (specialtyMap == null) {
            specialtyMap = new HashMap<Integer, SpecialtyModel>();
            List<SpecialtyModel> specialtyList = SpecialtyModel.getAllSpecialties();
            // Keyed by id; if two specialties share an id, the later one in the list wins.
            for (SpecialtyModel specialtyModel : specialtyList) {
                specialtyMap.put(specialtyModel.getId(), specialtyModel);
            }
        }
        return specialtyMap;
    }

    /**
     * 保存用户信息
     *
     * @param context
     * @param userInfoModel
     */
    public void saveUserInfo(Context context, UserInfoModel userInfoModel) {
        SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Null clears the whole file, which is how logout wipes the profile.
        if (userInfoModel == null) {
            editor.clear();
            editor.apply();
            return;
        }
        // Null or empty strings are stored as "" so that loadUserInfo reads back the same value it
        // would use as a default.
        editor.putString("userId", TextUtils.isEmpty(userInfoModel.getUserId()) ? "" : userInfoModel.getUserId());
        editor.putString("userName", TextUtils.isEmpty(userInfoModel.getName()) ? "" : userInfoModel.getName());
        editor.putString("userHead", TextUtils.isEmpty(userInfoModel.getHeadImagePath()) ? "" : userInfoModel
                .getHeadImagePath());
        editor.putString("userPhone", TextUtils.isEmpty(userInfoModel.getPhone()) ? "" : userInfoModel.getPhone());
        editor.putString("userSubjectId",
                TextUtils.isEmpty(userInfoModel.getSubjectId()) ? "" : userInfoModel.getSubjectId());
        editor.putInt("userType", userInfoModel.getUserType());
        editor.putInt("userSex", userInfoModel.getSex());
        editor.putInt("userGrade", userInfoModel.getGrade());
        editor.putInt("userPromaryID", userInfoModel.getPromaryId());
        editor.putInt("userCityID", userInfoModel.getCityId());
        // Stored as-is; Android treats a null string passed to putString as a removal of the key,
        // which loadUserInfo then reads back as "".
        editor.putString("userReceivingAddress", userInfoModel.getReceivingAddress());
        editor.putString("userSchoolName", userInfoModel.getSchoolName());
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }


    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 显示强制下线通知对话框
     *
     * @param context
     * @param msgType
     */
    public void showForcedLogoutDialog(final Context context, int msgType) {
        // Logout runs before the duplicate-dialog check, so every call clears the stored user even
        // when no new dialog appears.
        logout(context);
        String msgContent = "";
        String title = "";
        switch (msgType) {
            case 1:
                msgContent = String.format("距离上次登录时间太长，请重新登录");
                title = "下线通知";
                break;
            case 2:
                msgContent = String.format("你的账号在另一台设备上登录，为了你的账号安全，请重新登录修改密码");
                title = "下线通知";
                break;
            case 3:
                msgContent = String.format("密码修改成功，为了你的账号安全，请重新登录");
                title = "温馨提示";
                break;
            case 4:
                msgContent = "手机号重新绑定成功，为了你的账号安全，请重新登录";
                title = "温馨提示";
                break;
            case 5:
                msgContent = "你的账号已被停用！";
                title = "下线通知";
                break;
            // An unknown type keeps an empty message and gets only the default title.
            default:
                title = "下线通知";
                break;
        }

        if (dialogShowing) {
            return;
        }
        dialogShowing = true;
        // Any progress dialog is closed first so it does not sit over the alert.
        SysAlertDialog.dismissProgressDialog();
        Dialog dialog = SysAlertDialog.showAlertDialog(context, title, msgContent, "重新登录",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // "重新登录" routes through requireLogin, which opens LoginActivity because
                        // logout has already cleared the user id.
                        requireLogin(context);
                    }
                }, "暂不登录", null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogShowing = false;
            }
        });
        // Not cancelable, so the user must press one of the two buttons; "暂不登录" has no listener
        // and just closes the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 获取用户信息
     *
     * @param context
     * @return
     */
    public UserInfoModel loadUserInfo(Context context) {
        // Never returns null: missing keys give "" for strings and 0 for numbers, so after logout
        // the result is an empty model with user type 0.
        UserInfoModel userInfoModel = new UserInfoModel();
        SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String userId = preferences.getString("userId", "");
        String userName = preferences.getString("userName", "");
        String userHead = preferences.getString("userHead", "");
        int userSex = preferences.getInt("userSex", 0);
        String userPhone = preferences.getString("userPhone", "");
        int userType = preferences.getInt("userType", 0);
        String userSubjectId = preferences.getString("userSubjectId", "");
        int userGrade = preferences.getInt("userGrade", 0);
        int promaryId = preferences.getInt("userPromaryID", 0);
        int cityId = preferences.getInt("userCityID", 0);
        String receivingAddress = preferences.getString("userReceivingAddress", "");
        String schoolName = preferences.getString("userSchoolName", "");
        userInfoModel.setUserId(userId);
        userInfoModel.setName(userName);
        userInfoModel.setHeadImagePath(userHead);
        userInfoModel.setPhone(userPhone);
        userInfoModel.setSubjectId(userSubjectId);
        userInfoModel.setUserType(userType);
        userInfoModel.setSex(userSex);
        userInfoModel.setGrade(userGrade);
        userInfoModel.setPromaryId(promaryId);
        userInfoModel.setCityId(cityId);
        userInfoModel.setReceivingAddress(receivingAddress);
        userInfoModel.setSchoolName(schoolName);
        return userInfoModel;
    }

    /**
     * Resets push registration and tags to the logged-out state, then clears the stored profile
     * and user id.
     */
    public void logout(Context context) {
        XGPushManager.registerPush(context.getApplicationContext(), "*");
        XGPushManager.cleanTags(context.getApplicationContext(), "setTag");
        // Read before saveUserInfo(null) below, because clearing the file would turn the type into
        // 0; for example type 2 gives tags "UserType_2" and "xyb_formal".
        int userType = loadUserInfo(context).getUserType();
        Set<String> set = new HashSet<String>();
        set.add("UserType_" + userType);
        set.add("xyb_formal");
        XGPushManager.setTags(context.getApplicationContext(), "setTag", set);

        // After these two steps isLoggedIn returns false and loadUserInfo returns defaults.
        UserUtils.getInstance().saveUserInfo(context, null);
        AppConfig.getInstance().setUserId("");
    }

    /**
     * 登陆
     *
     * @param context
     * @param userInfoModel
     */
    public void onLogin(Context context, UserInfoModel userInfoModel) {
        // The user id must be set before the push account is built below, because getUserToken
        // reads it back from AppConfig.
        AppConfig.getInstance().setUserId(userInfoModel.getUserId());
        AppConfig.getInstance().setToken(userInfoModel.getWebToToken());

        UserUtils.getInstance().saveUserInfo(context, userInfoModel);
        // Account is "<userId>_<deviceId>"; for example user "u1" on device "d9" binds "u1_d9".
        String xgpush_account = UserUtils.getInstance().getUserToken() + "_"
                + AppConfig.getInstance().getDeviceId();
        XGPushManager.bindAccount(context.getApplicationContext(), xgpush_account);

        // Old tags are removed before the new type tag is set, so the push service does not keep
        // tags from a previous user type.
        XGPushManager.cleanTags(context.getApplicationContext(), "setTag");
        Set<String> set = new HashSet<String>();
        set.add("UserType_" + userInfoModel.getUserType());
        set.add("xyb_formal");
        XGPushManager.setTags(context.getApplicationContext(), "setTag", set);
    }


    /**
     * Json转化
     *
     * @param distanceString
     * @return
     */
    public ArrayList<QAitemModel> parseQaItems(String distanceString) {
        // Parses the "ItemList" array of the response with Gson; for example
        // {"ItemList":[{...},{...}]} yields a two-element list.
        JSONObject jb = null;
        try {
            Gson gson = new Gson();
            jb = new JSONObject(distanceString);
            JSONArray jUserInfoArray = jb.getJSONArray("ItemList");// 根据名称获取指定对象
            if (jUserInfoArray != null) {
                Type type = new TypeToken<ArrayList<QAitemModel>>() {
                }.getType();

                ArrayList<QAitemModel> listBean = gson.fromJson(jUserInfoArray.toString(), type);

                return listBean;
            }
            return null;

        } catch (JSONException e) {
            return null;

        }
    }


    /**
     * 解密
     * @param type
     * @param key
     * @param theKey
     * @return
     */
    public String decryptWithKey(int type, String key, String theKey) {
        // The stored timestamp for this type feeds the IV; with none stored there is nothing to
        // decrypt with, so "" is returned.
        String timeString = AppConfig.getInstance().getLiveTimestamp(type);
        if (TextUtils.isEmpty(timeString)) {
            return "";
        }
        // IV is 9999999999999999 minus the timestamp as a decimal string; for example timestamp
        // "123456" gives "9999999999876543". A non-numeric timestamp makes BigInteger throw
        // NumberFormatException.
        String timeKey = new BigInteger("9999999999999999")
                .subtract(new BigInteger(timeString)).toString();
        // The AES key is "xyb" followed by the first 13 characters of MD5.getMD5(key); theKey is
        // the ciphertext being decrypted.
        String response = AES.decryptWithKey(theKey, "xyb" + MD5.getMD5(key).substring(0, 13), timeKey);
        return response;
    }


    /**
     * 跳转广告页
     *
     * @param mContext
     */
    public void openAdvert(Activity mContext, final AdverInfoMode adverInfoMode) {

        //-1不跳转
        if (adverInfoMode.getEventType() == -1) {
            return;
        }
        //0跳转WEB 其他跳转内容
        else if (adverInfoMode.getEventType() == 0) {
            Intent intent = new Intent();
            // Any web URL containing "LuckyDraw" opens the raffle screen; other URLs open the
            // generic web screen, and each screen reads the URL under a different extra name.
            if (adverInfoMode.getAdverUrl().contains("LuckyDraw")) {
                intent.setClass(mContext, HomePageRaffleWebActivity.class);
                intent.putExtra("url", adverInfoMode.getAdverUrl());
            } else {
                intent.setClass(mContext, WebsiteActivity.class);
                intent.putExtra("httpURL", adverInfoMode.getAdverUrl());
                intent.putExtra("title", TextUtils.isEmpty(adverInfoMode.getTitle()) ?
                        "" : adverInfoMode.getTitle());
            }
            mContext.startActivity(intent);
            return;
        }

        // Other event types dispatch on business type, using the business id as the target id.
        String id = adverInfoMode.getBusinessId();
        String WebsiteUrl = adverInfoMode.getAdverUrl();
        Intent intent = new Intent();

        switch (adverInfoMode.getBusinessType()) {
            case 0:
                //跳H5网页
                intent.setClass(mContext, WebsiteActivity.class);
                intent.putExtra("httpURL", WebsiteUrl);
                intent.putExtra("title", TextUtils.isEmpty(adverInfoMode.getTitle()) ?
                        "活动详情" : adverInfoMode.getTitle());
                break;
            case 3:
                // The answer screen gets a theme model holding only the id, plus OperateType 0.
                ThemeInfoModel themeInfo = new ThemeInfoModel();
                intent.setClass(mContext,
                        AnswerDetailActivity.class);
                themeInfo.setThemeId(id);
                intent.putExtra("themeInfo", themeInfo);
                intent.putExtra("OperateType", 0);
                break;
            case 5:
                intent.setClass(mContext,
                        InformationDetailWebActivity.class);
                // The current token is put into the page URL when it is built, so a later token
                // change does not update an already opened page.
                intent.putExtra("url", String.format(
                        "http://app.example:83/MobileWebV2/news/detail.html?id=%s&token=%s",
                        id, AppConfig.getInstance().getToken()));
                break;
            case 6:
                intent.setClass(mContext,
                        ArtSchoolInfoWebActivity.class);
                intent.putExtra("url", String.format(
                        "http://app.example:83/MobileWebV2/academy/academyHome.html?Id=%s&Token=%s",
                        id, AppConfig.getInstance().getToken()));
                break;
            default:
                // Unknown business types open nothing.
                return;
        }


        mContext.startActivity(intent);
    }

    /**
     * 年级Map
     *
     * @return
     */
    public Map<Integer, String> getGradeNames() {
        // Grades 1 to 16 only; any other key, such as the default 0 from loadUserInfo, returns
        // null from get.
        if (gradeNames == null) {
            gradeNames = new HashMap<>();
            gradeNames.put(1, "小一");
            gradeNames.put(2, "小二");
            gradeNames.put(3, "小三");
            gradeNames.put(4, "小四");
            gradeNames.put(5, "小五");
            gradeNames.put(6, "小六");
            gradeNames.put(7, "初一");
            gradeNames.put(8, "初二");
            gradeNames.put(9, "初三");
            gradeNames.put(10, "高一");
            gradeNames.put(11, "高二");
            gradeNames.put(12, "高三");
            gradeNames.put(13, "大一");
            gradeNames.put(14, "大二");
            gradeNames.put(15, "大三");
            gradeNames.put(16, "大四");
        }
        return gradeNames;
    }

    /**
     * 追加Token
     *
     * @param mUrl
     * @return
     */
    public String appendTokenToUrl(String mUrl) {
        if (TextUtils.isEmpty(mUrl)) {
            return "";
        }
        // Lowercase "token" is checked first, so "Token" is handled only when the lowercase form
        // is absent; every "token=..." pair is rewritten up to the next "&". For example
        // "a?x=1&token=old&y=2" becomes "a?x=1&token=NEW&y=2".
        if (mUrl.contains("token")) {
            return mUrl.replaceAll("(token=[^&]*)", "token=" + AppConfig.getInstance().getToken());
        } else if (mUrl.contains("Token")) {
            return mUrl.replaceAll("(Token=[^&]*)", "Token=" + AppConfig.getInstance().getToken());
        } else if (mUrl.contains("?")) {
            return mUrl + "&" + "Token=" + AppConfig.getInstance().getToken();
        } else {
            return mUrl + "?" + "Token=" + AppConfig.getInstance().getToken();
        }
    }

    /**
     * 本应用网页所在的域名：只有这些地址附加 Token
     */
    private static final List<String> APP_HOSTS = Arrays.asList("app.example", "app.portal.example",
            "app.school.example", "app.schoolguide.example", "app.eduapp.example", "app.learnhub.example",
            "app.learning.example", "app.audio-share.example", "web.example", "share.example");

    /**
     * Only the host is compared, in lower case and exactly, so a subdomain of a listed host does
     * not match; a string without a scheme has a null host and returns false.
     */
    public boolean isAppUrl(String mUrl) {
        String host = TextUtils.isEmpty(mUrl) ? null : Uri.parse(mUrl).getHost();
        return host != null && APP_HOSTS.contains(host.toLowerCase());
    }

    /**
     * 本应用网页追加Token，其他地址原样返回
     */
    public String appendTokenToAppUrl(String mUrl) {
        // Only listed app hosts get the token, so it is not sent to other sites.
        return isAppUrl(mUrl) ? appendTokenToUrl(mUrl) : mUrl;
    }

    public void setLoginFlag(boolean loginFlag) {
        this.loginFlag = loginFlag;
    }

    /**
     * 记录
     * @param operate
     * @param classPath
     * @param sourceType
     */
    public void reportOperateStatistic(String operate, int classPath, int sourceType) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The three arguments go in a JSON object under "Operate", "ClassPath" and
                // "SourceType", which buildRequestParams wraps with method code 830.
                int methodCode = 830;
                JSONObject paramObj = new JSONObject();
                try {
                    paramObj.put("Operate", operate);
                    paramObj.put("ClassPath", classPath);
                    paramObj.put("SourceType", sourceType);
                } catch (JSONException e) {
                    Log.error(logTag, "operateStatistic() exception! paramJson:" + e.getMessage());
                    // If the JSON cannot be built, nothing is sent.
                    return;
                }
                List<NameValuePair> params = XYBUtils.buildRequestParams(methodCode, paramObj);
                XYOKHttpClient.postFormAsync("http://app.example:83/api/v2",
                        new HttpResponseHandler() {
                            @Override
                            public void onProgress(int percent) {

                            }

                            @Override
                            public void onSuccess(JSONObject response) {
                                // The server's reply is only logged; the caller is never told how
                                // it went.
                                Log.error(logTag, "operateStatistic() :操作统计成功");
                            }

                            @Override
                            public void onFailure(int statusCode, String msg) {
                                Log.error(logTag, "operateStatistic()  :操作统计失败");
                            }
                        }, params);
            }
        });
    }
}
