/*
 * Takes a new password twice and submits it, either to finish registration (OperatetType 1) or to
 * reset a forgotten password. The model from the otherLoginInfo extra receives a user type from
 * the identity radio group, and later the password. A tap validates both fields and makes sure a
 * hashed device id is cached. It then calls registerUser2 with 1004 or forgetPsw2 with 1026.
 * Success closes the page with RESULT_OK, which RegisterActivity handles under request code 114,
 * while the permission detour reports back under 102 and re-runs the tap.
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
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qq.gdt.action.GDTAction;
import com.xy.ui.ExtEditText;
import com.xy.utils.StringUtils;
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
 * 忘记密码：设置新密码页面
 * 注册，第三步：设置密码页面，还有选择身份
 */
public class SetPasswordActivity extends BaseActivity {

    @BindView(R.id.tv_set_psw_title)
    protected TextView vTvTitle;
    @BindView(R.id.edit_set_psw)
    protected ExtEditText vEditSetPsw;
    @BindView(R.id.edit_set_psw_notarize)
    protected ExtEditText vEditSetPswNotarize;
    @BindView(R.id.rg_register_identity)
    protected RadioGroup vRgIdentity;
    @BindView(R.id.ll_register_identity)
    protected LinearLayout vllRegisterIdentity;
    /**
     * Not created here; it must arrive in the launching intent, since initViews writes to it at
     * once.
     */
    private OtherRegisterModel registerModel;
    private OnHttpRequestCallback requestCallback;
    private UserInfoManage userInfoManage;
    /**
     * 1 submits a registration; 2 also hides the identity chooser and relabels the page.
     */
    private int operateType;

    /*----------------------------------------提交信息-----------start-----------------------*/

