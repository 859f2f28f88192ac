/*
 * Shows one course order (cover, title, price, discount, order number and Yibei wallet balance)
 * and lets the user pay for it with the method picked in a radio group. onCreate binds one shared
 * HTTP callback to both CourseManages and MyInfoManages, then sets up the views, registers a
 * broadcast receiver and loads the order passed in the launching Intent. Every server reply
 * reaches that callback and is routed by its integer request code: 503 fills in the order number,
 * 520 carries the payment string, 550 carries the order state and 601 carries the wallet balance.
 * A confirm click requests a payment string for the current payType. Alipay success, or a "1024"
 * broadcast, then triggers an order-state query, and the dialog it opens ends the page with
 * RESULT_OK. orderInfo is the shared state: it starts from the Intent, gains its trade number and
 * create date from the 503 reply, and gates the confirm button.
 */
package com.xy.xyb.activity.course;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.xy.ui.ExtButton;
import com.xy.ui.MyRadioGroup;
import com.xy.ui.PreviewFrameLayout;
import com.xy.ui.RoundImageView;
import com.xy.utils.DateTimeUtils;
import com.xy.utils.Log;
import com.xy.utils.SysAlertDialog;
import com.xy.xyb.R;
import com.xy.xyb.activity.my.MyAccountActivity;
import com.xy.xyb.alipay.PayUtil;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.http.CourseManages;
import com.xy.xyb.http.MyInfoManages;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.course.OrderPayModel;
import com.xy.xyb.util.XYBUtils;
import com.xy.xyb.view.OrderPayDialog;
import com.xy.xyb.wxpay.WxPayUtil;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 订单支付页面
 */
public class OrderPayDetailActivity extends BaseActivity {
    @BindView(R.id.rb_order_pay_type_yibei)
    RadioButton rbOrderPayTypeYibei;
    @BindView(R.id.rg_order_pay_type_checked)
    MyRadioGroup rgOrderPayTypeChecked;
    @BindView(R.id.iv_order_course_system_img)
    RoundImageView ivOrderCourseSystemImg;
    @BindView(R.id.tv_order_course_system_title)
    TextView tvOrderCourseSystemTitle;
    @BindView(R.id.tv_order_course_system_price)
    TextView tvOrderCourseSystemPrice;
    @BindView(R.id.tv_order_course_system_date)
    TextView tvOrderCourseSystemDate;
    @BindView(R.id.ll_order_course_system)
    LinearLayout llOrderCourseSystem;
    @BindView(R.id.iv_order_course_live_img)
    RoundImageView ivOrderCourseLiveImg;
    @BindView(R.id.prl_order_course_live_img)
    PreviewFrameLayout prlOrderCourseLiveImg;
    @BindView(R.id.tv_order_course_live_title)
    TextView tvOrderCourseLiveTitle;
    @BindView(R.id.tv_order_course_live_price)
    TextView tvOrderCourseLivePrice;
    @BindView(R.id.tv_order_course_live_date)
    TextView tvOrderCourseLiveDate;
    @BindView(R.id.ll_order_course_live)
    LinearLayout llOrderCourseLive;
    @BindView(R.id.iv_order_course_audio_img)
    RoundImageView ivOrderCourseAudioImg;
    @BindView(R.id.tv_order_course_audio_title)
    TextView tvOrderCourseAudioTitle;
    @BindView(R.id.tv_order_course_audio_price)
    TextView tvOrderCourseAudioPrice;
    @BindView(R.id.tv_order_course_audio_date)
    TextView tvOrderCourseAudioDate;
    @BindView(R.id.ll_order_course_audio)
    LinearLayout llOrderCourseAudio;

    @BindView(R.id.tv_order_pay_price)
    TextView tvOrderPayPrice;//金额
    @BindView(R.id.tv_order_pay_discounts_type)
    TextView tvOrderPayDiscountsType;//优惠类型
    @BindView(R.id.tv_order_pay_events_name)
    TextView tvOrderPayEventsName;//活动名称
    @BindView(R.id.tv_order_pay_discounts)
    TextView tvOrderPayDiscounts;//优惠金额
    @BindView(R.id.ll_order_pay_discounts)
    LinearLayout llOrderPayDiscounts;//优惠显示
    @BindView(R.id.tv_order_pay_ment)
    TextView tvOrderPayMent;//实付金额
    @BindView(R.id.tv_order_pay_id)
    TextView tvOrderPayId;//订单号
    @BindView(R.id.tv_order_pay_yibei_money)
    TextView tvOrderPayYibeiMoney;//艺贝余额
    @BindView(R.id.tv_order_pay_yibei_money_hint)
    TextView tvOrderPayYibeiMoneyHint;//艺贝余额不足提示
    @BindView(R.id.btn_order_pay_yibei_money_recharge)
    ExtButton btnYibeiMoneyRecharge;//艺贝充值按钮

