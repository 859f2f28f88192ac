/*
 * Collects and checks a phone number, then starts the first leg of either a registration or an
 * account-binding flow. A tap validates the number and makes sure a hashed device identifier is
 * cached in AppConfig. That check may detour through a permission screen, which reports back under
 * request code 102. The tap then asks UserInfoManage for a verification code. The success callback
 * records whether the account is new and opens VerifyCodeActivity under 113; new accounts continue
 * to SetPasswordActivity under 114, and each finished branch returns RESULT_OK to whoever started
 * this activity.
 */
package com.xy.xyb.activity.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xy.ui.ExtEditText;
import com.xy.utils.SysAlertDialog;
import com.xy.xyb.R;
import com.xy.xyb.activity.other.PermissionsActivity;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.http.UserInfoManage;
import com.xy.xyb.model.myInfos.OtherRegisterModel;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.SettingService;

/**
 * 注册，第一步：获取手机号码页面
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tv_register_title)
    protected TextView tvTitle;
    @BindView(R.id.edit_register_phone)
    protected ExtEditText vEditPhone;
    /**
     * Request payload shared by every step: taken from the launching intent when binding,
     * otherwise created fresh; the phone number is added on tap and the SMS code after
     * verification.
     */
    private OtherRegisterModel registerModel;
    /**
     * Value delivered by the verify-code success callback; 1 routes to password setup in the 113
     * result, any other value finishes straight back to the caller.
     */
    private int isNewAccount;
    private OnHttpRequestCallback requestCallback;
    private UserInfoManage userInfoManage;

    /**
     * Returns true only once a device id is cached; false means the caller must stop, because a
     * permission request or settings dialog is pending or no identifier could be read.
     */
    @SuppressLint("HardwareIds")
    private boolean ensureDeviceIdentity() {
        // A cached id skips all permission and telephony work, so after the first success later
        // taps go straight through.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getDeviceId())) {
            return true;
        }
        if (!AndPermission.hasPermission(this, "android.permission.READ_PHONE_STATE")) {
            Intent intent = new Intent(this, PermissionsActivity.class);
            intent.putExtra("permissionsArray", new String[]{"android.permission.READ_PHONE_STATE"});
            // The answer arrives in onActivityResult under 102, which retries the tap if the
            // permission was granted.
            startActivityForResult(intent, 102);
            return false;
        }
        // Reached when AndPermission reports the permission as held but the platform check still
        // denies it; the dialog cannot be dismissed, so the user must pick settings or cancel.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            SettingService settingService = AndPermission.defineSettingDialog(this, 102);
            Dialog dialog = SysAlertDialog.showAlertDialog(this, "权限申请失败", "请在设置中允许获取手机标识或者电话权限后，才能进行登录操作！", "去设置", (dialogInterface, which) -> settingService.execute(), "取消", (dialogInterface, which) -> settingService.cancel());
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return false;
        }

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            showAlert("无法获取设备标识");
            return false;
        }

        // Prefers the SIM serial, then the device id, then ANDROID_ID; for example a phone with no
        // SIM serial but a readable device id uses the device id.
        String identity;
        if (tm.getSimSerialNumber() != null) {
            identity = tm.getSimSerialNumber();
        } else if (tm.getDeviceId() != null) {
            identity = tm.getDeviceId();
        } else {
            identity = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        if (TextUtils.isEmpty(identity)) {
            showAlert("无法获取设备标识");
            return false;
        }

        // Only the MD5 of the raw identifier is kept, and caching it makes the early return above
        // succeed next time.
        String deviceId = com.xy.net.MD5.getMD5(identity);
        AppConfig.getInstance().setDeviceId(deviceId);
        return true;
    }

    /**
     * A positive NumberType extra means binding, and the model must then arrive in the
     * otherLoginInfo extra because the tap writes to it; otherwise a fresh model with plan2 off is
     * used.
     */
    private void initTitle() {
        Intent intent = getIntent();
        int numberType = intent.getIntExtra("NumberType", 0);
        if (numberType > 0) {
            registerModel = (OtherRegisterModel) intent.getSerializableExtra("otherLoginInfo");
            tvTitle.setText("绑定账号");
        } else {
            registerModel = new OtherRegisterModel();
            registerModel.setPlan2(false);
            tvTitle.setText("注册账号");
        }
    }

    /*----------------------------------------获取验证码-----------start-----------------------*/

    private void requestVerifyCode() {
        // Sends nothing itself: it builds the callback and the UserInfoManage once and registers
        // them, so it must run before any tap calls getRegisterVerifyCode.
        if (requestCallback == null) {
            requestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int code, Object data) {
                    SysAlertDialog.dismissProgressDialog();
                    showAlert("验证码已发送");
                    // data must hold an Integer since it is unboxed here; its value decides the
                    // branch taken in the 113 result.
                    isNewAccount = (int) data;
                    //去输入验证码页面
                    Intent intent = new Intent(RegisterActivity.this, VerifyCodeActivity.class);
                    intent.putExtra("otherLoginInfo", registerModel);
                    intent.putExtra("IsNewAccount", isNewAccount);
                    intent.putExtra("OperatetType", 1);
                    // OperatetType 1 is the value SetPasswordActivity treats as registration, and
                    // it is forwarded from the verify step.
                    startActivityForResult(intent, 113);
                }

                @Override
                public void onFailure(int code, Object data) {
                    SysAlertDialog.dismissProgressDialog();
                    // These three codes get a dialog the user must confirm; any other failure text
                    // goes through showAlert.
                    if (code == 10005 || code == 12000 || code == 12004) {
                        SysAlertDialog.showAlertDialog(RegisterActivity.this, "温馨提示", data.toString(), "确定", null, null, null);
                    } else {
                        showAlert(data.toString());
                    }
                }

                @Override
                public void onSuccessCode(int successCode, int msgId) {
                }
            };
        }
        if (userInfoManage == null) {
            userInfoManage = new UserInfoManage();
        }
        userInfoManage.setCallback(this, requestCallback);
    }
    /*----------------------------------------获取验证码-----------end-----------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "注册账号";
        setContentView(R.layout.activity_register);
        // The manager exists before any click can use it; initTitle then sets the model the click
        // fills in.
        requestVerifyCode();
        initTitle();
        vEditPhone.setOnEditorActionListener(editorActionListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen leaves this page open with its state unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 102:
                if (AndPermission.hasPermission(this, "android.permission.READ_PHONE_STATE")) {
                    // Re-runs the whole tap, re-reading the phone field and calling
                    // ensureDeviceIdentity again, which now finds the permission granted.
                    onViewClicked();
                } else {
                    SysAlertDialog.showAutoDismissDialog(this, "", "未获取授权，请点击重试", 0);
                }
                break;
            case 113:
                if (isNewAccount == 1) {//新用户输入两次密码
                    // The verification screen returns the code as MSMCode; it is kept on the model
                    // so the password step can submit it.
                    String MSMCode = data.getStringExtra("MSMCode");
                    registerModel.setMsmCode(MSMCode);
                    Intent intent = new Intent(RegisterActivity.this, SetPasswordActivity.class);
                    intent.putExtra("otherLoginInfo", registerModel);
                    intent.putExtra("OperatetType", 1);
                    startActivityForResult(intent, 114);
                } else {
                    // Existing accounts need no password; the caller learns IsNewAccount through
                    // the same intent that started this page.
                    Intent intent = getIntent();
                    intent.putExtra("IsNewAccount", isNewAccount);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            case 114:
                // SetPasswordActivity returns no data, so the number comes from the model filled
                // in on the tap.
                Intent intent = getIntent();
                intent.putExtra("loginNumber", registerModel.getPhoneNumber());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btn_register_get_verify_code)
    protected void onViewClicked() {
        // Length is checked after trimming, so the number must be exactly 11 characters; a
        // 10-digit entry shows the incorrect-number alert and refocuses the field.
        String phoneNum = vEditPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            showAlert("请输入手机号");
            vEditPhone.requestFocus();
            return;
        }
        if (phoneNum.length() != 11) {
            showAlert("手机号码输入不正确，请重新输入");
            vEditPhone.requestFocus();
            return;
        }
        // On a false result no progress dialog is showing yet; the 102 result path calls this
        // method again.
        if (!ensureDeviceIdentity()) {
            return;
        }
        SysAlertDialog.showProgress(RegisterActivity.this, "正在发送验证码...");
        registerModel.setPhoneNumber(phoneNum);
        // 1003 is the request code handed to the manager together with the model.
        userInfoManage.getRegisterVerifyCode(1003, registerModel);
    }

    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the Next action hides the keyboard, but true is returned for every action, so
            // the editor's default handling never runs.
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(vEditPhone.getWindowToken(), 0);
                }
            }
            return true;
        }
    };

}
