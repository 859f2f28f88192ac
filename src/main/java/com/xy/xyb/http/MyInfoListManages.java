/*
 * Loads paged lists for the user's profile screens and hands each parsed item to an
 * OnListInfoItemLoadListener. Every public request method resets paging to page 1, builds a JSON
 * body and passes it to sendRequest. sendRequest posts the body as form parameters and routes the
 * reply through one shared HttpResponseHandler. parseResponse picks the array key by requestType,
 * turns each element into a model with Gson, sends the models to the listener one at a time, and
 * then onListLoaded fires. pageIndex, params, requestType and refresh are shared fields read when
 * the reply arrives, so they always describe the latest request; loadNextPage works only after a
 * request method has stored params.
 */
package com.xy.xyb.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.net.HttpResponseHandler;
import com.xy.net.NameValuePair;
import com.xy.net.XYOKHttpClient;
import com.xy.utils.Log;
import com.xy.xyb.model.answers.ThemeInfoModel;
import com.xy.xyb.model.course.AudioPlayInfoModel;
import com.xy.xyb.model.course.CourseCommentModel;
import com.xy.xyb.model.course.CoursePackageModel;
import com.xy.xyb.model.homepage.ArtSchoolModel;
import com.xy.xyb.model.homepage.DataModel;
import com.xy.xyb.model.myInfos.AnswersReplyInfoModel;
import com.xy.xyb.model.myInfos.NewsInfo;
import com.xy.xyb.model.myInfos.RechargeMoneyModel;
import com.xy.xyb.model.other.MediaInfoMode;
import com.xy.xyb.util.XYBUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoListManages {
    /**
     * 1-based page number sent as PageIndex. Each request method resets it to 1 and loadNextPage
     * increments it. It is decremented again when a follow-up page fails or comes back empty, e.g.
     * 2 back to 1.
     */
    private int pageIndex;
    private int pageSize = 20;
    /**
     * loadNextPage changes this same object in place, so its PageIndex entry always holds the last
     * page requested.
     */
    private JSONObject params; //请求参数(上拉加载更多使用)
    /**
     * Selects both the array key and the model class in parseResponse. A value outside the
     * constants below leaves valueArray null, so the reply counts as a success with no items.
     */
    private int requestType; //当前请求类型
    public final int answersType = 1030; //我回答的问题---作答
    private final int dynamicType = 1355; //动态list---记录
    public final int themeType = 2010; //我的提问---记录
    public final int informationType = 1220; //系统消息列表---资讯
    public final int schoolType = 1228; //行知行结课程列表---学校
    public final int playType = 1214; //我听过的，我的课程列表---播放
    private final int methodType = 1230; //我的资料列表---收藏
    private final int logType = 660; //充值记录
    private final int packageType = 18980; //课程包列表，购买信息
    private final int courseReplyType = 1303; //指导老师点评列表
    /**
     * Passed back in every listener callback so the caller can tell a first-page reload from an
     * appended page. Failure paths roll pageIndex back only when this is false.
     */
    private boolean refresh; //是否为首页(刷新)请求

    private Context context;
    private HttpResponseHandler responseHandler;
    private OnListInfoItemLoadListener listener;

    public MyInfoListManages() {
    }

    public void init(Context context, OnListInfoItemLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 主线程消息处理器
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            return false;
        }
    });

    /**
     * 发送请求，更新各项list
     * @param requestType
     */
    private void sendRequest(final int requestType, JSONObject params, boolean refresh) {
        // Stored in fields because the shared response handler reads them when the reply arrives.
        this.requestType = requestType;
        // A null params keeps the previous body, which loadNextPage relies on. The request below
        // is still built from the argument, not from the field.
        if (params != null)
            this.params = params;

        this.refresh = refresh;
        //请求前 通知开始加载
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onStart();
            }
        });

        // Created once and reused. A reply is therefore read with whatever requestType and refresh
        // the most recent sendRequest set.
        if (responseHandler == null) {
            responseHandler = new HttpResponseHandler() {

                @Override
                public void onSuccess(JSONObject returnJson) {
                    if (listener != null) {
                        // Items reach the listener inside parseResponse. onListLoaded is sent only
                        // when parsing returns true, because parseResponse has already reported
                        // the error otherwise.
                        boolean result = parseResponse(returnJson);
                        if (result)
                            listener.onListLoaded(MyInfoListManages.this.refresh);
                    }
                }

                @Override
                public void onFailure(int statusCode, String info) {
                    // A failed follow-up page undoes loadNextPage's increment, so the next call
                    // asks for the same page again. A failed first page stays at 1.
                    if (!MyInfoListManages.this.refresh && pageIndex > 1)
                        pageIndex--;
                    if (listener != null)
                        listener.onLoadError(MyInfoListManages.this.refresh, statusCode, info);
                }

                @Override
                public void onProgress(int progress) {

                }
            };
        }

        //生成网络请求需要的参数
        List<NameValuePair> params_ = XYBUtils.buildRequestParams(this.requestType, params);
        // When buildRequestParams yields null nothing is sent, and the listener, already told
        // onStart, gets no further callback.
        if (params_ == null)
            return;
        //正式发送请求信息
        XYOKHttpClient.postFormAsync("http://app.example:83/api/v2", responseHandler, params_);
    }

    /**
     * 我的回答
     * @param requestType
     * @param userId
     */
    public void requestMyAnswersList(final int requestType, String userId) {
        // Starts a fresh first page. UserID is added only when requestType equals answersType; any
        // other type is sent with paging fields only.
        pageIndex = 1;
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("PageIndex", pageIndex);
            paramJson.put("PageShowNumber", pageSize);
            if (this.answersType == requestType) //作答列表需要用户ID
                paramJson.put("UserID", userId);
        } catch (JSONException e) {
            Log.error("MyInfoListManages", "startGetMyAnswersList() exception! paramJson:" + e.getMessage());
            // The refresh and requestType reported here are still those of the previous request,
            // because sendRequest has not updated the fields yet.
            listener.onLoadError(refresh, this.requestType, "请求参数错误");
            return;
        }
        sendRequest(requestType, paramJson, true);
    }


    /**
     * 记录---我的提问列表
     * @param type
     */
    public void requestDynamicList(int type) {
        // The caller's type goes into the body as Type, while the request itself is always
        // dynamicType, so replies are read from DynamicList.
        pageIndex = 1;
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("PageIndex", pageIndex);
            paramJson.put("ShowIndexNum", getPageSize());
            paramJson.put("Type", type);
        } catch (JSONException e) {
            listener.onLoadError(refresh, dynamicType, "请求参数错误");
            return;
        }
        sendRequest(dynamicType, paramJson, true);
    }

    /**
     * 课程包list
     * @param type
     */
    public void requestTypeCourseList(int type) {
        // The caller's type is sent as MainType. Replies are read from PackageList as
        // CoursePackageModel.
        pageIndex = 1;
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("MainType", type);
            paramJson.put("PageIndex", pageIndex);
            paramJson.put("ShowIndexNum", pageSize);
        } catch (JSONException e) {
            Log.error("MyInfoListManages", "startGetTypeCourseList() exception! paramJson:" + e.getMessage());
            listener.onLoadError(refresh, requestType, "请求参数错误");
            return;
        }
        sendRequest(packageType, paramJson, true);
    }

    /**
     * 收藏list
     * @param type
     */
    public void requestDataCollectList(int type) {
        // Sends methodType with the caller's Type filter. Items come back as DataModel from
        // MethodList.
        pageIndex = 1;
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("PageIndex", pageIndex);
            paramJson.put("ShowIndexNum", pageSize);
            paramJson.put("Type", type);
        } catch (JSONException e) {
            Log.error("MyInfoListManages", "startGetDataCollectList() exception! paramJson:" + e.getMessage());
            listener.onLoadError(refresh, requestType, "请求参数错误");
            return;
        }
        sendRequest(methodType, paramJson, true);
    }

    /**
     * Unlike the other request methods, the caller's type becomes the request type itself. It must
     * be one of the constants parseResponse switches on to yield items, and the body carries only
     * paging fields.
     */
    public void requestCollectList(int type) {
        pageIndex = 1;
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("PageIndex", pageIndex);
            paramJson.put("ShowIndexNum", pageSize);
        } catch (JSONException e) {
            Log.error("MyInfoListManages", "startGetCollectList() exception! paramJson:" + e.getMessage());
            listener.onLoadError(refresh, type, "请求参数错误");
            return;
        }
        sendRequest(type, paramJson, true);
    }

    /**
     * 获取充值记录list
     */
    public void requestRechargeRecord() {
        // Uses logType; parseResponse reads LogList into RechargeMoneyModel.
        pageIndex = 1;
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("PageIndex", pageIndex);
            paramJson.put("ShowIndexNum", pageSize);
        } catch (JSONException e) {
            Log.error("MyInfoListManages", "startGetRechargeRecord() exception! paramJson:" + e.getMessage());
            listener.onLoadError(refresh, requestType, "请求参数错误");
            return;
        }
        sendRequest(logType, paramJson, true);
    }

    /**
     * 获取教师点评list
     */
    public void requestCourseReplyList() {
        // Uses courseReplyType, whose array key in the reply is plain List.
        pageIndex = 1;
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("PageIndex", pageIndex);
            paramJson.put("ShowIndexNum", pageSize);
        } catch (JSONException e) {
            Log.error("MyInfoListManages", "startGetCourseReplyList() exception! paramJson:" + e.getMessage());
            listener.onLoadError(refresh, requestType, "请求参数错误");
            return;
        }
        sendRequest(courseReplyType, paramJson, true);
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Returns true only when Code is 10000 and no exception occurs. Every false return has already
     * called onLoadError, so the caller must not report the error again.
     */
    private boolean parseResponse(JSONObject returnJson) {
        try {
            int code = returnJson.getInt("Code");
            if (code != 10000) {
                // The same rollback as in onFailure: a rejected follow-up page is undone, e.g.
                // pageIndex 3 goes back to 2.
                if (!refresh && pageIndex > 1)
                    pageIndex--;
                listener.onLoadError(refresh, requestType, "列表加载失败");
                return false;
            }
            // Value is itself a JSON string, so it is parsed a second time to reach the list
            // arrays.
            String resultValue = returnJson.getString("Value");
            JSONObject json = new JSONObject(resultValue);
            JSONArray valueArray = null;
            // answersType and themeType both read ThemeList. An unmatched type leaves valueArray
            // null.
            switch (requestType) {
                case answersType://我的回答
                    valueArray = json.optJSONArray("ThemeList");
                    break;
                case informationType://系统消息列表
                    valueArray = json.optJSONArray("InformationInfoList");
                    break;
                case playType://我听过的，我的课程
                    valueArray = json.optJSONArray("PlayList");
                    break;
                case methodType://资料收藏
                    valueArray = json.optJSONArray("MethodList");
                    break;
                case schoolType://行之行结课列表
                    valueArray = json.optJSONArray("SchoolList");
                    break;
                case dynamicType://提问列表--记录
                    valueArray = json.optJSONArray("DynamicList");
                    break;
                case themeType://我的提问
                    valueArray = json.optJSONArray("ThemeList");
                    break;
                case logType://充值记录
                    valueArray = json.optJSONArray("LogList");
                    break;
                case courseReplyType://教师点评
                    valueArray = json.optJSONArray("List");
                    break;
                case packageType://课程包
                    valueArray = json.optJSONArray("PackageList");
                    break;
            }
            Gson gson = new Gson();
            // A missing array is not treated as an error: the method still returns true and
            // onListLoaded fires with no items.
            if (valueArray != null) {
                int size = valueArray.length();
                // After an empty follow-up page the index steps back, so the next loadNextPage
                // asks for the same page again. For example, an empty page 4 sets pageIndex to 3,
                // and the next call retries page 4.
                if (size == 0 && pageIndex > 1)
                    pageIndex--;
                for (int i = 0; i < size; i++) {
                    // A non-object element throws ClassCastException, which the catch below
                    // reports as a parse error. Items already passed to the listener stay
                    // delivered, and onListLoaded is then not sent.
                    JSONObject jsonObject = (JSONObject) valueArray.get(i);
                    switch (requestType) {
                        case informationType: //系统消息列表
                            NewsInfo newsInfo = gson.fromJson(jsonObject.toString(), NewsInfo.class);
                            if (newsInfo != null)
                                listener.onItemLoaded(newsInfo);
                            break;
                        case schoolType: //行知行结课
                            ArtSchoolModel artSchoolModel = gson.fromJson(jsonObject.toString(), ArtSchoolModel.class);
                            if (artSchoolModel != null)
                                listener.onItemLoaded(artSchoolModel);
                            break;
                        case playType://回放
                            AudioPlayInfoModel audioPlayInfo = gson.fromJson(jsonObject.toString(), AudioPlayInfoModel.class);
                            if (audioPlayInfo != null)
                                listener.onItemLoaded(audioPlayInfo);
                            break;
                        case methodType://资料收藏
                            DataModel dataModel = gson.fromJson(jsonObject.toString(), DataModel.class);
                            if (dataModel != null)
                                listener.onItemLoaded(dataModel);
                            break;
                        case dynamicType://我的问答记录
                            AnswersReplyInfoModel model = gson.fromJson(jsonObject.toString(), AnswersReplyInfoModel.class);
                            if (model != null)
                                listener.onItemLoaded(model);
                            break;
                        case themeType:
                        case answersType://作答list 与themeType共用
                            // MediaList must be present, because getJSONArray throws when it is
                            // absent and that aborts the rest of the page. A non-empty MediaList
                            // is read separately into an ArrayList of MediaInfoMode.
                            ThemeInfoModel themeInfoModel = gson.fromJson(jsonObject.toString(), ThemeInfoModel.class);
                            //解析  MediaList
                            JSONArray jsonArray = jsonObject.getJSONArray("MediaList");
                            if (jsonArray.length() > 0)
                                themeInfoModel.setMediaList(gson.fromJson(jsonObject.getJSONArray("MediaList").toString(), new TypeToken<ArrayList<MediaInfoMode>>() {
                                }.getType()));
                            listener.onItemLoaded(themeInfoModel);
                            break;
                        case logType:// 充值记录
                            RechargeMoneyModel rechargeMoneyModel = gson.fromJson(jsonObject.toString(), RechargeMoneyModel.class);
                            if (rechargeMoneyModel != null)
                                listener.onItemLoaded(rechargeMoneyModel);
                            break;
                        case courseReplyType: //教师点评列表
                            CourseCommentModel courseCommentModel = gson.fromJson(jsonObject.toString(), CourseCommentModel.class);
                            if (courseCommentModel != null)
                                listener.onItemLoaded(courseCommentModel);
                            break;
                        case packageType:
                            CoursePackageModel coursePackageModel = gson.fromJson(jsonObject.toString(), CoursePackageModel.class);
                            if (coursePackageModel != null)
                                listener.onItemLoaded(coursePackageModel);
                            break;
                    }
                }
            }
            return true;
        } catch (Exception exception) {
            Log.error("MyInfoListManages", "jsonAnalysis exception! detail:" + exception.getMessage());
            listener.onLoadError(refresh, requestType, "解析数据出错");
        }
        return false;
    }

    /**
     * 加载下一页数据
     */
    public boolean loadNextPage() {
        // Returns false without sending until a request method has stored a body.
        if (params == null)
            return false;
        // Incremented before sending. The failure and empty-page paths decrement it again, so a
        // retry asks for the same page.
        pageIndex += 1;
        try {
            // Rewrites PageIndex in the stored body, so the resend keeps every other filter from
            // the first request, such as Type or UserID.
            params.remove("PageIndex");
            params.put("PageIndex", pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // refresh=false marks the reply as an appended page for the listener and turns on the
        // pageIndex rollback on failure.
        sendRequest(requestType, params, false);
        return true;
    }
}
