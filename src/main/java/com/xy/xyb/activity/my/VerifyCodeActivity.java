/*
 * Collects an SMS verification code for one of three flows chosen by the launching intent (1
 * register, 2 password recovery, 3 phone change), sends it to the server and hands the outcome
 * back to the caller. onCreate reads the intent, builds one request callback shared by
 * UserInfoManage, then sets up the code grid and a 60-second countdown. Entering the last digit
 * sends a verify or update request chosen by operateType, and tapping the countdown view sends a
 * resend request. Every reply comes back through that single callback, which tells requests apart
 * only by the event number passed with each one.
 */
package com.xy.xyb.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.xy.ui.gridpasswordview.GridPasswordView;
import com.xy.utils.SysAlertDialog;
import com.xy.xyb.R;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.http.UserInfoManage;
import com.xy.xyb.model.myInfos.OtherRegisterModel;
import com.xy.xyb.model.myInfos.UserInfoModel;
import com.xy.xyb.util.UserUtils;
import com.xy.xyb.view.TimeCountView;

/**
 * Description:验证码
 */
public class VerifyCodeActivity extends BaseActivity {

    protected GridPasswordView gridPasswordView;
    protected TextView vTvTitleName;
    protected TextView vTvTime;
    /**
     * Flow selector read from the "OperatetType" extra; a missing extra gives 0, which matches
     * none of the switch cases below.
     */
    private int operateType;
    /**
     * Request payload shared by every call: the entered code is written into it before verifying,
     * and the success branch reads it back for the result.
     */
    private OtherRegisterModel otherRegister;
    private UserInfoManage userInfoManage;
    private OnHttpRequestCallback requestCallback;
    private TimeCountView timeCounter;
    /**
     * Defaults to 1 when the extra is missing; only the value 0, together with isPlan2 in flow 1,
     * makes verification chain into the login request.
     */
    private int isNewAccount;

