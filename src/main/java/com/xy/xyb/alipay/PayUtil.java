/*
 * Runs an Alipay payment off the main thread and reports the outcome through the handler. pay()
 * calls PayTask.payV2 on a new thread and posts the returned map in a message with what = 1. The
 * handler wraps that map in a PayResult and calls either onPaySuccess() or onPayFailed(), which
 * subclasses implement. The no-argument Handler binds to the looper of the thread that builds this
 * object, so PayUtil must be constructed on a thread that has one, such as the UI thread.
 */
package com.xy.xyb.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 发起支付和支付结果回调
 */

public abstract class PayUtil {

    private Activity activity;

    public PayUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 发起支付
     */
    public void pay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                //调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // Posting through the handler moves the result back to the handler's thread, where
                // showing a toast is allowed.
                handler.sendMessage(msg);
            }
        };

        Thread thread = new Thread(payRunnable);
        thread.start();
    }

    /**
     * 支付异步回调
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only code 1 is handled, which matches the code set in pay(); any other message is
            // ignored.
            if (msg.what == 1) {
                //支付回调返回
                PayResult payResult = new PayResult((Map) msg.obj);
                payResult.getResultInfo();

                //支付宝返回码。9000 支付成功
                String resultStatus = payResult.getResultStatus();

                // TextUtils.equals accepts null, so a missing status simply counts as a failure.
                // Any status except the exact string 9000 shows the toast first and then calls
                // onPayFailed().
                if (TextUtils.equals(resultStatus, "9000")) {
                    onPaySuccess();
                } else {
                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                    onPayFailed();
                }
            }
        }
    };

    public abstract void onPaySuccess();

    public abstract void onPayFailed();
}
