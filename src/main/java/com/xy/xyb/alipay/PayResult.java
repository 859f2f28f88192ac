/*
 * Copies two entries out of a raw payment result map. Callers read them through the getters and
 * interpret the status themselves.
 */
package com.xy.xyb.alipay;

import java.util.Map;

/**
 * 支付结果（PayTask.payV2返回的resultStatus、result）
 */

public class PayResult {

    private String resultStatus;

    private String resultInfo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null instead of throwing. A map missing either key also
        // leaves that field null, so callers must check the getters for null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        resultInfo = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