    private void initRequest() {
        // Built once and registered with a single UserInfoManage that onViewClicked later uses;
        // onCreate runs this before any tap can reach it.
        if (requestCallback == null) {
            requestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int successCode, Object data) {
                    // Only a success code of 1004, the value passed with registerUser2, logs
                    // REGISTER through GDTAction; a 1026 reset success skips it.
                    if (successCode == 1004) {
                        GDTAction.logAction("REGISTER");
                    }
                    SysAlertDialog.dismissProgressDialog();
                    // No result data is attached; the caller reads what it needs from its own copy
                    // of the model.
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(int code, Object data) {
                    SysAlertDialog.dismissProgressDialog();
                    // Every failure goes through showAlert with the data's text, so data must not
                    // be null here.
                    showAlert(data.toString());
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

    /**
     * Same steps as in RegisterActivity. A cached id returns true at once. A missing permission
     * opens PermissionsActivity under 102, and a permission the platform still denies opens a
     * non-cancellable settings dialog. Otherwise the SIM serial, device id or ANDROID_ID, in that
     * order, is hashed with MD5 and cached. A false return means the tap must stop.
     */
    @SuppressLint("HardwareIds")
    private boolean ensureDeviceIdentity() {
        if (!TextUtils.isEmpty(AppConfig.getInstance().getDeviceId())) {
            return true;
        }
        if (!AndPermission.hasPermission(this, "android.permission.READ_PHONE_STATE")) {
            Intent intent = new Intent(this, PermissionsActivity.class);
            intent.putExtra("permissionsArray", new String[]{"android.permission.READ_PHONE_STATE"});
            startActivityForResult(intent, 102);
            return false;
        }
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

        String identity;
        if (tm.getSimSerialNumber() != null) {
            identity = tm.getSimSerialNumber();
        } else if (tm.getDeviceId() != null) {
            identity = tm.getDeviceId();
        } else {
            identity = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        // An identifier still null or empty after the three sources stops the submission with an
        // alert.
        if (TextUtils.isEmpty(identity)) {
            showAlert("无法获取设备标识");
            return false;
        }

        String deviceId = com.xy.net.MD5.getMD5(identity);
        AppConfig.getInstance().setDeviceId(deviceId);
        return true;
    }
    /*----------------------------------------提交信息-----------end-----------------------*/

    private void initViews() {
        vEditSetPsw.setOnEditorActionListener(editorActionListener);
        vEditSetPswNotarize.setOnEditorActionListener(editorActionListener);
        // Stores the chosen button's position plus one, so the second button gives userType 2; the
        // listener fires only on later user changes.
        vRgIdentity.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton radioButton = (RadioButton) findViewById(checkedId);
            int indexOfChild = group.indexOfChild(radioButton);
            registerModel.setUserType(indexOfChild + 1);
        });

        Intent intent = getIntent();
        operateType = intent.getIntExtra("OperatetType", 0);
        registerModel = (OtherRegisterModel) intent.getSerializableExtra("otherLoginInfo");
        // Defaults to 1 so a submission without touching the radio group still carries a type.
        registerModel.setUserType(1);
        // Any other value, including 0 for a missing extra, keeps the registration texts and
        // pageTag.
        if (operateType == 2) {
            pageTag = "找回密码-设置密码";
            vllRegisterIdentity.setVisibility(View.GONE);
            vTvTitle.setText("设置新密码");
            vEditSetPsw.setHint("请输入新密码");
            vEditSetPswNotarize.setHint("请再次确认新密码");
        } else {
            pageTag = "注册-设置密码";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_psw);
        // initRequest must come first so userInfoManage exists; initViews then loads the model the
        // click fills.
        initRequest();
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 102:
                if (AndPermission.hasPermission(this, "android.permission.READ_PHONE_STATE")) {
                    // Re-runs the full tap and re-reads both fields; with the permission now
                    // granted, ensureDeviceIdentity can read an identifier.
                    onViewClicked();
                } else {
                    SysAlertDialog.showAutoDismissDialog(this, "", "未获取授权，请点击重试", 0);
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btn_set_psw_complete)
    protected void onViewClicked() {
        // Empty fields stop the tap before validation; the values below are trimmed before being
        // checked and compared.
        if (StringUtils.isEmpty(vEditSetPsw) || StringUtils.isEmpty(vEditSetPswNotarize)) {
            showAlert("手机号、密码均不能为空");
            return;
        }
        String PSW = vEditSetPsw.getText().toString().trim();
        String PSWNotarize = vEditSetPswNotarize.getText().toString().trim();
        // The accepted format is decided by StringUtils.isValidPassword; a rejection refocuses the
        // first field.
        if (!StringUtils.isValidPassword(PSW)) {
            showAlert("密码必须是6-16位数字或字母");
            vEditSetPsw.requestFocus();
            return;
        }

        // Compared after trimming, so "abc123" and "abc123 " count as the same password.
        if (!PSW.equals(PSWNotarize)) {
            showAlert("两次密码输入不一致");
            vEditSetPswNotarize.requestFocus();
            return;
        }
        // Stored before the identity check, so a pending permission detour keeps it; the retry
        // overwrites it with the fields' current text.
        registerModel.setPassword(PSW);
        if (!ensureDeviceIdentity()) {
            return;
        }

        SysAlertDialog.showProgress(SetPasswordActivity.this, "正在提交，请稍候...");
        // Any operateType other than 1, including 2 and a missing extra's 0, submits forgetPsw2.
        if (operateType == 1) {
            userInfoManage.registerUser2(1004, registerModel);
        } else {
            userInfoManage.forgetPsw2(1026, registerModel);
        }
    }

    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Next moves from the password field to the confirmation field, Done hides the
            // keyboard, and every action returns true, consuming it.
            switch (actionId) {
                case EditorInfo.IME_ACTION_NEXT://下一步
                    vEditSetPswNotarize.requestFocus();
                    break;
                case EditorInfo.IME_ACTION_DONE:
                    //确认
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(vEditSetPswNotarize.getWindowToken(), 0);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };
}
