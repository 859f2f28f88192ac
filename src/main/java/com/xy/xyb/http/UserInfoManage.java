/*
 * Builds JSON parameter objects for account operations and posts them through XYOKHttpClient,
 * tagging each call with a numeric request code. These operations cover user info lookup,
 * verification codes, registration, third-party binding and login, password and phone changes,
 * profile edits and image upload. doRequest turns the code and parameters into a form list via
 * XYBUtils.buildRequestParams. Its response handler routes the server reply to handleResponse,
 * which switches on the same code to build the result passed to OnHttpRequestCallback. setCallback
 * must run before any request, because every result goes through the stored callback and the
 * stored context is used to check replies.
 */
package com.xy.xyb.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.xy.net.HttpResponseHandler;
import com.xy.net.MD5;
import com.xy.net.NameValuePair;
import com.xy.net.UploadFile;
import com.xy.net.XYOKHttpClient;
import com.xy.utils.Log;
import com.xy.utils.StringUtils;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.model.myInfos.OtherBandInfoModel;
import com.xy.xyb.model.myInfos.OtherRegisterModel;
import com.xy.xyb.model.myInfos.UserInfoModel;
import com.xy.xyb.util.XYBUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds one callback and context, and successive requests share the requestCode
 * field; each reply restores its own code from the handler's captured copy before it is parsed.
 */
public class UserInfoManage {
    private Context context;
    private int pageSize = 20;
    /**
     * These codes are passed to XYBUtils.buildRequestParams to select the server operation and are
     * matched again in handleResponse. A code missing from the success switch there gets no
     * callback at all when the server reports success.
     */
    public final int codeGetUserId = 1000;
    public final int codeUserInfo = 1011;//获取用户信息2
    public final int codeLoginInfo = 1421;//获取登录信息2
    public final int codeRegisterSms = 1003;//获取注册验证码2
    public final int codeForgetPswSms = 1005;//获取忘记密码验证码2
    public final int codeRegisterUser = 1004;//注册用户2
    public final int codeBindOther = 1007;//绑定社交账号2
    public final int codeSetUserInfo = 1027;//修改用户信息2
    public final int codeUpdatePassword = 1026;//修改密码2
    public final int codeLoginDisabled = 1020;
    public final int codeUploadHead = 1025;//上传头像
    public final int codeLoginByPhone = 1021;
    public final int codeLoginByOther = 1022;
    public final int codeSendVerify = 1008;//发送验证码
    public final int codeOtherBandInfo = 1450;//获取绑定信息
    public final int codeBindOtherSuccess = 1430;//绑定社交账号成功


