/*
 * A screen with no layout that only receives WeChat's result intent. onCreate and onNewIntent pass
 * the intent to the WeChat API, which calls back into onResp. A payment response is forwarded as a
 * broadcast with no extras, and the screen finishes whatever the response was.
 */
package com.xy.xyb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调
 * WeChat starts this screen with its pay answer. The answer goes on to the waiting screens as the
 * "1024" broadcast; they ask the server for the order state.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id comes with each pay order from the server (see WxPayUtil); reading an answer needs none.
        api = WXAPIFactory.createWXAPI(this, null);
        // handleIntent calls onReq or onResp on this activity when the intent was sent by WeChat.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the newer intent so getIntent matches the intent being handled when this screen
        // is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The broadcast carries no extras, so receivers learn only that a payment answer
            // arrived, not its error code.
            sendBroadcast(new Intent("1024"));
        }
        // Runs for every response type, so this screen never stays on top.
        finish();
    }
}
