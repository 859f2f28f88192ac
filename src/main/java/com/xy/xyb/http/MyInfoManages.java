/*
 * Sends one-shot account requests (feedback, message list, message deletion, recharge list,
 * wallet) and returns one result per request through OnHttpRequestCallback. Each sendRequest
 * builds a new response handler that captures its own request type and posts form parameters. On
 * success that handler runs parseResponse, which unwraps the Value string and converts the payload
 * according to requestType. init must run first so the callback is set; without it, replies are
 * dropped.
 */
package com.xy.xyb.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.net.HttpResponseHandler;
import com.xy.net.NameValuePair;
import com.xy.net.XYOKHttpClient;
import com.xy.utils.Log;
import com.xy.xyb.model.myInfos.MyMessageInfoModel;
import com.xy.xyb.model.myInfos.RechargeMoneyModel;
import com.xy.xyb.util.XYBUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*****************************************************
 * 用于操作用户端的数据
 ****************************************************/
public class MyInfoManages {
    private Context context;
    private OnHttpRequestCallback callback;
    /**
     * parseResponse switches on this field, and each response handler restores it to its own type
     * before parsing.
     */
    private int requestType;

    public final int feedbackType = 8002;  //用户反馈
    public final int messageListType = 1310; //用户端消息列表
    public final int deleteType = 1313; //用户端删除消息
    public final int rechargeListType = 610; //充值list
    public final int walletType = 601; //我的钱包

    public MyInfoManages() {

    }

    /**
     * 获取用户充值list
     */
    public void requestRechargeList(int type) {
        // The caller supplies the type. parseResponse turns the reply into a recharge list only
        // when it equals rechargeListType.
        sendRequest(type, null);
    }

    public void init(Context context, OnHttpRequestCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 用户钱包
     */
    public void requestUserWallet(int type) {
        // The caller supplies the type. parseResponse reads WalletNumber only when it equals
        // walletType.
        sendRequest(type, null);
    }

    /**
     * 提交用户反馈（意见/建议）
     * @param type
     * @param phone
     * @param userFeedback
     */
    public void submitFeedback(int type, String phone, String userFeedback) {
        // Phone and feedback text are sent as given, with no checks here.
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("Phone", phone);
            paramJson.put("ReportMsg", userFeedback);
        } catch (JSONException e) {
            Log.error("ManipulateMyInfoManages", "submitUserFeedback() exception! paramJson:" + e.getMessage());
            callback.onFailure(type, "请求参数错误");
            return;
        }
        sendRequest(type, paramJson);
    }

    /**
     * 发送请求
     * @param requestType
     */
    private void sendRequest(int requestType, JSONObject paramJson) {
        this.requestType = requestType;
        // Captured so each handler reports its own type even after a later request has overwritten
        // the requestType field.
        final int type = requestType;
        HttpResponseHandler responseHandler = new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject returnJson) {
                // XYBUtils.checkHttpResponse decides whether the reply is processed at all. When
                // it returns false, this handler makes no callback.
                if (!XYBUtils.checkHttpResponse(context, this, returnJson))
                    return;
                if (callback != null) {
                    // Needed because parseResponse reads the requestType field rather than taking
                    // the type as an argument.
                    MyInfoManages.this.requestType = type;
                    parseResponse(returnJson);
                }
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFailure(int statusCode, String info) {
                if (callback != null)
                    callback.onFailure(type, info);
            }
        };
        //生成网络请求需要的参数
        List<NameValuePair> params = XYBUtils.buildRequestParams(this.requestType, paramJson);
        // A null parameter list means nothing is sent and no callback follows.
        if (params == null)
            return;
        //正式发送请求信息
        XYOKHttpClient.postFormAsync("http://app.example:83/api/v2", responseHandler, params);
    }

    /**
     * 解析返回信息
     * @param returnJson
     */
    private void parseResponse(JSONObject returnJson) {
        try {
            int code = returnJson.getInt("Code");
            if (code == 10000) {
                Gson gson = new Gson();
                // When Value is null or empty, returnJson stays the outer reply, so the keys below
                // are looked up at its top level.
                String resultValue = "";
                if (!returnJson.isNull("Value"))
                    resultValue = returnJson.getString("Value");
                if (!TextUtils.isEmpty(resultValue))
                    returnJson = new JSONObject(resultValue);
                // A successful reply for a type not listed here produces no callback at all.
                switch (requestType) {
                    case messageListType://系统消息列表
                        // getJSONArray throws when MsgList is missing; the catch then reports a
                        // parse failure.
                        List<MyMessageInfoModel> infoList = gson.fromJson(returnJson.getJSONArray("MsgList").toString(), new TypeToken<ArrayList<MyMessageInfoModel>>() {
                        }.getType());
                        callback.onSuccess(requestType, infoList);
                        break;
                    case rechargeListType://充值记录
                        List<RechargeMoneyModel> rechargeItems = gson.fromJson(returnJson.getJSONArray("RechargeList").toString(), new TypeToken<ArrayList<RechargeMoneyModel>>() {
                        }.getType());
                        callback.onSuccess(requestType, rechargeItems);
                        break;
                    case walletType://钱包信息
                        // optString yields an empty string when WalletNumber is absent, so the
                        // wallet request still reports success.
                        String money = returnJson.optString("WalletNumber");
                        callback.onSuccess(requestType, money);
                        break;
                    case feedbackType://用户反馈 提交信息
                        // getString throws when IntExp is missing, which turns the reply into a
                        // parse failure.
                        String msg = returnJson.getString("IntExp");//返回信息是字段：IntExp
                        callback.onSuccess(requestType, msg);
                        break;
                    case deleteType://用户消息删除
                        callback.onSuccess(requestType, "操作成功");
                        break;
                }
            } else {
                String msg = "操作失败";
                // The failure text depends on the type; any unlisted type keeps the generic
                // message.
                switch (requestType) {
                    case messageListType://系统消息列表
                        msg = "获取系统消息列表失败";
                        break;
                    case rechargeListType://充值记录
                    case walletType://钱包信息
                        msg = "加载失败";
                        break;
                    case deleteType://用户消息删除
                        msg = "删除失败";
                        break;
                    case feedbackType://意见和反馈
                        msg = "提交信息失败";
                        break;
                }
                callback.onFailure(requestType, msg);
            }
        } catch (JSONException e) {
            Log.error("ManipulateMyInfoManages", "jsonAnalysis() exception! detail:" + e.getMessage());
            callback.onFailure(requestType, "解析数据出错了");
        }
    }

    /**
     * Sends the given type with no JSON body.
     */
    public void sendRequest(int type) {
        sendRequest(type, null);
    }

}
