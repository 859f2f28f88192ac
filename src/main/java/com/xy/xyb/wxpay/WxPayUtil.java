/*
 * All the work happens in the constructor. It builds the WeChat API for the request's app id,
 * registers that id and sends the pay request, keeping nothing afterwards.
 */
package com.xy.xyb.wxpay;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a WeChat payment to the WeChat app. WeChat answers the app later; that answer reaches the
 * waiting screens as the "1024" broadcast. Without WeChat installed the request is not sent and
 * nothing answers.
 */
public class WxPayUtil {

    public WxPayUtil(Activity activity, PayReq request) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, request.appId);
        // The app id is registered before sendReq so WeChat accepts the request for this app.
        api.registerApp(request.appId);
        api.sendReq(request);
    }
}
