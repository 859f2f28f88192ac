/*
 * Runs the login screen. It checks a phone number and password, or gathers third-party
 * credentials, then makes sure a hashed device identifier is stored. It sends the login through
 * UserInfoManage, whose shared callback records the user and closes the screen. Every login button
 * goes through startOtherLogin, which records the login type in registerModel and checks the
 * phone-state permission before dispatchLoginType runs. Weibo and WeChat results from the ShareSDK
 * listener methods, and QQ results via the handler given to QQLogin, are all turned into handler
 * messages and handled in handleMessage.
 */
package com.xy.xyb.activity.my;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.MobSDK;
import com.xy.net.MD5;
import com.xy.ui.ExtEditText;
import com.xy.utils.StringUtils;
import com.xy.utils.SysAlertDialog;
import com.xy.xyb.R;
import com.xy.xyb.activity.other.PermissionsActivity;
import com.xy.xyb.activity.other.WebsiteActivity;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.http.UserInfoManage;
import com.xy.xyb.model.myInfos.OtherRegisterModel;
import com.xy.xyb.model.myInfos.UserInfoModel;
import com.xy.xyb.tencent.QQLogin;
import com.xy.xyb.util.UserUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.SettingService;

import java.util.HashMap;

/**
 * 登录界面：手机号登录及 QQ、微信、微博第三方登录
 */
public class LoginActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {

    /**
     * 手机登录编辑框
     */
    protected ExtEditText vEditPhone;

    /**
     * 密码登录编辑框
     */
    protected ExtEditText vEditPassword;
    /**
     * 注册协议文字链接
     */
    protected TextView vTvAgreementBtn;

	/*========数据模型===========*/
    /**
     * http请求回调接口
     */
    private OnHttpRequestCallback httpCallback;

    /**
     * 用户http接口生成管理器
     */
    private UserInfoManage userInfoManage;

    /**
     * Phone number for login. It is first taken from the "loginNumber" intent extra, then
     * overwritten by each phone login attempt and by results from the register or forgot-password
     * screens.
     */
    private String loginNumber;
    private String password;
    /**
     * Created in initSdkAndIntent during onCreate, so it belongs to the main thread and uses this
     * activity as its Handler.Callback. Listener methods and QQLogin post to it so that
     * handleMessage does the UI work.
     */
    private Handler handler;

    /**
     * Replaced with a new model on every press of a login button in startOtherLogin. It carries
     * the login type and, for third-party logins, the open id, token, nickname and WeChat unionid
     * later sent to the server.
     */
    private OtherRegisterModel registerModel;

    private QQLogin qqLogin;
    /**
     * When true (from the "IsCallBack" extra), a successful login sets RESULT_OK before finishing
     * so the starting activity can react.
     */
    private boolean isCallBack; //是否是回调


    /**
     * Builds a fresh QQLogin for each attempt and gives it the handler. handleMessage case 10
     * later reads the open id, token and nickname back from this instance.
     */
    private void loginByQq() {
        qqLogin = new QQLogin(this, handler);
        qqLogin.login();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initSdkAndIntent runs first so the handler and loginNumber exist before the HTTP
        // callback and views use them.
        super.onCreate(savedInstanceState);
        pageTag = "登录界面";
        setContentView(R.layout.activity_login);
        initSdkAndIntent();
        initHttpCallback();
        initViews();
    }

