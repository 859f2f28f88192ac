/*
 * Shows the stored phone number and sends row clicks to the password, phone and social binding
 * screens or to a logout confirmation. Logout wipes the saved user info, calls UserUtils.logout,
 * brings the existing main screen back to the top and closes this one. The clicks arrive through
 * the binding's calls to onViewClicked.
 */
package com.xy.xyb.activity.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xy.utils.StringUtils;
import com.xy.utils.SysAlertDialog;
import com.xy.xyb.R;
import com.xy.xyb.activity.MainActivity;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.model.myInfos.UserInfoModel;
import com.xy.xyb.util.UserUtils;

/**
 * @describe：账号和安全
 */
public class AccountAndSecurityActivity extends BaseActivity {


    TextView tvTitleName;
    TextView tvAccountTiedPhone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "账号与安全";
        setContentView(R.layout.activity_account_and_security);
        initViews();
    }

    /**
     * CLEAR_TOP with SINGLE_TOP finishes any screens above an existing MainActivity and reuses
     * that instance instead of creating a new one.
     */
    private void returnToMain() {
        Intent intent = new Intent(AccountAndSecurityActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The phone label keeps its layout text when no user is stored or the phone is empty;
     * otherwise it shows the form StringUtils.formatPhone returns.
     */
    private void initViews() {
        tvTitleName.setText("账号与安全");
        UserInfoModel userInfoModel = UserUtils.getInstance().loadUserInfo(this);
        if (userInfoModel != null && !TextUtils.isEmpty(userInfoModel.getPhone())) {
            tvAccountTiedPhone.setText(StringUtils.formatPhone(userInfoModel.getPhone()));
        }
    }

    /**
     * Ids not listed fall through to default and do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_account_password_setting:
                startActivity(new Intent(AccountAndSecurityActivity.this, UpdatePswActivity.class));
                break;
            case R.id.ll_account_tied_to_phone:
                startActivity(new Intent(AccountAndSecurityActivity.this, UpdatePhoneActivity.class));
                break;
            case R.id.ll_account_social_binding:
                startActivity(new Intent(AccountAndSecurityActivity.this, OtherBindingActivity.class));
                break;
            case R.id.btn_account_security_logout:
              showLogoutDialog();
                break;
            default:
                break;
        }
    }

    private void showLogoutDialog() {
        // Confirming saves null user info first, then runs logout, then returns to the main
        // screen; touching outside the dialog does not dismiss it.
        SysAlertDialog.showAlertDialog(AccountAndSecurityActivity.this, "登出提示", "是否退出当前用户？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UserUtils.getInstance().saveUserInfo(AccountAndSecurityActivity.this, null);
                UserUtils.getInstance().logout(AccountAndSecurityActivity.this);
                returnToMain();
            }
        }, "取消", null).setCanceledOnTouchOutside(false);
    }
}
