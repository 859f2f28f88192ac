/*
 * Walks the user through changing the bound phone number in two steps held in a ViewFlipper. Step
 * 0 sends an SMS code to the entered phone and checks the phone and code formats; step 1 takes the
 * account password and submits the bind request. stepIndex tracks which flipper child is shown,
 * and registerModel carries the phone and code from step 0 to step 1, so bindNewPhone does nothing
 * unless validateStepOne has filled it. Both network calls report back through one shared callback
 * that tells the replies apart by the request codes 1008 and 1007. A successful bind logs the user
 * out and opens a result screen, whose OK result sends the app back to MainActivity.
 */
package com.xy.xyb.activity.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.xy.ui.ExtButton;
import com.xy.ui.ExtEditText;
import com.xy.utils.StringUtils;
import com.xy.utils.SysAlertDialog;
import com.xy.xyb.R;
import com.xy.xyb.activity.MainActivity;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.http.UserInfoManage;
import com.xy.xyb.model.myInfos.OtherRegisterModel;
import com.xy.xyb.util.UserUtils;
import com.xy.xyb.view.TimeCountView;

/**
 * 换绑手机
 */
public class UpdatePhoneActivity extends BaseActivity {
    /**
     * View fields are filled by UpdatePhoneActivity_ViewBinding and must not be read before the
     * layout is bound.
     */
    EditText etOlderPhone;
    Button btnGetVerificationCode;
    EditText etInputVerifyCode;
    ExtButton btnNextStep;
    LinearLayout llUpdatePhoneLayout1;
    ExtEditText etInputPws;
    ExtButton btnVerification;
    LinearLayout llUpdatePhoneLayout2;
    ViewFlipper vfContentLayout;

