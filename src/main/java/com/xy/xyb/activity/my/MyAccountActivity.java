/*
 * Shows the wallet balance and a grid of recharge amounts, and runs a recharge through either the
 * Alipay helper or WeChat Pay. requestData gives one shared OnHttpRequestCallback to both
 * managers, and every response goes through its onSuccess switch on the request code. Startup
 * chains the recharge list (610) into the balance (601). A payment chains order (503), payment
 * parameters (520) and status check (550). The orderNumber and payType fields carry state between
 * these asynchronous steps, so they must stay set until the 550 result is handled.
 */
package com.xy.xyb.activity.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.xy.ui.ExtButton;
import com.xy.ui.MyGridView;
import com.xy.utils.Log;
import com.xy.utils.SysAlertDialog;
import com.xy.xyb.R;
import com.xy.xyb.adapter.my.MyAccountAdapter;
import com.xy.xyb.alipay.PayUtil;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.http.CourseManages;
import com.xy.xyb.http.MyInfoManages;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.course.OrderPayModel;
import com.xy.xyb.model.myInfos.RechargeMoneyModel;
import com.xy.xyb.view.OrderPayDialog;
import com.xy.xyb.view.SelectPayTypeDialog;
import com.xy.xyb.wxpay.WxPayUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountActivity extends BaseActivity {
    /**
     * These view fields are filled by MyAccountActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and they are null before that.
     */
    TextView tvAccountMoney;
    MyGridView gvAccountMoneyList;
    ExtButton btnAccountPay;
    LinearLayout llListLoading;
    ExtButton btnTitleBarRight;
    TextView tvGetListInfoHint;

    private OnHttpRequestCallback requestCallback;
    private MyInfoManages myInfoManager;
    private CourseManages courseManager;
    private MyAccountAdapter adapter;
    /**
     * Set only by a grid tap, which is also what enables the pay button, so showPayDialog can read
     * its id.
     */
    private RechargeMoneyModel selectedRecharge;

    private MyBroadcast payReceiver;
    //0：支付宝，其他：微信
    private int payType = 0;

    /**
     * 支付宝支付
     */
    PayUtil payUtil = new PayUtil(this) {
        @Override
        public void onPaySuccess() {
            //支付完成，请求服务器，确定用户是否已经支付成功
            SysAlertDialog.showProgress(MyAccountActivity.this, "确认支付状态");
            // Uses the orderNumber stored from the 503 response, and the answer arrives as code
            // 550 in onSuccess.
            courseManager.getOrderPayState2(550, orderNumber);
        }

        @Override
        public void onPayFailed() {
            showAlert("付款失败");
        }
    };
    /**
     * Trade number from the 503 response, reused for the 520 request and for both 550 status
     * checks (Alipay callback and broadcast), and null until an order succeeds.
     */
    private String orderNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "我的账户";
        setContentView(R.layout.activity_my_account);
        ButterKnife.bind(this);

        // requestData must run before initViews, because initViews calls
        // myInfoManager.requestRechargeList and the manager is only created here.
        requestData();
        registerPayReceiver();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Guards the case where onCreate did not reach registerPayReceiver.
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
        }
        super.onDestroy();
    }

    /**
     * Called by the debounced click listeners set up in the view binding for the pay button and
     * the title-bar button.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_my_account_pay:
                showPayDialog();
                break;
            case R.id.btn_title_bar_right:
                //充值记录
                startActivity(new Intent(this, RechargeRecordListActivity.class));
                break;
        }
    }

    private void registerPayReceiver() {
        payReceiver = new MyBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        //支付成功广播
        intentFilter.addAction("1024");
        // Any broadcast with this action starts a 550 status check for the current orderNumber
        // (see MyBroadcast).
        registerReceiver(payReceiver, intentFilter);
    }

    private void showPayDialog() {
        SelectPayTypeDialog dialog = new SelectPayTypeDialog(this);
        dialog.setOnPayTypeClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog's index becomes payType, so 0 selects Alipay and any other value
                // selects WeChat in the 520 handler.
                payType = which;
                // This progress dialog stays up across the 503 and 520 steps and is dismissed
                // after the payment parameters are handed off or on failure.
                SysAlertDialog.showProgress(MyAccountActivity.this,"正在付款，请稍后...");
                //下单
                courseManager.getOrderPayInfo2(503, selectedRecharge.getId(), 1000);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void requestData() {
        // The callback and managers are created once, but init is called on each pass so both
        // managers always hold this activity and the same callback.
        if (requestCallback == null) {
            requestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccessCode(int code, int successCode) {

                }

                @Override
                public void onSuccess(int code, Object object) {
                    // Each branch matches the code passed with the request that produced the
                    // response.
                    if(code == 601){
                        //账户余额
                        llListLoading.setVisibility(View.GONE);
                        if (object != null) {
                            tvAccountMoney.setText(object.toString());
                        }
                    }else if (code == 610) {
                        //充值栏目设置
                        ArrayList<RechargeMoneyModel> result = (ArrayList<RechargeMoneyModel>) object;
                        if (result != null) {
                            // The recharge-records button is enabled only when a list actually
                            // arrives.
                            btnTitleBarRight.setEnabled(true);
                            adapter.setItems(result);
                        }
                        // The balance is requested even when the list is null, so the loading view
                        // stays visible until the 601 response hides it.
                        myInfoManager.requestUserWallet(601);
                    } else if(code == 503){
                        //下单结果
                        OrderPayModel result = (OrderPayModel) object;
                        // A missing or empty trade number counts as a failed order, and the
                        // progress dialog is closed here.
                        if(result != null && !TextUtils.isEmpty(result.getOutTradeNo())){
                            orderNumber = result.getOutTradeNo();
                            //请求支付信息
                            courseManager.getOrderPayStr2(520,orderNumber,payType);
                        }else{
                            SysAlertDialog.dismissProgressDialog();
                            showAlert("付款失败");
                        }
                    }else if(code == 520){
                        //支付信息
                        OrderPayModel result = (OrderPayModel) object;
                        // For payType 0 the order string goes straight to the Alipay helper.
                        // Otherwise it is parsed as JSON, and its lowercase keys are copied into a
                        // WeChat PayReq.
                        if(payType == 0){
                            payUtil.pay(result.getOrderString());
                        }else{
                            try {
                                JSONObject jsonObject = new JSONObject(result.getOrderString());
                                PayReq payReq = new PayReq();
                                payReq.appId = jsonObject.getString("appid");
                                payReq.partnerId = jsonObject.getString("partnerid");
                                payReq.prepayId = jsonObject.getString("prepayid");
                                payReq.nonceStr = jsonObject.getString("noncestr");
                                payReq.timeStamp = jsonObject.getString("timestamp");
                                payReq.packageValue = jsonObject.getString("package");
                                payReq.sign = jsonObject.getString("sign");
                                new WxPayUtil(MyAccountActivity.this,payReq);
                            } catch (JSONException e) {
                                // A parse failure is only logged, and the dismissal below still
                                // runs, so the user sees no message.
                                Log.error("MyAccountActivity",e.getMessage());
                            }
                        }
                        // The outcome arrives later through onPaySuccess/onPayFailed or the
                        // broadcast, and either one leads to a 550 check.
                        SysAlertDialog.dismissProgressDialog();
                    }else if(code == 550){
                        //订单支付状态
                        SysAlertDialog.dismissProgressDialog();
                        OrderPayModel result = (OrderPayModel) object;
                        // Order state 3 shows the loading view again, re-requests the balance (the
                        // 601 branch hides it) and opens the success screen.
                        if(result.getOrderState() == 3){
                            //付款成功
                            llListLoading.setVisibility(View.VISIBLE);
                            myInfoManager.requestUserWallet(601);
                            startActivity(new Intent(MyAccountActivity.this, OperateSucceedActivity.class));
                            overridePendingTransition(R.anim.activity_up_in,R.anim.alpha_out);
                        }else{
                            // Suffixes are appended by state: -1, 0 and 1 add the waiting text, 2
                            // and 4 add the timeout text, and any other state keeps the base
                            // message. For example, state 4 yields the base text plus "已超时".
                            String msg = "很抱歉，未完成支付！";
                            switch (result.getOrderState()){
                                case -1:
                                case 0:
                                case 1:
                                     msg = msg + "等待付款";
                                     break;
                                case 2:
                                case 4:
                                    msg = msg + "已超时";
                                    break;
                            }
                            OrderPayDialog payDialog = new OrderPayDialog(MyAccountActivity.this,false,msg);
                            payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });
                            // The dialog cannot be cancelled, and dismissing it finishes this
                            // activity through the listener above.
                            payDialog.setCancelable(false);
                            payDialog.show();
                        }
                    }
                }

                @Override
                public void onFailure(int flag, Object object) {
                    // Any failed request hides the loading view, closes the progress dialog and
                    // shows the object's text in an alert.
                    llListLoading.setVisibility(View.GONE);
                    SysAlertDialog.dismissProgressDialog();
                    SysAlertDialog.showAlertDialog(MyAccountActivity.this,"温馨提示",object.toString(),"确定",null,null,null);
                }
            };
        }
        if (myInfoManager == null) {
            myInfoManager = new MyInfoManages();
        }
        myInfoManager.init(this, requestCallback);
        if(courseManager == null){
            courseManager = new CourseManages();
        }
        courseManager.init(this,requestCallback);
    }

    private void initViews() {
        setTitleText(pageTag);

        btnTitleBarRight.setText("充值记录");
        btnTitleBarRight.setVisibility(View.VISIBLE);
        tvGetListInfoHint.setVisibility(View.GONE);
        // Both buttons start disabled: the pay button waits for a grid selection and the records
        // button waits for the 610 list.
        btnAccountPay.setEnabled(false);
        btnTitleBarRight.setEnabled(false);

        gvAccountMoneyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedRecharge = adapter.getItem(position);
                // Marks the tapped position in the adapter and enables paying for the
                // selectedRecharge item.
                adapter.setSelectedItem(position);
                btnAccountPay.setEnabled(true);
            }
        });

        // The adapter must be in place before the 610 response reaches adapter.setItems.
        adapter = new MyAccountAdapter(this);
        gvAccountMoneyList.setAdapter(adapter);

        //获取充值栏目设置
        llListLoading.setVisibility(View.VISIBLE);
        myInfoManager.requestRechargeList(610);
    }

    /**
     * Non-static so that it can reach courseManager and the orderNumber of the enclosing activity.
     */
    public class MyBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored.
            if (action == null) {
                return;
            }
            if (action.equals("1024")) {
                //返回支付成功，确定服务器支付状态
                SysAlertDialog.showProgress(MyAccountActivity.this, "确认支付状态");
                // Same status check as the Alipay success path, and its result is handled by the
                // 550 branch.
                courseManager.getOrderPayState2(550, orderNumber);
            }
        }
    }
}