    private void setupPasswordView() {
        gridPasswordView.setPasswordVisibility(true);
        vTvTitleName.setText(String.format("验证码发送至%s", otherRegister.getPhoneNumber()));
        gridPasswordView.postDelayed(new Runnable() {
            @Override
            public void run() {
                gridPasswordView.clearPassword();
            }
        }, 200);
        //设置输入监听
        gridPasswordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // Ends the countdown before the request goes out; a failure also ends it, and a
                // successful resend starts it again.
                timeCounter.onFinish();
                // Must come before the request, because the request sends this model and the
                // event-1000 success branch returns getMsmCode to the caller.
                otherRegister.setMsmCode(psw);
                switch (operateType) {
                    case 1:
                        // This case only changes the dialog text. Success on event 1000 chains
                        // into userOtherLogin2 (1421), so the binding message stays up through both
                        // requests.
                        if (otherRegister.isPlan2() && isNewAccount == 0) {
                            SysAlertDialog.showProgress(VerifyCodeActivity.this, "账号绑定中...");
                        } else
                            SysAlertDialog.showProgress(VerifyCodeActivity.this, "验证中...");
                        userInfoManage.registerCodeVerify2(1000, otherRegister);
                        break;
                    // Password recovery uses the same call and event number as registration, so
                    // the callback separates the two only through operateType.
                    case 2:
                        SysAlertDialog.showProgress(VerifyCodeActivity.this, "验证中...");
                        userInfoManage.registerCodeVerify2(1000, otherRegister);
                        break;
                    case 3:
                        SysAlertDialog.showProgress(VerifyCodeActivity.this, "账号绑定中...");
                        // Event 1007 has its own success branch, which finishes with RESULT_OK and
                        // no extras.
                        userInfoManage.updatePhone2(1007, otherRegister);
                        break;

                }
            }

        });
        // 60000 ms in 1000 ms ticks gives 60 one-second steps shown in vTvTime; both callback
        // methods call this counter.
        timeCounter = new TimeCountView(60000, 1000, this, vTvTime);
        timeCounter.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code);
        // Order matters: parseIntent fills operateType and otherRegister, which the callback built
        // in initRequest and setupPasswordView both read.
        parseIntent();
        initRequest();
        setupPasswordView();
    }

    /**
     * 重新发送验证码
     */
    protected void onViewClicked() {
        // Each flow resends with its own event number (1003, 1005, 1008); none of these has a
        // dedicated success branch, so a success lands in the callback's last else, which reports
        // the code as sent and restarts the countdown.
        SysAlertDialog.showProgress(this, "正在发送验证码...");
        switch (operateType) {
            case 1:
                userInfoManage.getRegisterVerifyCode(1003, otherRegister);
                break;
            case 2:
                userInfoManage.getForgetPswVerifyCode2(1005, otherRegister.getPhoneNumber());
                break;
            case 3:
                userInfoManage.updatePhoneCodeVerify2(1008, otherRegister.getPhoneNumber());
                break;
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        operateType = intent.getIntExtra("OperatetType", 0);
        // The payload must arrive as a Serializable OtherRegisterModel under "otherLoginInfo";
        // every later step dereferences it.
        otherRegister = (OtherRegisterModel) intent.getSerializableExtra("otherLoginInfo");

        isNewAccount = intent.getIntExtra("IsNewAccount", 1);
        switch (operateType) {
            case 1:
                pageTag = "注册-输入验证码";
                break;
            case 2:
                pageTag = "找回密码-输入验证码";
                break;
            case 3:
                pageTag = "更新手机号-输入验证码";
                break;

        }
    }

    private void initRequest() {

        // Callback and manager are created once, so calling this again only re-registers the same
        // callback.
        if (requestCallback == null) {
            requestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int eventType, Object responseObj) {
                    if (eventType == 1000) {
                        // Only flow 1 with isPlan2 true and isNewAccount 0 chains; for example,
                        // flow 2 always takes the else branch and returns the code at once.
                        if (operateType == 1 && otherRegister.isPlan2() && isNewAccount == 0) {
                            userInfoManage.userOtherLogin2(1421, otherRegister);
                        } else {
                            SysAlertDialog.dismissProgressDialog();
                            // The launching intent is reused as the result, so the caller gets its
                            // own extras back plus MSMCode.
                            Intent intent = getIntent();
                            intent.putExtra("MSMCode", otherRegister.getMsmCode());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } else if (eventType == 1421) {
                        SysAlertDialog.dismissProgressDialog();
                        UserInfoModel userInfoModel = (UserInfoModel) responseObj;
                        // A null model from the login request shows a failure message and leaves
                        // the page open for another try.
                        if (userInfoModel == null) {
                            showAlert("登录失败");
                            return;
                        }
                        UserUtils.getInstance().onLogin(VerifyCodeActivity.this, userInfoModel);
                        setResult(RESULT_OK);
                        VerifyCodeActivity.this.finish();
                    } else if (eventType == 1007) {
                        SysAlertDialog.dismissProgressDialog();
                        setResult(RESULT_OK);
                        VerifyCodeActivity.this.finish();
                    } else {
                        // Reached by any other success event; among the requests sent here that
                        // means the resend events 1003, 1005 and 1008.
                        SysAlertDialog.dismissProgressDialog();
                        showAlert("验证码已发送");
                        timeCounter.start();
                    }
                }

                @Override
                public void onFailure(int eventType, Object responseObj) {
                    // Any failure, whichever request caused it, ends the countdown and the
                    // progress dialog first.
                    timeCounter.onFinish();
                    SysAlertDialog.dismissProgressDialog();
                    // 以下错误码用弹窗提示，其余用提示文字
                    switch (eventType) {
                        case 10005:
                        case 10006:
                        case 10009:
                        case 10022:
                        case 12000:
                        case 12003:
                        case 12004:
                        case 12005:
                            // The failure payload is shown through toString in both the dialog and
                            // the short message, so it is expected to be non-null.
                            SysAlertDialog.showAlertDialog(VerifyCodeActivity.this, "温馨提示", responseObj.toString(), "确定", null, null, null);
                            break;
                        default:
                            showAlert(responseObj.toString());
                            break;
                    }
                }

                @Override
                public void onSuccessCode(int eventType, int responseObj) {

                }
            };
        }
        if (userInfoManage == null) {
            userInfoManage = new UserInfoManage();
        }
        userInfoManage.setCallback(this, requestCallback);
    }

}