    /**
     * Countdown tied to the get-code button, built in initTimer and started once onSuccess reports
     * a sent code.
     */
    private TimeCountView timeCount;
    /**
     * 网络访问的管理器
     */
    private UserInfoManage userInfoManage;
    /**
     * 网络请求的回调
     */
    private OnHttpRequestCallback httpCallback;
    /**
     * registerModel:用于保存用户的注册信息数据
     */
    private OtherRegisterModel registerModel;
    /**
     * stepIndex:当前步骤的索引
     */
    private int stepIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pageTag is reused as the screen title in initTimer.
        pageTag = "换绑手机";
        setContentView(R.layout.activity_update_phone);
        // initHttp must run before any click, because sendVerifyCode and bindNewPhone call
        // userInfoManage, which is created there; initTimer runs after setContentView because it
        // uses the bound buttons.
        initHttp();
        initTimer();
    }

    /**
     * 点击事件集合
     */
    public void onViewClicked(View view) {
        // Dispatches by view id; the three ids are the ones the binding class wires to this
        // method, and any other id is ignored.
        switch (view.getId()) {
            case R.id.btn_update_phone_get_verification_code:
                //获取验证码
                sendVerifyCode();
                break;
            case R.id.btn_update_phone_next_step:
                //验证完成，下一步
                validateStepOne();
                break;
            case R.id.btn_update_phone_verification:
                //绑定新手机号
                bindNewPhone();
                break;
        }
    }

    /**
     * Description 验证输入的内容是否有效
     */
    private void validateStepOne() {
        String verifyCode = etInputVerifyCode.getText().toString().trim();
        String phone = etOlderPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showAlert("请输入手机号");
            etOlderPhone.requestFocus();
            return;
        }
        // Only the length is checked, not the digits: a 10-character entry such as 1380013800 is
        // rejected here, while any 11-character string passes.
        if (phone.length() != 11) {
            showAlert("手机号码输入错误，请重新输入");
            etOlderPhone.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            showAlert("请输入验证码");
            etInputVerifyCode.requestFocus();
            return;
        }
        // The code must be exactly 6 characters after trimming; a 5-digit entry stops here.
        if (verifyCode.length() != 6) {
            showAlert("验证码输入错误，请重新输入");
            etInputVerifyCode.requestFocus();
            return;
        }
        //保存registerModel数据
        registerModel = new OtherRegisterModel();
        registerModel.setPhoneNumber(phone);
        registerModel.setMsmCode(verifyCode);
        goNextStep();
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // Validates the phone the same way as validateStepOne, then sends it tagged 1008 so the
        // shared callback can recognise the reply; the progress dialog shown here stays up until
        // onSuccess or onFailure dismisses it.
        String phone = etOlderPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showAlert("请输入手机号");
            etOlderPhone.requestFocus();
            return;
        }
        if (phone.length() != 11) {
            showAlert("手机号码输入不正确，请重新输入");
            etOlderPhone.requestFocus();
            return;
        }
        //显示加载框
        SysAlertDialog.showProgress(this, "正在发送验证码...");
        //发送请求
        userInfoManage.updatePhoneCodeVerify2(1008, phone);
    }

    /**
     * Description 返回主页面
     */
    private void returnToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction("UpdatePhoneActivity");
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and closes the
        // activities above it instead of stacking a new copy; finish then removes this screen as
        // well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Description 初始化网络请求
     */
    private void initHttp() {
        // The null checks let initHttp run more than once: a repeat call only registers the same
        // callback on the same manager again.
        if (httpCallback == null) {
            httpCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int code, Object data) {
                    SysAlertDialog.dismissProgressDialog();
                    // 1008 is the send-code reply: the countdown starts and the next-step button,
                    // which initTimer and goNextStep keep disabled, is switched on.
                    if (code == 1008) {
                        showAlert("验证码已发送");
                        //倒计时
                        timeCount.start();
                        btnNextStep.setEnabled(true);
                        return;
                    }
                    // 1007 is the bind reply: the session is ended before the result screen opens,
                    // and request code 117 is the one onActivityResult matches.
                    if (code == 1007) {

                        UserUtils.getInstance().sendOfflineNotification();
                        UserUtils.getInstance().logout(UpdatePhoneActivity.this);

                        Intent intent = new Intent(UpdatePhoneActivity.this, OperateSucceedActivity.class);
                        intent.putExtra("BusinessType", 1);
                        startActivityForResult(intent, 117);
                        overridePendingTransition(R.anim.activity_up_in, R.anim.alpha_out);
                    }
                }

                @Override
                public void onFailure(int code, Object data) {
                    // Any failure of either request calls the countdown's onFinish and closes the
                    // progress dialog before the message is shown.
                    timeCount.onFinish();
                    SysAlertDialog.dismissProgressDialog();
                    // These four codes get a titled dialog with the returned text; only 10004
                    // takes the user back a step on confirm, for example from the password page to
                    // the phone page.
                    if (code == 10004 || code == 10005 || code == 10006 || code == 12000) {
                        SysAlertDialog.showAlertDialog(UpdatePhoneActivity.this, "温馨提示", data.toString(), "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //仅10004时返回上一步
                                if (code != 10004) {
                                    return;
                                }
                                goPreviousStep();
                            }
                        }, null, null);
                    } else {
                        showAlert(data.toString());
                    }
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

    private void initTimer() {
        setTitleText(pageTag);
        // 60000 ms in total with 1000 ms steps, giving 60 ticks on the get-code button.
        timeCount = new TimeCountView(60000L, 1000L, this, btnGetVerificationCode);
        // Next step stays off until a code has been sent, so step 0 cannot be passed without
        // requesting a code.
        btnNextStep.setEnabled(false);
    }


    /**
     * Description 上一步
     */
    private void goPreviousStep() {
        vfContentLayout.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_in_from_left));
        vfContentLayout.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_out_to_right));
        // At step 0 there is no earlier page, so back handling runs instead, and at step 0
        // onBackPressed goes straight to the default behaviour.
        if (stepIndex > 0) {
            stepIndex--;
        } else {
            onBackPressed();
        }
        vfContentLayout.setDisplayedChild(stepIndex);
        // Dropping the model makes bindNewPhone send nothing until validateStepOne runs again.
        registerModel = null;
    }

    /**
     * Description 下一步
     */
    private void goNextStep() {
        vfContentLayout.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_in_from_right));
        vfContentLayout.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_out_to_left));
        // From step 0 this moves to 1; disabling next step and clearing the code field mean a
        // return to step 0 needs a freshly sent code.
        stepIndex++;
        vfContentLayout.setDisplayedChild(stepIndex);
        btnNextStep.setEnabled(false);
        etInputVerifyCode.setText("");
    }

    /**
     * Description 绑定新手机号
     */
    private void bindNewPhone() {
        String password = etInputPws.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showAlert("请输入您的账号密码");
            etInputPws.requestFocus();
            return;
        }
        if (!StringUtils.isValidPassword(password)) {
            showAlert("密码必须是6-16位数字或字母");
            etInputPws.requestFocus();
            return;
        }
        // Without a model from step 0, nothing is sent and no message is shown.
        if (registerModel == null) {
            return;
        }
        //保存密码
        registerModel.setPassword(password);
        //显示加载框
        SysAlertDialog.showProgress(this, "号码绑定中...");

        // Tagged 1007 so that onSuccess logs out and opens the result screen.
        userInfoManage.updatePhone2(1007, registerModel);
    }

    /**
     * Description 操作成功页面返回后回到主页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from request 117 returns to MainActivity; any other result leaves this
        // screen open.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 117) {
            returnToMain();
        }
    }

    @Override
    public void onBackPressed() {
        // On the password page, back asks for confirmation and then finishes directly instead of
        // returning to step 0; on step 0 the default back behaviour applies.
        if (stepIndex == 1) {
            SysAlertDialog.showAlertDialog(this, "", "您还未完成修改手机的绑\n定，确定退出吗？", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UpdatePhoneActivity.this.finish();
                }
            }, "取消", null);
        } else {
            super.onBackPressed();
        }
    }
}
