/*
 * Lets the user change the login password: submitPassword checks the three entries and sends the
 * old and new password as request 1027 through UserInfoManage. The callback registered in initHttp
 * treats any success as done and returns to MainActivity, while a failure shows the returned text.
 */
package com.xy.xyb.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.xy.ui.ExtEditText;
import com.xy.utils.StringUtils;
import com.xy.utils.SysAlertDialog;
import com.xy.xyb.R;
import com.xy.xyb.activity.MainActivity;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.http.UserInfoManage;

/**
 * Description 修改密码界面
 */
public class UpdatePswActivity extends BaseActivity {

    /**
     * Filled by UpdatePswActivity_ViewBinding.
     */
    TextView tvTitleName;
    ExtEditText etOldPassword;
    ExtEditText etRegisterPassword;
    ExtEditText etReinputPassword;

    /**
     * 网络访问管理器
     */
    private UserInfoManage userInfoManage;
    /**
     * 网络数据回调
     */
    private OnHttpRequestCallback httpCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "修改密码";
        setContentView(R.layout.activity_update_password);
        // Set after setContentView because tvTitleName is a bound view.
        tvTitleName.setText(getStringRes(R.string.password_setting));
        initHttp();
    }

    /**
     * Description 返回主页面
     */
    private void returnToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction("UpdatePswActivity");
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and closes the activities
        // above it rather than stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Description 初始化网络请求管理器
     */
    private void initHttp() {
        // The null checks let initHttp run more than once without creating a second callback or
        // manager.
        if (httpCallback == null) {
            httpCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int code, Object data) {
                    // Any success code closes the dialog and leaves for MainActivity, since
                    // request 1027 is the only one this screen sends.
                    SysAlertDialog.dismissProgressDialog();
                    returnToMain();
                }

                @Override
                public void onFailure(int code, Object data) {
                    SysAlertDialog.dismissProgressDialog();
                    showAlert(data.toString());
                }

                @Override
                public void onSuccessCode(int code, int data) {
                }
            };
        }
        if (userInfoManage == null) {
            userInfoManage = new UserInfoManage();
        }
        userInfoManage.setCallback(this, httpCallback);
    }

    /**
     * Description 提交修改密码
     */
    private void submitPassword() {
        String oldPassword = getTextValue(etOldPassword);
        String newPassword = getTextValue(etRegisterPassword);
        String reinputPassword = getTextValue(etReinputPassword);
        // The old password is checked only for being non-empty, not for format.
        if (TextUtils.isEmpty(oldPassword)) {
            showAlert("请输入您的旧密码");
            etOldPassword.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            showAlert("新密码不能为空，请输入您的密码");
            etRegisterPassword.requestFocus();
            return;
        }
        if (!StringUtils.isValidPassword(newPassword)) {
            showAlert("密码必须是6-16位数字或字母");
            etRegisterPassword.requestFocus();
            return;
        }
        // Checks run in order and stop at the first failure; for example, a valid new password
        // with a different repeat focuses the repeat field.
        if (!newPassword.equals(reinputPassword)) {
            showAlert("两次密码输入不一致");
            etReinputPassword.requestFocus();
            return;
        }
        //显示加载框
        SysAlertDialog.showProgress(this, "正在提交，请稍候...");

        // reinputPassword equals newPassword at this point, so the value sent is the checked new
        // password.
        userInfoManage.updateLoginPsw2(1027, oldPassword, reinputPassword);
    }

    /**
     * Description 点击事件集合
     */
    public void onViewClicked() {
        //提交修改密码
        submitPassword();
    }
}
