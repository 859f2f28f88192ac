// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask); the payment service is not rebuilt
// here, so a payment answers unpaid: resultStatus "6001" (not completed by the user). Only a test's own call
// to succeedNextPayment() makes the next payment answer "9000" (paid), once. The answer is a Map with the
// keys resultStatus, result and memo.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PayTask {

    private static final AtomicBoolean succeedNext = new AtomicBoolean();

    public PayTask(Activity activity) {
    }

    /**
     * Ignores isShowPayLoading and returns at once; Alipay's payV2 may show a loading view and
     * blocks until the payment ends.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> answer = new HashMap<String, String>();
        if (succeedNext.getAndSet(false)) {
            answer.put("resultStatus", "9000");
            answer.put("result", orderInfo);
            answer.put("memo", "");
        } else {
            answer.put("resultStatus", "6001");
            answer.put("result", "");
            answer.put("memo", "no payment service in this build: not paid");
        }
        return answer;
    }

    /** For tests only: the next payV2 call (one only) answers paid. */
    public static void succeedNextPayment() {
        succeedNext.set(true);
    }
}