    @BindView(R.id.ll_order_pay_confirm_btn)
    LinearLayout llOrderPayConfirmBtn;//确认按钮
    @BindView(R.id.ll_loading_waiting)
    LinearLayout llLoadingWaiting;

    /**
     * Registered in onCreate and unregistered in onDestroy when non-null.
     */
    private MyBroadcast broadcastReceiver;

    private OnHttpRequestCallback httpCallback;
    private CourseManages courseManages;
    private MyInfoManages myInfoManages;
    private OrderPayModel orderInfo;
    private String action;
    /**
     * Set just before the recharge screen opens; onResume clears it and reloads the balance once.
     */
    private boolean needRefresh;//返回刷新数据
    /**
     * The value is sent unchanged to getOrderPayStr2 and checked again in the 520 reply. 3 needs
     * no client-side payment, 0 goes to PayUtil, and any other value is parsed as a WeChat pay
     * JSON.
     */
    private int payType = 0;//0:支付宝，1微信，3：艺贝

    /**
     * Listens for the single action "1024", whose arrival leads to confirmOrder. onCreate
     * registers it before any order data loads, so it is in place before a payment can start.
     */
    private void registerBroadcast() {
        broadcastReceiver = new MyBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("1024");
        registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Reads the Intent action and the OrderPayModel stored under "OrderPayInfo". If that model is
     * absent it returns at once, leaving every course panel hidden and the confirm button
     * disabled. It issues requests through courseManages and myInfoManages, so initCallback must
     * have run first. packMainType 0, 1 or 2 picks which of the three panels shows; any other
     * value shows none of them.
     */
    private void initOrderData() {
        // Resets payType to 1, the value the radio listener gives the weixin button, whenever
        // order data loads.
        payType = 1;
        action = this.getIntent().getAction();
        this.orderInfo = (OrderPayModel) this.getIntent().getSerializableExtra("OrderPayInfo");
        if (orderInfo == null) return;
        switch (orderInfo.getPackMainType()) {
            case 0:
                llOrderCourseSystem.setVisibility(View.VISIBLE);
                //课程封面图片
                GlideApp.with(this).load(orderInfo.getCoverImageUrl()).error(R.drawable.live_item_img_bg).placeholder(R.drawable.live_item_img_bg)
                        .fallback(R.drawable.live_item_img_bg).into(ivOrderCourseSystemImg);
                //课程标题
                tvOrderCourseSystemTitle.setText(TextUtils.isEmpty(orderInfo.getTitle()) ? "" : orderInfo.getTitle());
                //价格
                tvOrderCourseSystemPrice.setText(String.valueOf(orderInfo.getShowNowPrice()));

                break;
            case 1:
                llOrderCourseLive.setVisibility(View.VISIBLE);
                //课程封面图片
                GlideApp.with(this).load(orderInfo.getCoverImageUrl()).error(R.drawable.live_item_img_bg).placeholder(R.drawable.live_item_img_bg)
                        .fallback(R.drawable.live_item_img_bg).into(ivOrderCourseLiveImg);
                //课程标题
                tvOrderCourseLiveTitle.setText(TextUtils.isEmpty(orderInfo.getTitle()) ? "" : orderInfo.getTitle());
                //价格
                tvOrderCourseLivePrice.setText(String.valueOf(orderInfo.getShowNowPrice()));
                break;
            case 2:
                llOrderCourseAudio.setVisibility(View.VISIBLE);
                //课程封面图片
                GlideApp.with(this).load(orderInfo.getCoverImageUrl()).error(R.drawable.live_item_img_bg).placeholder(R.drawable.live_item_img_bg)
                        .fallback(R.drawable.live_item_img_bg).into(ivOrderCourseAudioImg);
                //课程标题
                tvOrderCourseAudioTitle.setText(TextUtils.isEmpty(orderInfo.getTitle()) ? "" : orderInfo.getTitle());
                //价格
                tvOrderCourseAudioPrice.setText(String.valueOf(orderInfo.getShowNowPrice()));
                break;
        }

        // Shows the display price first; the order-list branch below replaces it with getPrice.
        tvOrderPayPrice.setText(String.valueOf(orderInfo.getShowNowPrice()));

        //优惠
        llOrderPayDiscounts.setVisibility((orderInfo.getCheapType() > 0) ? View.VISIBLE : View.GONE);
        switch (orderInfo.getCheapType()) {
            case 1:
                tvOrderPayDiscountsType.setText("折扣优惠");
                tvOrderPayDiscounts.setText(orderInfo.getDiscountStr());
                break;
            case 2:
                tvOrderPayDiscountsType.setText("减免");
                tvOrderPayDiscounts.setText(String.valueOf(orderInfo.getReductionNum()));
                break;
            case 3:
                tvOrderPayDiscountsType.setText("活动优惠");
                tvOrderPayEventsName.setText(orderInfo.getActiveName());
                tvOrderPayEventsName.setVisibility(View.VISIBLE);
                tvOrderPayDiscounts.setText(String.valueOf(orderInfo.getActivePrice()));
                break;
        }
        // The amount actually paid; showYibeiBalance compares the wallet balance against this same
        // getPrice.
        tvOrderPayMent.setText(String.valueOf(orderInfo.getPrice()));

        // The loading overlay stays up until something clears it. The order-list branch hides it
        // at once; the other branch waits for the 503 success or failure.
        llLoadingWaiting.setVisibility(View.VISIBLE);
        // When the launching action is "MyOrderListActivity", the model already holds a trade
        // number, so no 503 request is made and only the balance is fetched. The create date is
        // shown only when it is non-empty, and that early return is the last step, so nothing else
        // is skipped.
        if ("MyOrderListActivity".equals(action)) {
            tvOrderPayPrice.setText(String.valueOf(orderInfo.getPrice()));
            tvOrderPayId.setText(orderInfo.getOutTradeNo());
            llLoadingWaiting.setVisibility(View.GONE);
            llOrderPayConfirmBtn.setEnabled(!TextUtils.isEmpty(orderInfo.getOutTradeNo()));
            myInfoManages.requestUserWallet(601);//获取艺贝余额
            //购买时间
            if (TextUtils.isEmpty(orderInfo.getCreateDate())) return;
            switch (orderInfo.getPackMainType()) {
                case 0:
                    tvOrderCourseSystemDate.setText(DateTimeUtils.normalizeDateTime(orderInfo.getCreateDate()));//购买时间
                    break;
                case 1:
                    tvOrderCourseLiveDate.setText(DateTimeUtils.normalizeDateTime(orderInfo.getCreateDate()));//购买时间
                    break;
                case 2:
                    tvOrderCourseAudioDate.setText(DateTimeUtils.normalizeDateTime(orderInfo.getCreateDate()));//购买时间
                    break;
            }
        } else {
            //获取订单支付信息
            courseManages.getOrderPayInfo2(503, orderInfo.getBusinessId(), orderInfo.getPayOrderType());
        }
    }


    /**
     * Creates the callback only when none exists, so repeated calls reuse it. Both managers share
     * it, so their request codes must not overlap.
     */
    private void initCallback() {
        if (httpCallback == null) {
            httpCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int code, Object obj) {
                    // Each success hides the overlay, including the 520, 550 and 601 replies.
                    llLoadingWaiting.setVisibility(View.GONE);
                    if (code == 503) {//订单支付信息
                        OrderPayModel result = (OrderPayModel) obj;
                        // The balance is refreshed here only when the 503 reply carries a
                        // non-empty wallet number; otherwise only the 601 reply shows it.
                        if (!TextUtils.isEmpty(result.getWalletNumber())) showYibeiBalance(result.getWalletNumber());
                        //订单号,date时间
                        orderInfo.setOutTradeNo(result.getOutTradeNo());
                        orderInfo.setCreateDate(result.getCreateDate());
                        tvOrderPayId.setText(orderInfo.getOutTradeNo());
                        llOrderPayConfirmBtn.setEnabled(!TextUtils.isEmpty(orderInfo.getOutTradeNo()));
                        //购买时间
                        if (TextUtils.isEmpty(orderInfo.getCreateDate())) return;
                        switch (orderInfo.getPackMainType()) {
                            case 0:
                                tvOrderCourseSystemDate.setText(DateTimeUtils.normalizeDateTime(orderInfo.getCreateDate()));//购买时间
                                break;
                            case 1:
                                tvOrderCourseLiveDate.setText(DateTimeUtils.normalizeDateTime(orderInfo.getCreateDate()));//购买时间
                                break;
                            case 2:
                                tvOrderCourseAudioDate.setText(DateTimeUtils.normalizeDateTime(orderInfo.getCreateDate()));//购买时间
                                break;
                        }
                    } else if (code == 520) {//支付串
                        // Closes the progress dialog opened by the confirm click.
                        SysAlertDialog.dismissProgressDialog();
                        // For payType 3 the payment string is not used: a successful request alone
                        // opens the success dialog. Dismissing that dialog returns RESULT_OK and
                        // closes the page.
                        if (payType == 3) {
                            OrderPayDialog dialog = new OrderPayDialog(OrderPayDetailActivity.this,
                                    true, "");
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            });
                            // Being non-cancelable, the dialog can only close through its own
                            // dismissal, so the listener always runs.
                            dialog.setCancelable(false);
                            dialog.show();
                            return;
                        }
                        OrderPayModel payResult = (OrderPayModel) obj;
                        // With payType 0 the order string goes to PayUtil, and the outcome returns
                        // through onPaySuccess or onPayFailed below.
                        if (payType == 0) payUtil.pay(payResult.getOrderString());
                        else {
                            try {
                                // Otherwise the order string must be JSON holding all seven keys
                                // read below. A missing key throws JSONException, which is only
                                // logged, so no payment starts and the progress dialog is already
                                // gone.
                                JSONObject jsonObject = new JSONObject(payResult.getOrderString());
                                PayReq request = new PayReq();
                                request.appId = jsonObject.getString("appid");
                                request.partnerId = jsonObject.getString("partnerid");
                                request.prepayId = jsonObject.getString("prepayid");
                                request.nonceStr = jsonObject.getString("noncestr");
                                request.timeStamp = jsonObject.getString("timestamp");
                                request.packageValue = jsonObject.getString("package");
                                request.sign = jsonObject.getString("sign");
                                // Constructed only for its side effect. The payment outcome comes
                                // back as the "1024" broadcast handled by MyBroadcast.
                                new WxPayUtil(OrderPayDetailActivity.this, request);
                            } catch (JSONException e) {
                                Log.error("OrderPayDetailActivity", e.getMessage());
                            }
                        }
                    } else if (code == 550) {//订单状态弹框
                        SysAlertDialog.dismissProgressDialog();
                        OrderPayModel result = (OrderPayModel) obj;
                        // The dialog shows success only when getOrderState() is 3, but its
                        // dismissal sets RESULT_OK whatever the state was.
                        OrderPayDialog dialog = new OrderPayDialog(OrderPayDetailActivity.this,
                                result.getOrderState() == 3 , "");
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();
                    } else if (code == 601) {//艺贝余额
                        // A null balance reply is ignored and leaves the previous display in
                        // place.
                        if (obj == null) return;
                        showYibeiBalance(obj.toString());
                    }
                }

