// Stand-in for the XG push SDK's XGPushRegisterResult (com.tencent.android.tpush.XGPushRegisterResult): the
// device token and bound account after a registration.
package com.tencent.android.tpush;

/**
 * This stub has no getToken or getAccount, unlike the XG SDK's XGPushRegisterResult, which has
 * both.
 */
public class XGPushRegisterResult {

    private final String token;
    private final String account;

    XGPushRegisterResult(String token, String account) {
        this.token = token;
        this.account = account;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + ", account=" + account + "]";
    }
}
