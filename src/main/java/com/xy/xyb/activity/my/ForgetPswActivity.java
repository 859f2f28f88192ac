/*
 * First step of password recovery. onViewClicked checks for an 11-character phone number, makes
 * sure a hashed device identifier is cached in AppConfig, and asks UserInfoManage to send a
 * verification code. On success the callback opens VerifyCodeActivity with request 113. The code
 * it returns is stored in registerModel and handed to SetPasswordActivity with request 114. When
 * that step succeeds, the phone number goes back to this activity's caller and the activity
 * finishes. registerModel carries the phone and code across these steps, so onViewClicked must
 * have set it before a 113 or 114 result arrives.
 */
package com.xy.xyb.activity.my;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.xy.net.MD5;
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

//忘记密码
public class ForgetPswActivity extends BaseActivity {

    /**
     * ForgetPswActivity_ViewBinding assigns this field, which it can reach from the same package.
     */
    protected ExtEditText vEditPhone;

    private UserInfoManage userInfoManager;
    private OnHttpRequestCallback httpCallback;
    /**
     * A new model is created on each valid request and then reused by the result handlers for 113
     * and 114.
     */
    private OtherRegisterModel registerModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "找回密码";
        setContentView(R.layout.activity_forget_psw);
        initRequest();
        vEditPhone.setOnEditorActionListener(editorActionListener);
    }

    /**
     * The Next action only hides the keyboard, since this screen has one input. Every action
     * returns true and so counts as handled.
     */
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
                case EditorInfo.IME_ACTION_NEXT:
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(vEditPhone.getWindowToken(), 0);
                    }
                    break;
            }
            return true;
        }
    };

    @SuppressLint("HardwareIds")
    private boolean ensureDeviceId() {
        if (!TextUtils.isEmpty(AppConfig.getInstance().getDeviceId())) {
            return true;
        }
        String DEVICE_INFO = Manifest.permission.READ_PHONE_STATE;
        // 先检测是否已经获得权限
        boolean hasPermission = AndPermission.hasPermission(this, new String[]{DEVICE_INFO});
        // Without the permission, PermissionsActivity is started with request 102 and the flow
        // stops. onActivityResult calls onViewClicked again once the permission is held.
        if (!hasPermission) {
            // 跳转权限申请页面
            Intent intent = new Intent(this, PermissionsActivity.class);
            intent.putExtra("permissionsArray",
                    new String[]{DEVICE_INFO});
            startActivityForResult(intent, 102);
            return false;
        } else {
            // Even when AndPermission reports the permission, the platform check is consulted. If
            // that still says not granted, a settings dialog for request 102 is shown and the flow
            // stops.
            boolean showRationale = (ContextCompat.checkSelfPermission(this, DEVICE_INFO) != PackageManager.PERMISSION_GRANTED);
            if (showRationale) {
                // 权限实际未授予时，提示去设置中开启
                final SettingService settingService = AndPermission.defineSettingDialog(this, 102);
                Dialog dialog = SysAlertDialog.showAlertDialog(this,
                        "权限申请失败",
                        "请在设置中允许获取手机标识或者电话权限后，才能进行登录操作！",
                        "去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 打开设置页面
                                settingService.execute();
                            }
                        },
                        "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 中断流程
                                settingService.cancel();
                            }
                        });
                // Neither an outside touch nor the back key closes the dialog, so the user must
                // choose one of its two buttons.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                return false;
            }
        }
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (tm == null) {
            showAlert("无法获取设备标识");
            return false;
        }

        @SuppressLint("MissingPermission")
        String uid = null;
        // The identifier comes from the SIM serial, then the device id, then ANDROID_ID; each
        // fallback is used only when the earlier value is null.
        if (tm.getSimSerialNumber() != null) {
            uid = tm.getSimSerialNumber();
        } else if (tm.getDeviceId() != null) {
            uid = tm.getDeviceId();
        } else {
            uid = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        // This check also covers a null or empty ANDROID_ID from the last fallback.
        if (TextUtils.isEmpty(uid)) {
            showAlert("无法获取设备标识");
            return false;
        }
        // The cached value is the MD5.getMD5 result, so later calls return early at the first
        // check.
        uid = MD5.getMD5(uid);
        AppConfig.getInstance().setDeviceId(uid);
        return true;
    }

    private void initRequest() {
        if (null == httpCallback) {
            httpCallback = new OnHttpRequestCallback() {

                @Override
                public void onSuccessCode(int pageIndex, int isHM) {

                }

                @Override
                public void onSuccess(int pageIndex, Object result) {
                    SysAlertDialog.dismissProgressDialog();
                    // The result's text is shown, then verification starts with OperatetType 2 and
                    // the model built in onViewClicked.
                    showAlert(result.toString());
                    Intent intent = new Intent(ForgetPswActivity.this, VerifyCodeActivity.class);
                    intent.putExtra("otherLoginInfo", registerModel);
                    intent.putExtra("OperatetType", 2);
                    startActivityForResult(intent, 113);
                }

                @Override
                public void onFailure(int errorNo, Object strMsg) {
                    SysAlertDialog.dismissProgressDialog();
                    // Error numbers 12000 and 10009 get a dialog with a single confirm button; any
                    // other error gets a plain alert.
                    if (errorNo == 12000 || errorNo == 10009) {
                        SysAlertDialog.showAlertDialog(ForgetPswActivity.this,
                                "温馨提示",
                                strMsg.toString(), "确定", null, null, null);
                    } else {
                        showAlert(strMsg.toString());
                    }
                }
            };
        }
        if (null == userInfoManager) {
            userInfoManager = new UserInfoManage();
        }
        // The callback is attached once per initRequest call, so every UserInfoManage response
        // goes to httpCallback.
        userInfoManager.setCallback(this, httpCallback);
    }

    public void onViewClicked() {
        // The input is trimmed first, so leading or trailing spaces neither count toward the
        // 11-character length nor reach the request.
        String phone = vEditPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showAlert("请输入手机号");
            vEditPhone.requestFocus();
            return;
        }
        if (phone.length() != 11) {
            showAlert("手机号码输入不正确，请重新输入");
            vEditPhone.requestFocus();
            return;
        }
        // No request is sent until a device id is in place. After a false return, the 102 result
        // path may call this method again.
        if (!ensureDeviceId()) return;
        registerModel = new OtherRegisterModel();
        registerModel.setPhoneNumber(phone);
        // This progress dialog stays up until the callback dismisses it on success or failure.
        SysAlertDialog.showProgress(this, "正在发送验证码...");
        userInfoManager.getForgetPswVerifyCode2(1005, registerModel.getPhoneNumber());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 102:
                if (resultCode == RESULT_OK) {
                    // 之前未允许某个权限，现在允许了
                    String DEVICE_INFO = Manifest.permission.READ_PHONE_STATE;
                    boolean hasPermission = AndPermission.hasPermission(this, new String[]{DEVICE_INFO});
                    if (hasPermission) {
                        onViewClicked();
                    } else {
                        SysAlertDialog.showToast(this, "", "未获取授权，请点击重试", 0);
                    }
                }
                break;
            case 113:
                if (resultCode == RESULT_OK) {
                    // data is read without a null check, so VerifyCodeActivity must return an
                    // Intent carrying MSMCode whenever it reports RESULT_OK.
                    String MSMCode = data.getStringExtra("MSMCode");
                    registerModel.setMsmCode(MSMCode);
                    Intent setPSWActivity = new Intent(this, SetPasswordActivity.class);
                    setPSWActivity.putExtra("otherLoginInfo", registerModel);
                    setPSWActivity.putExtra("OperatetType", 2);
                    startActivityForResult(setPSWActivity, 114);
                }
                break;
            case 114:
                if (resultCode == RESULT_OK) {
                    // The Intent that started this activity is reused as the result, with
                    // loginNumber added so the caller receives the recovered phone number.
                    Intent intent = getIntent();
                    intent.putExtra("loginNumber", registerModel.getPhoneNumber());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