                @Override
                public void onSuccessCode(int code, int successCode) {

                }

                @Override
                public void onFailure(int code, Object obj) {
                    SysAlertDialog.dismissProgressDialog();
                    llLoadingWaiting.setVisibility(View.GONE);
                    // A 503 failure keeps confirm disabled. A 550 failure opens a dialog that
                    // finishes the page without setting a result.
                    if (code == 503) llOrderPayConfirmBtn.setEnabled(false);
                    else if (code == 550) {
                        OrderPayDialog dialog = new OrderPayDialog(OrderPayDetailActivity.this,
                                false, "很抱歉，服务器异常了");
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                finish();
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                    // Runs for every failure code, so a 550 failure shows this alert in addition
                    // to the dialog above.
                    SysAlertDialog.showAlertDialog(OrderPayDetailActivity.this, "温馨提示", obj.toString(), "知道了",
                            null, null, null);
                }
            };
        }
        // Managers are created lazily, but init runs on every call, rebinding both to this
        // activity and the shared callback.
        if (courseManages == null) courseManages = new CourseManages();
        courseManages.init(this, httpCallback);
        if (myInfoManages == null) myInfoManages = new MyInfoManages();
        myInfoManages.init(this, httpCallback);
    }

    /**
     * 初始化View
     */
    private void initView() {
        setTitleText("订单支付");
        // Confirm stays disabled until a trade number is known.
        llOrderPayConfirmBtn.setEnabled(false);
        prlOrderCourseLiveImg.setAspectRatio(3.0);//封面图片
        rgOrderPayTypeChecked.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                //支付方式状态改变
                llOrderPayConfirmBtn.setEnabled(!TextUtils.isEmpty(orderInfo.getOutTradeNo()));
                switch (checkedId) {
                    case R.id.rb_order_pay_type_weixin:
                        payType = 1;
                        break;
                    case R.id.rb_order_pay_type_zhifubao:
                        payType = 0;
                        break;
                    case R.id.rb_order_pay_type_yibei:
                        payType = 3;
                        break;
                }
            }
        });
        // Every optional panel starts hidden; initOrderData and showYibeiBalance reveal only the
        // ones that apply.
        llOrderCourseSystem.setVisibility(View.GONE);
        llOrderCourseLive.setVisibility(View.GONE);
        llOrderCourseAudio.setVisibility(View.GONE);
        llOrderPayDiscounts.setVisibility(View.GONE);
        tvOrderPayEventsName.setVisibility(View.GONE);
        tvOrderPayYibeiMoneyHint.setVisibility(View.GONE);
        btnYibeiMoneyRecharge.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "购买订单信息";
        setContentView(R.layout.activity_order_pay_detail);
        // Order matters. Callback and managers must exist before initOrderData sends requests, and
        // initView must run first so its hiding does not undo the visibility that initOrderData
        // sets.
        initCallback();
        initView();
        registerBroadcast();
        initOrderData();
    }

    @Override
    protected void onDestroy() {
        if (broadcastReceiver != null) unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after returning from the recharge screen. The overlay shown here is hidden by the
        // 601 reply or by a failure.
        if (needRefresh) {
            needRefresh = false;
            llLoadingWaiting.setVisibility(View.VISIBLE);
            myInfoManages.requestUserWallet(601);//获取艺贝余额
        }
    }

    @OnClick({R.id.ll_order_pay_confirm_btn, R.id.btn_order_pay_yibei_money_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_order_pay_confirm_btn://支付
                // Does nothing until a trade number exists, even if the button were clicked while
                // enabled.
                if (orderInfo == null || TextUtils.isEmpty(orderInfo.getOutTradeNo())) return;
                //支付状态
                SysAlertDialog.showProgress(this, "正在付款，请稍后...");
                // The progress dialog stays up until the 520 reply or a failure dismisses it.
                courseManages.getOrderPayStr2(520, orderInfo.getOutTradeNo(), payType);
                break;
            case R.id.btn_order_pay_yibei_money_recharge://充值
                // Set before leaving, so onResume knows to reload the balance on return.
                needRefresh = true;
                startActivity(new Intent(this, MyAccountActivity.class));
                break;
        }
    }

    /**
     * 显示余额
     */
    private void showYibeiBalance(String walletNumber) {
        // Every "-" is removed before the value is stored and compared; for example "-5.5" becomes
        // "5.5".
        walletNumber = walletNumber.replace("-", "");
        orderInfo.setWalletNumber(walletNumber);
        String balance = walletNumber + "艺贝";
        // Only the "<number>艺贝" part of the label is drawn in the red colour.
        SpannableStringBuilder showBalance = XYBUtils.highlightSubstring("余额：" + balance, balance,
                getResources().getColor(R.color.xy_red));
        tvOrderPayYibeiMoney.setText(showBalance);
        //余额不足
        if (Float.valueOf(orderInfo.getWalletNumber()) < orderInfo.getPrice()) {
            tvOrderPayYibeiMoneyHint.setVisibility(View.VISIBLE);
            btnYibeiMoneyRecharge.setVisibility(View.VISIBLE);
            rbOrderPayTypeYibei.setVisibility(View.GONE);
        } else {
            //余额充足
            tvOrderPayYibeiMoneyHint.setVisibility(View.GONE);
            btnYibeiMoneyRecharge.setVisibility(View.GONE);
            rbOrderPayTypeYibei.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 支付宝支付结果回调
     */
    private PayUtil payUtil = new PayUtil(this) {
        @Override
        public void onPaySuccess() {
            if (courseManages != null) {
                SysAlertDialog.showProgress(OrderPayDetailActivity.this, "确认订单状态");
                courseManages.getOrderPayState2(550, orderInfo.getOutTradeNo());
            }

        }

        @Override
        public void onPayFailed() {
        }
    };

    /**
     * 广播
     */
    public class MyBroadcast extends BroadcastReceiver {
        /**
         * A null action is ignored, and only the "1024" action starts order confirmation.
         */
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            String action = arg1.getAction();
            if (action == null) {
                return;
            } else if (action.equals("1024")) {      //微信支付信息回调
                confirmOrder();
            }
        }
    }

    /**
     * 确认订单
     */
    public void confirmOrder() {
        // Shows a progress dialog and asks for the order state under code 550. The 550 reply or
        // failure branch closes the dialog and decides how the page ends.
        if (courseManages != null) {
            SysAlertDialog.showProgress(OrderPayDetailActivity.this, "确认订单状态");
            courseManages.getOrderPayState2(550, orderInfo.getOutTradeNo());
        }
    }


}