    /**
     * Returns true when a device id is already cached or can be derived now. Returns false after
     * showing a dialog or alert, and callers then abort the login.
     */
    @SuppressLint("HardwareIds")
    private boolean ensureDeviceId() {
        // Once AppConfig holds an id, neither the permission check nor the telephony lookup runs
        // again.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getDeviceId())) return true;
        // 0 is PackageManager.PERMISSION_GRANTED. Without the phone-state permission, the dialog
        // offers AndPermission's settings screen (request code 102) and cannot be dismissed by
        // tapping outside or pressing back.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != 0) {
            final SettingService settingService = AndPermission.defineSettingDialog(this, 102);
            Dialog dialog = SysAlertDialog.showAlertDialog(this,
                    "权限申请失败",
                    "请在设置中允许获取手机标识或者电话权限后，才能进行登录操作！",
                    "去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            settingService.execute();
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            settingService.cancel();
                        }
                    });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return false;
        }
        String deviceId;
        // Preference order: SIM serial number, then the telephony device id, then
        // Settings.Secure.ANDROID_ID as the last fallback.
        TelephonyManager man = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (man == null) {
            showAlert("无法获取设备标识");
            return false;
        } else if (man.getSimSerialNumber() != null) {
            deviceId = man.getSimSerialNumber();
        } else if (man.getDeviceId() != null) {
            deviceId = man.getDeviceId();
        } else {
            deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        if (TextUtils.isEmpty(deviceId)) {
            showAlert("无法获取设备标识");
            return false;
        } else {
            // Only the MD5 digest is stored in AppConfig, not the raw identifier.
            deviceId = MD5.getMD5(deviceId);
            AppConfig.getInstance().setDeviceId(deviceId);
            return true;
        }
    }

    /**
     * 初始化分享SDK
     */
    private void initSdkAndIntent() {
        // Initialised before dispatchLoginType asks ShareSDK for any platform.
        MobSDK.init(this);
        handler = new Handler(this);
        loginNumber = getIntent().getStringExtra("loginNumber");
        isCallBack = getIntent().getBooleanExtra("IsCallBack", false);
    }

    /**
     * 初始化网络请求回调
     */
    private void initHttpCallback() {
        // Both objects are created once and reused, so calling this again does not replace them.
        // setCallback re-attaches the callback either way.
        if (httpCallback == null) {
            httpCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int type, Object info) {
                    SysAlertDialog.dismissProgressDialog();
                    UserInfoModel data = (UserInfoModel) info;
                    // A null model is treated as a failed login. Otherwise UserUtils records the
                    // user before the screen closes.
                    if (data != null) {
                        UserUtils.getInstance().onLogin(LoginActivity.this, data);
                        if (isCallBack) setResult(RESULT_OK);
                        finish();
                    } else {
                        showAlert("登录失败");
                    }
                }

                @Override
                public void onSuccessCode(int code, int type) {

                }

                @Override
                public void onFailure(int type, Object info) {
                    SysAlertDialog.dismissProgressDialog();
                    // Type 12005 shows the server message in a modal dialog. Every other failure
                    // shows it as an alert.
                    if (type == 12005) {
                        SysAlertDialog.showAlertDialog(LoginActivity.this, "温馨提示", info.toString(),
                                "确定", null, null, null);
                    } else {
                        showAlert(info.toString());
                        // 第三方登录未绑定手机号
                        if (type == 10022) {
                            // Passes the pending third-party credentials and login type to
                            // RegisterActivity. Its result returns as request 111 and is handled
                            // in onActivityResult.
                            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                            intent.putExtra("otherLoginInfo", registerModel);
                            intent.putExtra("NumberType", registerModel.getNumberType());
                            startActivityForResult(intent, 111);
                        }
                    }
                }
            };
        }
        if (userInfoManage == null) {
            userInfoManage = new UserInfoManage();
        }
        userInfoManage.setCallback(this, httpCallback);
    }

    private void initViews() {
        // Both fields share one listener, so Next on either moves to the password field and Done
        // on either hides the keyboard.
        vEditPhone.setOnEditorActionListener(editorActionListener);
        vEditPassword.setOnEditorActionListener(editorActionListener);
        //设置注册协议前文字链接
        String str = getStringRes(R.string.register_agreement);
        // Html.fromHtml renders the markup held in the agreement string resource.
        vTvAgreementBtn.setText(Html.fromHtml(str));
    }

    TextView.OnEditorActionListener editorActionListener  = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
                case EditorInfo.IME_ACTION_NEXT:
                    vEditPassword.requestFocus();
                    break;
                // Done only hides the keyboard. It does not submit the login, which needs the
                // login button.
                case EditorInfo.IME_ACTION_DONE:
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(vEditPhone.getWindowToken(), 0);
                    }
                    break;
            }
            // Returning true consumes every editor action, including ones the switch ignores, so
            // the keyboard's default handling does not run.
            return true;
        }
    };

    /**
     * 手机号登录接口
     */
    private void doLogin() {
        // Checks run in order and stop at the first failure, focusing the field at fault: empty
        // phone, empty password, length not 11, password rejected by StringUtils.isValidPassword,
        // then device id. For example, "1380013800" (10 digits) fails the length check, while "
        // 13800138000 " passes after trim.
        loginNumber = vEditPhone.getText().toString().trim();
        password = vEditPassword.getText().toString().trim();

        if (TextUtils.isEmpty(loginNumber)) {
            showAlert("请输入手机号");
            vEditPhone.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            showAlert("请输入您的登录密码");
            vEditPassword.requestFocus();
        } else if (loginNumber.length() != 11) {
            showAlert("手机号码输入不正确，请重新输入");
            vEditPhone.requestFocus();
        } else if (!StringUtils.isValidPassword(password)) {
            showAlert("密码必须是6-16位数字或字母");
            vEditPassword.requestFocus();
        } else if (ensureDeviceId()) {
            SysAlertDialog.showProgress(LoginActivity.this, "正在登录，请稍候...");
            userInfoManage.userPhoneLogin2(1011, loginNumber, password);
        }
    }


    /**
     * 第三方登录及注册接口
     */
    private void loginWithThirdParty(){
        // Open id and token are required for every third-party type. WeChat (type 4) also needs a
        // unionid, which authSuccess reads only for that type.
        if (TextUtils.isEmpty(registerModel.getOpenId()) || TextUtils.isEmpty(registerModel.getAccessToken())) {
            showAlert("未获取到授权信息");
            return;
        }

        if (registerModel.getNumberType() == 4 && TextUtils.isEmpty(registerModel.getUnionid()))
        {
            showAlert("未获取到授权信息");
            return;
        }
        // Without a device id the request is not sent and no progress dialog appears.
        if (!ensureDeviceId()) return;

        SysAlertDialog.showProgress(this, "正在登录，请稍候...");
        registerModel.setPlan2(true);
        userInfoManage.userOtherLogin2(1421, registerModel);
    }

    public void onViewClicked(View view) {
        // One Intent is created up front; only the register, forgot-password and agreement cases
        // use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_login: // 手机号登录
                // Phone login uses startOtherLogin with type 0, so it passes the same permission
                // gate as the third-party logins.
                startOtherLogin(0);
                break;
            case R.id.tv_login_register://立即注册
                intent.setClass(this, RegisterActivity.class);
                startActivityForResult(intent, 111);
                break;
            case R.id.tv_login_forget_psw://忘记密码
                intent.setClass(this, ForgetPswActivity.class);
                startActivityForResult(intent, 112);
                break;
            case R.id.ibtn_login_sinaweibo: //微博登录
                startOtherLogin(6);
                break;
            case R.id.ibtn_login_qq://QQ登录
                startOtherLogin(2);
                break;
            case R.id.ibtn_login_wechat://微信登录
                startOtherLogin(4);
                break;
            case R.id.tv_login_agreement:
                intent.setClass(this, WebsiteActivity.class);
                intent.putExtra("title", "示例应用服务协议");
                intent.putExtra("httpURL", "http://app.example:83/MobileWeb/Agreement/Agreement.html");
                this.startActivity(intent);
                break;
        }
    }

    /**
     * Removing a still-valid authorization forces a fresh one on each attempt. showUser then
     * requests the profile, and the outcome arrives in onComplete, onError or onCancel with
     * ACTION_USER_INFOR.
     */
    private void authPlatform(Platform platform) {
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);
        platform.showUser(null);
    }

    /**
     * Type codes: 0 phone, 2 QQ, 4 WeChat, 6 Weibo. If the permission is missing,
     * PermissionsActivity is started with request 102, and onActivityResult resumes through
     * dispatchLoginType using the registerModel saved here.
     */
    private void startOtherLogin(int numberType) {
        registerModel = new OtherRegisterModel();
        registerModel.setNumberType(numberType);
        String[] permissionsArray = new String[]{Manifest.permission.READ_PHONE_STATE};
        if (AndPermission.hasPermission(this, permissionsArray)) {
            dispatchLoginType();
        } else {
            Intent intent = new Intent(this, PermissionsActivity.class);
            intent.putExtra("permissionsArray", permissionsArray);
            startActivityForResult(intent, 102);
        }
    }

    private void dispatchLoginType() {
        // Any other type reaches default and nothing happens.
        switch (registerModel.getNumberType()) {
            case 0:  // 手机号码登录
                doLogin();
                break;
            case 6:   // 微博登录
                Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                authPlatform(platform);
                break;
            case 2:   // QQ登录
                loginByQq();
                break;
            case 4: // 微信登录
                Platform platformWx = ShareSDK.getPlatform(Wechat.NAME);
                authPlatform(platformWx);
                break;
            default:
                break;
        }
    }

    /**
     * Also dismisses any progress dialog so the screen is usable again after a cancelled
     * authorization.
     */
    private void authCancel() {
        SysAlertDialog.dismissProgressDialog();
        Toast.makeText(this, "取消授权", Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies the open id, token and nickname from the platform's stored record into registerModel,
     * then starts the server login. msg.obj is cast to Platform, so any message routed here must
     * carry one.
     */
    private void authSuccess(Object info) {
        Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
        Platform platform = (Platform) info;
        String userId = platform.getDb().getUserId();
        String token = platform.getDb().getToken();
        String userName = platform.getDb().getUserName();
        registerModel.setOpenId(userId);
        registerModel.setAccessToken(token);
        registerModel.setNickName(userName);

        if (registerModel.getNumberType() == 4)
        {
            String unionid = platform.getDb().get("unionid");
            registerModel.setUnionid(unionid);
        }
        loginWithThirdParty();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Only failures of the user-info request are forwarded; other actions only print the stack
        // trace. Posting to the handler moves the UI work onto the main thread, where the handler
        // was created.
        if (i == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = 14;
            msg.arg1 = 2;
            msg.arg2 = i;
            msg.obj = throwable;
            handler.sendMessage(msg);
        }
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Same as onError: only cancellation of the user-info request is forwarded, as message 13.
        if (i == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = 13;
            msg.arg1 = 3;
            msg.arg2 = i;
            msg.obj = platform;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The platform travels as msg.obj, and authSuccess casts it back to read the credentials.
        if (i == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = 15;
            msg.arg1 = 1;
            msg.arg2 = i;
            msg.obj = platform;
            handler.sendMessage(msg);
        }
        System.out.println(hashMap);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what and obj are read; the arg1 and arg2 values set by the listener methods are
        // ignored.
        switch (msg.what) {
            case 13: { // 取消授权
                authCancel();
                break;
            }

            case 11:
            case 15: { // 授权成功
                authSuccess(msg.obj);
                break;
            }
            case 14: { // 授权失败
                SysAlertDialog.dismissProgressDialog();
                Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                break;
            }
            case 12: {
                SysAlertDialog.dismissProgressDialog();
                break;
            }
            case 10 :{ // QQ登录成功
                // Reads the credentials from qqLogin rather than msg.obj. It depends on loginByQq
                // having created qqLogin and startOtherLogin having created registerModel.
                String openid = qqLogin.getOpenId();
                String accesstoken = qqLogin.getAccessToken();
                String nickName = qqLogin.getNickname();
                registerModel.setOpenId(openid);
                registerModel.setAccessToken(accesstoken);
                registerModel.setNickName(nickName);

                loginWithThirdParty();
                break;
            }
        }
        // Returning false tells Handler the message was not fully handled, so Handler's own
        // handleMessage also runs.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Re-checks the permission instead of trusting the result code alone. On success, the
            // login pending in registerModel continues.
            case 102: //没有权限重新登录
                if (RESULT_OK != resultCode) {
                    return;
                }
                String permissionsArray[] = new String[]{Manifest.permission.READ_PHONE_STATE};
                if (AndPermission.hasPermission(this, permissionsArray)) {
                    dispatchLoginType();
                } else {
                    SysAlertDialog.showToast(this, "", "未获取授权，请点击重试", 0);
                }
                break;

            case 111:
            case 112:
                if (RESULT_OK == resultCode) {
                    // A missing extra defaults to 1 and counts as a new account. The returned
                    // number, if any, goes into the phone field and focus moves to the password so
                    // the user can log in.
                    int isNewAccount = data.getIntExtra("IsNewAccount", 1);// 0 表示老用户
                    if (isNewAccount == 0) {
                        if (isCallBack) {
                            setResult(RESULT_OK);
                        }
                        finish();
                    } else {
                        loginNumber = data.getStringExtra("loginNumber");
                        if (!TextUtils.isEmpty(loginNumber)) {
                            vEditPhone.setText(loginNumber);
                            vEditPassword.requestFocus();
                        }
                    }
                }
                break;
        }

    }
}
