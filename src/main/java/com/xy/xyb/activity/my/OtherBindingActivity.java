/*
 * Lets the signed-in user link or unlink QQ, WeChat and Sina Weibo accounts, which the code keys
 * as number types 2, 4 and 6. On start it asks for the current link state under tag 1450 and draws
 * it with updateBindingViews. A row click either opens an unlink confirmation, if that account is
 * already linked, or starts authorization through QQLogin or a ShareSDK Platform. Authorization
 * results from QQLogin and from the ShareSDK listener callbacks all reach handleMessage through
 * the handler, which fills registerModel and calls submitBinding. Link and unlink both go out
 * under tag 1430, and the shared bandInfo and registerModel decide which flags change and which
 * messages follow.
 */
package com.xy.xyb.activity.my;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.MobSDK;
import com.xy.utils.SysAlertDialog;
import com.xy.xyb.R;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.http.UserInfoManage;
import com.xy.xyb.model.myInfos.OtherBandInfoModel;
import com.xy.xyb.model.myInfos.OtherRegisterModel;
import com.xy.xyb.tencent.QQLogin;

import java.util.HashMap;

/**
 * 其他第三方账号绑定
 */
public class OtherBindingActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {

    /**
     * Filled by OtherBindingActivity_ViewBinding; the title views also supply the platform name
     * for the unlink prompt in showUnbindDialog.
     */
    TextView tvTitleName;
    TextView tvOtherBingingWechatTitle;
    TextView tvOtherBingingWechatName;
    TextView tvOtherBingingQqTitle;
    TextView tvOtherBingingQqName;
    TextView tvOtherBingingSinaTitle;
    TextView tvOtherBingingSinaName;
    LinearLayout llListLoading;

    private OnHttpRequestCallback requestCallback;
    private UserInfoManage userInfoManage;
    /**
     * Link state from the tag 1450 reply; null until it arrives, and bindPlatform refuses clicks
     * until then. Successful tag 1430 replies flip its flags in place instead of reloading it.
     */
    private OtherBandInfoModel bandInfo;
    /**
     * Created in initView on the thread running onCreate, so messages posted from the SDK
     * callbacks are handled on that thread's looper, where view and dialog work is allowed.
     */
    private Handler handler;
    /**
     * Request body for one link or unlink attempt; bindPlatform replaces it on each row click, and
     * its number type picks the branch in every later switch. An open id of "-1" marks an unlink
     * request.
     */
    private OtherRegisterModel registerModel;

    /**
     * Must run after initRequest, which creates userInfoManage; shows both loading indicators and
     * asks for the link state, and the shared callback hides llListLoading when the reply comes.
     */
    private void initView() {
        // Initialises the Mob SDK before any ShareSDK.getPlatform call in bindPlatform.
        MobSDK.init(this);
        handler = new Handler(this);
        tvTitleName.setText("社交账号绑定");
        findViewById(R.id.i_other_binging_loading).setVisibility(View.VISIBLE);
        llListLoading.setVisibility(View.VISIBLE);
        userInfoManage.getLoginUserInfo2(1450);
    }