    /**
     * Code of the request being built or parsed; handleResponse reads it, and its failure branch
     * may overwrite it with the server's Code so the callback receives that value instead.
     */
    private int requestCode;
    private OnHttpRequestCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            return false;
        }
    });

    //获取用户信息2
    public void getUserInfo2(int requestCode, String phoneNum) {
        // The phone number goes under the UserID key. In every builder in this class, a
        // JSONException while filling parameters reports a parameter error through the callback
        // and returns before anything is sent.
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("UserID", phoneNum);
        } catch (JSONException e) {
            Log.error("UserInfoManage", "getUserInfo() exception! paramJson:" + e.getMessage());
            callback.onFailure(requestCode, "请求参数错误");
            return;
        }
        sendRequest(requestCode, paramJson);
    }
    //获取个人信息（登录状态）2
    public void getLoginUserInfo2(int requestCode) {
        // Sends a null parameter object, so the request carries only what buildRequestParams
        // produces from the code.
        sendRequest(requestCode, null);
    }

    //获取注册验证码2
    public void getRegisterVerifyCode(int requestCode, OtherRegisterModel otherRegisterModel) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("PhoneNumber", otherRegisterModel.getPhoneNumber());
            // The plan flag is sent as the integer 1 or 0 rather than as a JSON boolean.
            paramJson.put("IsPlan2",otherRegisterModel.isPlan2()?1:0);
            paramJson.put("NumberType",otherRegisterModel.getNumberType());
        } catch (JSONException e) {
            Log.error("UserInfoManage", "getregisterVerifyCode() exception! paramJson:" + e.getMessage());
            callback.onFailure(requestCode, "请求参数错误");
            return;
        }
        sendRequest(requestCode, paramJson);
    }

    //注册验证码验证 2
    public void registerCodeVerify2(int requestCode, OtherRegisterModel otherRegisterModel) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("PhoneNumber", otherRegisterModel.getPhoneNumber());
            paramJson.put("MSMCode", otherRegisterModel.getMsmCode());
            paramJson.put("IsPlan2", otherRegisterModel.isPlan2()?1:0);
            paramJson.put("NumberType", otherRegisterModel.getNumberType());
            paramJson.put("OpenID", otherRegisterModel.getOpenId());
            // unionid is added only when NumberType is 4 and a non-empty unionid is present; for
            // any other type, or an empty value, the key is left out. The same rule appears in
            // registration, binding and third-party login.
            if (otherRegisterModel.getNumberType() == 4  && !TextUtils.isEmpty((otherRegisterModel.getUnionid()))){
                paramJson.put("unionid", otherRegisterModel.getUnionid());
            }
        } catch (JSONException e) {
            Log.error("UserInfoManage", "registerCodeVerify() exception! paramJson:" + e.getMessage());
            callback.onFailure(requestCode, "请求参数错误");
            return;
        }
        sendRequest(requestCode, paramJson);
    }

    //注册用户2
    public void registerUser2(int requestCode, OtherRegisterModel otherRegisterModel) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("PhoneNumber", otherRegisterModel.getPhoneNumber());
            // The password is sent as the MD5.getMD5 digest, not the raw string; every password
            // field built in this class is hashed the same way.
            paramJson.put("Password", MD5.getMD5(otherRegisterModel.getPassword()));
            paramJson.put("UserType", otherRegisterModel.getUserType());
            paramJson.put("IsPlan2", otherRegisterModel.isPlan2()?1:0);
            paramJson.put("NumberType", otherRegisterModel.getNumberType());
            paramJson.put("OpenID", otherRegisterModel.getOpenId());
           if (otherRegisterModel.getNumberType() == 4  && !TextUtils.isEmpty((otherRegisterModel.getUnionid()))){
                paramJson.put("unionid", otherRegisterModel.getUnionid());
            }

        } catch (JSONException e) {
            Log.error("UserInfoManage", "registerUser() exception! paramJson:" + e.getMessage());
            callback.onFailure(requestCode, "请求参数错误");
            return;
        }
        sendRequest(requestCode, paramJson);
    }

    //用户第三方绑定2
    public void userOtherBinding2(int requestCode, OtherRegisterModel otherRegisterModel) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("NumberType", otherRegisterModel.getNumberType());
            paramJson.put("OpenID", otherRegisterModel.getOpenId());
            paramJson.put("OtherNickName", otherRegisterModel.getNickName());
            if (otherRegisterModel.getNumberType() == 4  && !TextUtils.isEmpty((otherRegisterModel.getUnionid()))){
                paramJson.put("unionid", otherRegisterModel.getUnionid());
            }
        } catch (JSONException e) {
            Log.error("UserInfoManage", "userOtherBinding() exception! paramJson:" + e.getMessage());
            callback.onFailure(requestCode, "请求参数错误");
            return;
        }
        sendRequest(requestCode, paramJson);
    }

    //用户手机号登录2
    public void userPhoneLogin2(int requestCode, String phoneNumber, String password) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("PhoneNumber", phoneNumber);
            paramJson.put("Password", MD5.getMD5(password));
        } catch (JSONException e) {
            Log.error("UserInfoManage", "userPhoneLogin() exception! paramJson:" + e.getMessage());
            callback.onFailure(requestCode, "请求参数错误");
            return;
        }
        sendRequest(requestCode, paramJson);
    }

    //用户第三方登录2
    public void userOtherLogin2(int requestCode, OtherRegisterModel otherRegisterModel) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("NumberType", otherRegisterModel.getNumberType());
            paramJson.put("OpenID", otherRegisterModel.getOpenId());
            // Unlike binding, third-party login also sends the access token under Token.
            paramJson.put("Token", otherRegisterModel.getAccessToken());
            paramJson.put("OtherNickName", otherRegisterModel.getNickName());
            if (otherRegisterModel.getNumberType() == 4  && !TextUtils.isEmpty((otherRegisterModel.getUnionid()))){
                paramJson.put("unionid", otherRegisterModel.getUnionid());
            }
        } catch (JSONException e) {
            Log.error("UserInfoManage", "userOtherLogin() exception! paramJson:" + e.getMessage());
            callback.onFailure(requestCode, "请求参数错误");
            return;
        }
        sendRequest(requestCode, paramJson);


    }

    //发送忘记密码验证码2
    public void getForgetPswVerifyCode2(int requestCode, String phoneNumber) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("PhoneNumber", phoneNumber);
        } catch (JSONException e) {
            Log.error("UserInfoManage", "getForgetPswVerifyCode() exception! paramJson:" + e.getMessage());
            callback.onFailure(requestCode, "请求参数错误");
            return;
        }
        sendRequest(requestCode, paramJson);
    }

    //忘记密码重置2
    public void forgetPsw2(int requestCode, OtherRegisterModel otherRegisterModel) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("PhoneNumber", otherRegisterModel.getPhoneNumber());
            paramJson.put("NewPassword", MD5.getMD5(otherRegisterModel.getPassword()));
        } catch (JSONException e) {
            Log.error("UserInfoManage", "forgetPsw() exception! paramJson:" + e.getMessage());
            callback.onFailure(requestCode, "请求参数错误");
            return;
        }
        sendRequest(requestCode, paramJson);
    }

    //修改密码2
    public void updateLoginPsw2(int requestCode, String oldPsw, String newPsw) {
        JSONObject paramJson = new JSONObject();
        try {
            // Both old and new passwords are hashed, so the server compares digests on both sides.
            paramJson.put("OldPassword", MD5.getMD5(oldPsw));
            paramJson.put("NewPassword", MD5.getMD5(newPsw));
        } catch (JSONException e) {
            Log.error("UserInfoManage", "updateLoginPsw() exception! paramJson:" + e.getMessage());
            callback.onFailure(requestCode, "请求参数错误");
            return;
        }
        sendRequest(requestCode, paramJson);
    }

    //修改手机号验证码发送2
    public void updatePhoneCodeVerify2(int requestCode, String phoneNumber) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("PhoneNumber", phoneNumber);
        } catch (JSONException e) {
            Log.error("UserInfoManage", "updatePhoneCodeVerify() exception! paramJson:" + e.getMessage());
            callback.onFailure(requestCode, "请求参数错误");
            return;
        }
        sendRequest(requestCode, paramJson);
    }

    //修改手机号2
    public void updatePhone2(int requestCode,  OtherRegisterModel otherRegisterModel) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("PhoneNumber", otherRegisterModel.getPhoneNumber());
            // The key here is spelled PassWord, while other calls use Password; JSON keys are
            // case-sensitive, so changing either spelling changes what is sent.
            paramJson.put("PassWord", MD5.getMD5(otherRegisterModel.getPassword()));
            paramJson.put("MSMCode", otherRegisterModel.getMsmCode());
        } catch (JSONException e) {
            Log.error("UserInfoManage", "updatePhone() exception! paramJson:" + e.getMessage());
            callback.onFailure(requestCode, "请求参数错误");
            return;
        }
        sendRequest(requestCode, paramJson);
    }

    //修改个人信息2
    public void setUserInfo2(int requestCode, UserInfoModel userInfoModel) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("Name", userInfoModel.getName());
            paramJson.put("Sex", userInfoModel.getSex());
            paramJson.put("CityID", userInfoModel.getCityId());
            paramJson.put("PromaryID", userInfoModel.getPromaryId());
            paramJson.put("SubjectID", userInfoModel.getSubjectId());
            paramJson.put("Birthday", userInfoModel.getBirthday());
            // Grade is included only for user type 1; for any other type the key is absent, not
            // null.
            if (userInfoModel.getUserType() == 1) {
                paramJson.put("Grade", userInfoModel.getGrade());
            }
        } catch (JSONException e) {
            Log.error("UserInfoManage", "setUserInfo() exception! paramJson:" + e.getMessage());
            callback.onFailure(requestCode, "请求参数错误");
            return;
        }
        sendRequest(requestCode, paramJson);
    }

    //用户上传图片
    public void uploadImage(int requestCode, String imgPath) {
        // The file goes under the form field name Image with a null third argument; no JSON
        // parameters accompany it, so buildRequestParams receives null.
        UploadFile uploadFile = new UploadFile(imgPath, "Image", null);
        doRequest(requestCode, null, uploadFile, false);
    }

    /**
     * Plain form post: no file is given, so doRequest takes the postFormAsync path.
     */
    private void sendRequest(int requestCode, JSONObject paramJson) {
        doRequest(requestCode, paramJson, null, false);
    }

    private void doRequest(int requestCode, JSONObject paramJson, UploadFile file, boolean isRefresh) {
        // The field is set first because buildRequestParams and the timestamp check below read
        // this.requestCode. A final copy is kept for the anonymous handler, which may fire after
        // later calls have overwritten the field.
        this.requestCode = requestCode;
        final int code = requestCode;
        HttpResponseHandler responseHandler = new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                // If XYBUtils.checkHttpResponse rejects the reply, parsing stops here and this
                // handler invokes no callback itself.
                if (!XYBUtils.checkHttpResponse(context, this, response)) {
                    return;
                }
                // Restores this request's code into the shared field before parsing, since
                // handleResponse switches on the field and another request may have changed it in
                // the meantime.
                UserInfoManage.this.requestCode = code;
                handleResponse(response);

            }

            @Override
            public void onProgress(int progress) {
                // Upload progress is forwarded through onSuccessCode with the progress value,
                // tagged by this request's code.
                callback.onSuccessCode(code, progress);
            }

            @Override
            public void onFailure(int statusCode, String message) {
                callback.onFailure(code, message);
            }
        };
        List<NameValuePair> request = XYBUtils.buildRequestParams(this.requestCode, paramJson);
        // A null parameter list ends the request silently: nothing is sent and no callback runs.
        if (request == null) {
            return;
        }
        // The fifth pair of the built list is read as the timestamp, so the list must hold at
        // least five entries or get throws IndexOutOfBoundsException.
        String timeStamp = request.get(4).getValue();
        // The timestamp is stored unconditionally for the user-info and login-info codes, but for
        // registration only when it is non-empty.
        if (this.requestCode == codeLoginInfo || this.requestCode == codeUserInfo || (this.requestCode == codeRegisterUser && !TextUtils.isEmpty(timeStamp))) {//登录
            AppConfig.getInstance().setLoginTimestamp(timeStamp);
        }
        // A file selects the multipart upload call; otherwise the same parameters are posted as a
        // form to the same endpoint.
        if (file != null) {//图片上传
            XYOKHttpClient.uploadFileAsync("http://app-server.example:83/api/v2", responseHandler, request, file);
        } else {
            XYOKHttpClient.postFormAsync("http://app-server.example:83/api/v2", responseHandler, request);
        }
    }


    private void handleResponse(JSONObject response) {
        try {
            int code = response.getInt("Code");
            // Only a Code of 10000 takes the success branch; any other value takes the failure
            // branch, and a missing Code throws into the parse-error catch below.
            if (code == 10000) {//正常
                Gson gson = new Gson();
                String dataJson = "";
                // When Value is present and non-empty, its string is parsed as a JSON object and
                // replaces response for all reads below; otherwise fields are read from the outer
                // reply. A Value that is not object text throws and ends in the parse-error
                // callback.
                if (!response.isNull("Value")) {
                    dataJson = response.getString("Value");
                }
                if (!TextUtils.isEmpty(dataJson)) {
                    response = new JSONObject(dataJson);
                }

                switch (requestCode) {
                    case codeUserInfo://获取登录信息2
                    case codeLoginInfo:
                    case codeLoginDisabled:
                        // Subject ids arrive as one string, and each character
                        // StringUtils.isNumeric accepts becomes one list entry. For example,
                        // "2,13" with its commas skipped yields [2, 1, 3], so multi-digit ids are
                        // split into single digits.
                        UserInfoModel model = gson.fromJson(response.toString(), UserInfoModel.class);
                       ArrayList<Integer>subjectList=new  ArrayList<Integer>();
						if (!TextUtils.isEmpty(model.getSubjectId())){
							char[] chars = model.getSubjectId().toCharArray();
							for(int i=0;i<chars.length;i++){
							 if(StringUtils.isNumeric(String.valueOf(chars[i]))){
                                 subjectList.add(Integer.parseInt(String.valueOf(chars[i])));
                             }
							}
						}
						model.setSubjectIdList(subjectList);
                        callback.onSuccess(requestCode, model);
                        break;
                    case codeGetUserId:// 获取用户 2
                    case codeRegisterUser:// 注册用户2
                        // Both user-id and registration replies return the UserID field to the
                        // callback as a String.
                        String editionCode = response.getString("UserID");
                        callback.onSuccess(requestCode, editionCode);
                        break;
                    case codeRegisterSms:// 发送注册验证码2 获取注册信息
                        // Both fields are read before the check, so a reply missing either one
                        // fails as a parse error. When CodeIsPush is 1, the callback gets the
                        // IsNewAccount integer; otherwise it gets a send-failure message.
                        int isRegister = response.getInt("CodeIsPush");
                        int registerState = response.getInt("IsNewAccount");
                        if (isRegister == 1) {
                            callback.onSuccess(requestCode, registerState);
                        } else {
                            callback.onFailure(requestCode, "验证码发送失败");
                        }
                        break;
                    case codeForgetPswSms:// 发送忘记密码验证码2
                        int isPush = response.getInt("CodeIsPush");
                        if (isPush == 1) {
                            callback.onSuccess(requestCode, "验证码已发送");
                        } else {
                            callback.onFailure(requestCode, "验证码发送失败");
                        }
                        break;
                    case codeBindOtherSuccess://社交账号绑定成功2
                        callback.onSuccess(requestCode, "绑定成功");
                        break;
                    case codeSetUserInfo://修改用户信息2
                        callback.onSuccess(requestCode, "修改成功");
                        break;
                    case codeUpdatePassword://修改密码2
                        callback.onSuccess(requestCode, "密码修改成功");
                        break;
                    case codeLoginByPhone:
                    case codeLoginByOther:
                        callback.onSuccess(requestCode, "修改成功");
                        break;
                    case codeUploadHead://上传头像2
                        String headImgPath = response.getString("HeadImagePath");
                        callback.onSuccess(requestCode, headImgPath);
                        break;
                    case codeSendVerify://获取验证码2
                        callback.onSuccess(requestCode,"验证码已发送");
                        break;
                    case codeOtherBandInfo://获取绑定信息2
                        OtherBandInfoModel otherBandInfoModel = gson.fromJson(response.toString(), OtherBandInfoModel.class);
                        callback.onSuccess(requestCode, otherBandInfoModel);
                        break;
                    case codeBindOther://绑定第三方账号2
                        callback.onSuccess(requestCode,"绑定成功");
                        break;

                }
            } else {
                // Default message for request codes that match no case below; the callback then
                // receives the unchanged request code.
                String  msg = "操作失败";
                switch (requestCode) {
                    case codeUserInfo:
                        msg = "登录失败";
                        if (code == 10006) {
                            // Replacing requestCode with the server code lets the caller tell this
                            // specific failure apart. For user info, a reply of 10006 reaches
                            // onFailure as 10006, while any unmatched code arrives as 1011 with
                            // the generic login-failure message.
                            requestCode = code;
                            msg = "用户名或密码错误";
                        } else if (code == 10020) {
                            requestCode = code;
                            msg = "你的账号已被停用！";
                        }
                        break;
                    case codeLoginInfo:
                        msg = "登录失败";
                        if (code == 10022) {
                            requestCode = code;
                            msg = "未绑定手机号";
                        } else  if (code == 12005) {
                            requestCode = code;
                            msg = "你已经使用过，该社交账号！";
                        } else   if (code == 10020) {
                            requestCode = code;
                            msg = "你的账号已被停用！";
                        }
                        break;
                    case codeGetUserId:
                        msg = "绑定失败";
                        if (code == 10004) {
                            requestCode = code;
                            msg = "验证码错误";
                        } else if (code == 12003) {
                            requestCode = code;
                            msg = "验证码已超时，请重新获取验证码注册";
                        }
                        break;
                    case codeRegisterSms:// 发送注册验证码
                        msg = "验证码发送失败";
                        if (code == 10005) {
                            requestCode = code;
                            msg = "该手机号已经被注册";
                        } else if (code == 12000) {
                            requestCode = code;
                            msg = "短时间内验证码发送次数过多";
                        } else if (code == 12004) {
                            requestCode = code;
                            msg = "该手机账号已经被同类第三方绑定";
                        } else if (code == 12005) {
                            requestCode = code;
                            msg = "你已经使用过，该社交账号！";
                        }
                        break;
                    case codeRegisterUser:// 注册用户
                        msg = "注册失败";
                        if (code == 12003) {
                            requestCode = code;
                            msg = "验证码已超时，请重新获取验证码注册";
                        }

                        // This check is separate, not an else branch, but the two server codes
                        // exclude each other, so at most one message applies.
                        if (code == 10004) {
                            requestCode = code;
                            msg = "验证码错误";
                        }
                        break;
                    case codeForgetPswSms:// 发送忘记密码验证码
                        msg = "验证码发送失败";
                        if (code == 10009) {
                            requestCode = code;
                            msg = "该手机号码尚未注册";
                        }
                        if (code == 12000) {
                            requestCode = code;
                            msg = "短时间内验证码发送次数过多";
                        }
                        break;
                    case codeBindOtherSuccess://社交账号绑定2
                        msg = "绑定失败";
                        if (code == 12005) {
                            requestCode = code;
                            msg = "你已经使用过，该社交账号！";
                        }
                        break;
                    case codeSetUserInfo://修改用户信息
                        msg = "修改失败";
                        // Here only the message changes and requestCode is kept, so the caller
                        // sees 1027 whatever the server code was.
                        if (code == 10006) {
                            msg = "原密码输入错误";
                        }
                        if (code == 10007) {
                            msg = "输入的信息为空，请重新输入";
                        }
                        break;
                    case codeUpdatePassword://修改密码
                        msg = "密码修改失败";
                        break;
                    case codeLoginByPhone:
                    case codeLoginByOther:
                    case codeUploadHead://上传头像
                        msg = "修改失败";
                        break;
                    case codeLoginDisabled:
                    case codeOtherBandInfo://获取绑定信息
                        msg = "获取信息失败";
                        break;
                    case codeBindOther://绑定第三方账号
                        msg = "绑定失败";
                        if (code == 10004) {
                            msg = "验证码错误";
                        } else if (code == 10006) {
                            msg = "您输入的密码错误";
                        }
                        // For binding, the server code always replaces requestCode, even when no
                        // specific message matched and the generic bind-failure text remains.
                        requestCode = code;
                        break;
                    case codeSendVerify://获取验证码2
                        if (code == 10005) {
                            msg = "该手机号已经被使用";
                        } else if (code == 10006) {
                            msg = "您输入的密码错误";
                        } else if (code == 12000) {
                            msg = "短时间内验证码发送次数过多";
                        }
                        // When none of the three codes match, msg stays at the default text, yet
                        // the server code is still passed as requestCode.
                        requestCode = code;
                        break;
                }
                // One failure callback serves every branch above, carrying either the original
                // request code or the substituted server code.
                callback.onFailure(requestCode, msg);
            }
        } catch (JSONException e) {
            // A missing or mistyped field anywhere in the reply lands here. In the success branch
            // requestCode is still the original, so the parse error is reported against the
            // request that was sent.
            Log.error("UserInfoManage", "analysis() exception! detail:" + e.getMessage());
            callback.onFailure(requestCode, "解析数据出错了");
        }
    }

    /**
     * Must be called before any request. The response handlers read both fields when they fire, so
     * a later call redirects results of requests that are still pending to the new callback.
     */
    public void setCallback(Context context, OnHttpRequestCallback callback) {
        this.context = context;
        this.callback = callback;

    }

}