    /**
     * Builds the shared callback once and registers it on userInfoManage; replies to both 1450 and
     * 1430 pass through it, so the request tag is what tells them apart.
     */
    private void initRequest() {
        if (requestCallback == null) {
            requestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int requestTag, Object object) {
                    // Success for either tag first clears the progress dialog and the list loader.
                    SysAlertDialog.dismissProgressDialog();
                    llListLoading.setVisibility(View.GONE);
                    if (requestTag == 1450) {
                        bandInfo = (OtherBandInfoModel) object;
                        // A null reply leaves bandInfo null, so later row clicks stop at the
                        // 绑定信息异常 alert.
                        if (bandInfo == null) {
                            showAlert("加载信息失败");
                            return;
                        }
                        updateBindingViews();
                    } else if (requestTag == 1430) {
                        // Used as the nickname on unlink, so after unlinking the nickname is empty
                        // and updateBindingViews falls back to 未绑定.
                        String openId = "";
                        switch (registerModel.getNumberType()) {
                            case 2:
                                // Flips the flag from its state before the request, so one tag
                                // serves both actions. Example: isBandQq() true → setBandQq(0) →
                                // nickname set to "" → alert QQ解绑成功.
                                bandInfo.setBandQq(!bandInfo.isBandQq() ? 1 : 0);
                                bandInfo.setQqNickName(bandInfo.isBandQq() ? registerModel.getNickName() : openId);
                                showAlert(bandInfo.isBandQq() ? "QQ绑定成功" : "QQ解绑成功");
                                break;
                            case 4:
                                bandInfo.setBandWeiXin(!bandInfo.isBandWeiXin() ? 1 : 0);
                                bandInfo.setWeiXinNickName(bandInfo.isBandWeiXin() ? registerModel.getNickName() : openId);
                                showAlert(bandInfo.isBandWeiXin() ? "微信绑定成功" : "微信解绑成功");
                                break;
                            case 6:
                                bandInfo.setBandWeiBo(!bandInfo.isBandWeiBo() ? 1 : 0);
                                bandInfo.setWeiBoNickName(bandInfo.isBandWeiBo() ? registerModel.getNickName() : openId);
                                showAlert(bandInfo.isBandWeiBo() ? "新浪微博绑定成功" : "新浪微博解绑成功");
                                break;
                            default:
                                break;
                        }
                        // Redraws from the flipped flags without asking the server again.
                        updateBindingViews();
                    }
                }

                @Override
                public void onSuccessCode(int requestTag, int resultCode) {

                }

                @Override
                public void onFailure(int requestTag, Object object) {
                    SysAlertDialog.dismissProgressDialog();
                    llListLoading.setVisibility(View.GONE);
                    // On failure only the open id tells link from unlink: showUnbindDialog sets it
                    // to "-1", while a link attempt carries the id from authorization.
                    if (requestTag == 1430) {
                        switch (registerModel.getNumberType()) {
                            case 2:
                                if ("-1".equals(registerModel.getOpenId())) {
                                    showAlert("QQ解绑失败");
                                } else {
                                    showAlert("QQ绑定失败");
                                }
                                break;
                            case 4:
                                if ("-1".equals(registerModel.getOpenId())) {
                                    showAlert("微信解绑失败");
                                } else {
                                    showAlert("微信绑定失败");
                                }
                                break;
                            case 6:
                                if ("-1".equals(registerModel.getOpenId())) {
                                    showAlert("新浪微博解绑失败");
                                } else {
                                    showAlert("新浪微博绑定失败");
                                }
                                break;
                            default:
                                break;
                        }
                    } else if (requestTag == 12005) {
                        SysAlertDialog.showAlertDialog(OtherBindingActivity.this, "绑定提示", object.toString(),
                                "确定", null, null, null);
                    } else {
                        showAlert(object.toString());
                    }
                }
            };
        }
        // Created only once, so calling initRequest again reuses the same manager and callback.
        if (userInfoManage == null) {
            userInfoManage = new UserInfoManage();
        }
        userInfoManage.setCallback(this, requestCallback);
    }

    /**
     * 提交绑定，解绑
     */
    private void submitBinding() {
        // Stops an authorization that returned no user id; WeChat (type 4) also needs a unionid,
        // which handleMessage copies only for that platform.
        if (TextUtils.isEmpty(registerModel.getOpenId())) {
            showAlert("未获取到授权信息");
            return;
        }
        if (registerModel.getNumberType() == 4) {
            if (TextUtils.isEmpty(registerModel.getUnionid())) {
                showAlert("未获取到授权信息");
                return;
            }
        }
        // The progress dialog is closed by onSuccess or onFailure of the shared callback.
        SysAlertDialog.showProgress(this, "正在绑定中...");
        userInfoManage.userOtherBinding2(1430, registerModel);
    }

    /**
     * 更新状态
     */
    private void updateBindingViews() {
        // Each row shows its _s icon when linked and _n when not; the name text prefers the
        // nickname and uses 已绑定 or 未绑定 only when it is empty, so a linked account with no nickname
        // reads 已绑定.
        tvOtherBingingWechatTitle.setCompoundDrawablesWithIntrinsicBounds(bandInfo.isBandWeiXin() ?
                R.mipmap.other_binging_wechat_s : R.mipmap.other_binging_wechat_n, 0, 0, 0);
        tvOtherBingingQqTitle.setCompoundDrawablesWithIntrinsicBounds(bandInfo.isBandQq() ?
                R.mipmap.other_binging_qq_s : R.mipmap.other_binging_qq_n, 0, 0, 0);
        tvOtherBingingSinaTitle.setCompoundDrawablesWithIntrinsicBounds(bandInfo.isBandWeiBo() ?
                R.mipmap.other_binging_sina_s : R.mipmap.other_binging_sina_n, 0, 0, 0);
        tvOtherBingingWechatName.setText(!TextUtils.isEmpty(bandInfo.getWeiXinNickName()) ?
                bandInfo.getWeiXinNickName() : (bandInfo.isBandWeiXin() ? "已绑定" : "未绑定"));
        tvOtherBingingQqName.setText(!TextUtils.isEmpty(bandInfo.getQqNickName()) ?
                bandInfo.getQqNickName() : (bandInfo.isBandQq() ? "已绑定" : "未绑定"));
        tvOtherBingingSinaName.setText(!TextUtils.isEmpty(bandInfo.getWeiBoNickName()) ?
                bandInfo.getWeiBoNickName() : (bandInfo.isBandWeiBo() ? "已绑定" : "未绑定"));
    }

    /**
     * 解除绑定
     */
    private void showUnbindDialog() {
        // The prompt names the platform with the row's title text; an unknown type leaves it
        // empty.
        String text = "";
        switch (registerModel.getNumberType()) {
            case 2:
                text = tvOtherBingingQqTitle.getText().toString();
                break;
            case 4:
                text = tvOtherBingingWechatTitle.getText().toString();
                break;
            case 6:
                text = tvOtherBingingSinaTitle.getText().toString();
                break;
            default:
                break;
        }
        // Marks the request as an unlink before the dialog opens; if the user cancels, the next
        // row click builds a new registerModel, so the marker does not carry over.
        registerModel.setOpenId("-1");
        SysAlertDialog.showAlertDialog(this, "绑定提示", "要解除与" + text + "账号的绑定吗", "解除绑定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SysAlertDialog.showProgress(OtherBindingActivity.this, "正在解绑中...");
                        // Sent only on confirm; the 取消 button has no listener and sends nothing.
                        userInfoManage.userOtherBinding2(1430, registerModel);
                    }
                }, "取消", null);
    }

    /**
     * Kept from loginQq until message 10, since handleMessage reads the open id, token and
     * nickname back from it.
     */
    private QQLogin qqLogin;

    @Override
    public boolean handleMessage(Message msg) {
        // Cases 11 and 15 take a ShareSDK Platform from msg.obj, 12, 13 and 14 close the progress
        // dialog (13 and 14 with a toast), and 10 reads the QQLogin results. Returning false lets
        // the Handler's own handleMessage run too, which a plain Handler leaves empty.
        switch (msg.what) {
            case 11:
            case 15:
                Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
                Platform platform = (Platform) msg.obj;
                String userId = platform.getDb().getUserId();
                String token = platform.getDb().getToken();
                //用户昵称
                String userName = platform.getDb().getUserName();
                registerModel.setOpenId(userId);
                registerModel.setAccessToken(token);
                registerModel.setNickName(userName);
                // Only WeChat's unionid is copied, matching the extra check in submitBinding.
                if (registerModel.getNumberType() == 4) {
                    String unionid = platform.getDb().get("unionid");
                    registerModel.setUnionid(unionid);
                }
                submitBinding();
                break;
            case 12:
                SysAlertDialog.dismissProgressDialog();
                break;
            case 13:
                SysAlertDialog.dismissProgressDialog();
                Toast.makeText(this, "取消授权", Toast.LENGTH_SHORT).show();
                break;
            case 14:
                SysAlertDialog.dismissProgressDialog();
                Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
                break;
            case 10:
                // QQLogin was given this handler in loginQq; this branch expects its getters to
                // hold the login result by the time message 10 arrives.
                String openid2 = qqLogin.getOpenId();
                String accessToken2 = qqLogin.getAccessToken();
                String nickname2 = qqLogin.getNickname();
                registerModel.setOpenId(openid2);
                registerModel.setAccessToken(accessToken2);
                registerModel.setNickName(nickname2);
                submitBinding();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Each ShareSDK callback only packs its data into a Message so the dialog and toast work runs
     * in handleMessage on the handler's thread. Callbacks with an action code other than 8 are not
     * forwarded.
     */
    @Override
    public void onCancel(Platform arg0, int arg1) {
        if (arg1 == 8) {
            Message msg = new Message();
            msg.what = 13;
            msg.arg1 = 3;
            msg.arg2 = arg1;
            msg.obj = arg0;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        if (action == 8) {
            Message msg = new Message();
            msg.what = 15;
            msg.arg1 = 1;
            msg.arg2 = action;
            // The Platform goes in msg.obj, not res, because handleMessage reads the id, token and
            // nickname from platform.getDb().
            msg.obj = plat;
            handler.sendMessage(msg);
        }
        System.out.println(res);
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        if (arg1 == 8) {
            Message msg = new Message();
            msg.what = 14;
            msg.arg1 = 2;
            msg.arg2 = arg1;
            // msg.obj holds the Throwable here, which case 14 does not read.
            msg.obj = arg2;
            handler.sendMessage(msg);
        }
        arg2.printStackTrace();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initRequest must precede initView because initView sends the first request through
        // userInfoManage.
        super.onCreate(savedInstanceState);
        pageTag = "社交账号绑定";
        setContentView(R.layout.activity_other_binging);
        initRequest();
        initView();
    }

    /**
     * Bound to the three row layouts by the view binding; maps each row to its number type.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_other_binging_wechat:
                bindPlatform(4);
                break;
            case R.id.ll_other_binging_qq:
                bindPlatform(2);
                break;
            case R.id.ll_other_binging_sina:
                bindPlatform(6);
                break;
        }
    }

    /**
     * Needs bandInfo from the first reply. Starts a fresh request model on every click, then
     * unlinks if the platform is linked, otherwise authorizes: QQ through QQLogin, WeChat and
     * Weibo through ShareSDK. An unknown type creates the model and does nothing more.
     */
    private void bindPlatform(int numberType) {
        if (bandInfo == null) {
            showAlert("绑定信息异常");
            return;
        }
        registerModel = new OtherRegisterModel();
        registerModel.setNumberType(numberType);
        switch (numberType) {
            case 2:
                if (bandInfo.isBandQq()) {
                    showUnbindDialog();
                } else {
                    loginQq();
                }
                break;
            case 4:
                if (bandInfo.isBandWeiXin()) {
                    showUnbindDialog();
                } else {
                    Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                    authorize(platform);
                }
                break;
            case 6:
                if (bandInfo.isBandWeiBo()) {
                    showUnbindDialog();
                } else {
                    Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    authorize(sinaWeibo);
                }
                break;
            default:
                break;
        }
    }

    private void loginQq() {
        // A new QQLogin per attempt, reporting back through handler.
        qqLogin = new QQLogin(this, handler);
        qqLogin.login();
    }

    //授权
    private void authorize(Platform plat) {
        // Drops a still-valid stored authorization so the id returned belongs to the account
        // chosen now.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        // The result of showUser comes back to this activity's onComplete, onError or onCancel.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.showUser(null);

    }
}
