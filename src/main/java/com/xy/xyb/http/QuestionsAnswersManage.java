/*
 * Builds JSON request parameters for theme, comment, label, QA item and ad operations, sends them
 * as asynchronous form posts, and routes each parsed response to one of two listener interfaces.
 * Every public entry method fills a JSONObject and goes through sendRequest, sendRequestWithFlag
 * or requestWithoutParams into doRequest. doRequest records the request type and, for the four
 * paged list types, also stores the parameters, the refresh flag and the list type so loadNextPage
 * can resend them. The response handler sends list responses to parseListResponse, which delivers
 * items one by one to OnListInfoItemLoadListener, and all other types to analyzeResponse, which
 * hands a single result to OnHttpRequestCallback. A setter must run before any request because the
 * setters supply the Context and ACache used during parsing, and requestType, isRefresh and
 * pageIndex are instance fields that every request on the same object shares.
 */
package com.xy.xyb.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.net.AES;
import com.xy.net.HttpResponseHandler;
import com.xy.net.NameValuePair;
import com.xy.net.UploadFile;
import com.xy.net.XYOKHttpClient;
import com.xy.utils.ACache;
import com.xy.utils.Log;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.model.answers.CommentInfoModel;
import com.xy.xyb.model.answers.QAitemModel;
import com.xy.xyb.model.answers.ThemeInfoModel;
import com.xy.xyb.model.answers.ThemeScoringUserMode;
import com.xy.xyb.model.other.AdverInfoMode;
import com.xy.xyb.model.other.LabelClassifyModel;
import com.xy.xyb.model.other.LabelClassifySubModel;
import com.xy.xyb.model.other.MediaInfoMode;
import com.xy.xyb.util.XYBUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 说说功能管理类
 */
public class QuestionsAnswersManage {

    /**
     * Set back to 1 by each start method that begins a list and incremented by loadNextPage, so it
     * always holds the page most recently requested.
     */
    private int pageIndex;//当前页面
    /**
     * 每页请求显示的数量
     */
    private int pageSize = 20;

    /**
     * Parameter object of the last paged list request; loadNextPage changes its PageIndex in place
     * and sends it again, so every other key, such as SortType or SearchKey, carries over to later
     * pages.
     */
    private JSONObject requestParams;
    /**
     * Type of the most recent request; the response handler writes its own type back here before
     * parsing, because parseListResponse and analyzeResponse read this field rather than taking a
     * parameter.
     */
    private int requestType;
    /**
     * Last of the four list types that was requested, kept apart from requestType so a non-list
     * request in between doesn't change which list loadNextPage continues.
     */
    private int listRequestType;
    private OnHttpRequestCallback requestCallback;
    private OnListInfoItemLoadListener listCallback;
    /**
     * True for first-page requests from the start methods and false for loadNextPage and
     * reloadList; it is passed back in onLoadError and onListLoaded so the listener can replace or
     * append.
     */
    private boolean isRefresh;
    private Context context;
    /**
     * Set by both setters from ACache.get(context); used only to store the encrypted theme list
     * response.
     */
    private ACache cache;
    /**
     * 获取QA标签
     */
    public final int labelListType = 2000;
    /**
     * 获取QA条目列表
     */
    public final int qaListType = 2002;
    /**
     * 获取说说列表
     */
    public final int themeListType = 2003;
    /**
     * 获取QA说说广告列表
     */
    public final int adListType = 3710;
    /**
     * 获取说说回复列表
     */
    public final int commentListType = 2004;
    /**
     * These four types share the success branch in analyzeResponse that reports a fixed message,
     * and their failures use the default message.
     */
    public final int setThemeStatusType = 2006;
    public final int operateThemeType = 2007;
    public final int themeOpTypeS = 2008;
    public final int themeOpTypeT = 2009;
    /**
     * 获取说说详情
     */
    public final int themeDetailType = 2012;
    /**
     * 发布说说
     */
    public final int publishThemeType = 2015;
    /**
     * 删除说说
     */
    public final int deleteThemeType = 2017;
    /**
     * On success the CommID from the response is returned; on failure code 10020 gets its own
     * message.
     */
    public final int deleteCommentType = 2022;
    public final int setCommentStatusType = 2021;
    public final int deleteMessageType = 2027;
    /**
     * 评分
     */
    public final int scoreType = 2030;
    /**
     * 举报
     */
    public final int reportType = 2035;
    /**
     * 评分列表
     */
    public final int userListType = 2033;
    /**
     * 获取消息列表
     */
    public final int msgListType = 2005;
    /**
     * 赞
     */
    public final int themeCommentZanType = 815;
    /**
     * Sent with only MsgID, because publishCommentForTheme adds DoType just for
     * themeCommentZanType.
     */
    public final int themeCommentCancelType = 817;

    /**
     * Holds "label_sortType" from the last startGetQAList2 call; the initial "0_0" lets theme list
     * responses be cached before any QA list request. For example, label "0" with sort 0 gives
     * "0_0" and is cached, while label "5" with sort 1 gives "5_1" and is not.
     */
    private String cacheKey = "0_0";
    /**
     * Used only to post listCallback.onStart to the main thread, so the listener runs on the UI
     * thread whatever thread started the request.
     */
    private final Handler mainHandler;

    public QuestionsAnswersManage() {
        // Returning false hands any message on to the Handler's default handling; this handler is
        // only used through post().
        mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });
    }

    /**
     * @desc 解析列表数据
     */
    private boolean parseListResponse(JSONObject json) {
        // Returns true only when no exception occurred, and every onItemLoaded call happens before
        // the caller's onListLoaded. An exception aborts the loop, but items already delivered
        // stay delivered.
        try {
            JSONArray array = null;
            //获取返回错误码
            int code = json.getInt("Code");
            // Any Code other than 10000 stops the parse at once, so nothing is cached or
            // delivered.
            if (code != 10000) {
                listCallback.onLoadError(isRefresh, requestType, "获取列表信息失败");
                return false;
            }
            // Stores the whole raw response, Code included, AES-encrypted under the key "2003",
            // replacing the earlier entry. Only startGetQAList2 changes cacheKey, so theme lists
            // from other entry points are cached whenever the last QA list key is still "0_0".
            if (requestType == themeListType && "0_0".equals(cacheKey)) {
                cache.put(String.valueOf(requestType), AES.encrypt(json.toString()));
            }
            // Value is itself a JSON string inside the response, so it is parsed a second time to
            // reach the list arrays.
            String jsonValue = json.getString("Value");
            JSONObject obj = new JSONObject(jsonValue);
            // Filled only for the user list, where the total Count is copied onto every item.
            int count = 0;
            switch (requestType) {
                case themeListType:
                    array = obj.optJSONArray("ThemeList");
                    break;
                case commentListType:
                    array = obj.optJSONArray("CommList");
                    break;
                case msgListType:
                    array = obj.optJSONArray("MsgList");
                    break;
                case userListType:
                    array = obj.optJSONArray("UserList");
                    count = obj.optInt("Count");
                    break;
            }
            // optJSONArray gives null when the list's key is missing, and that is reported as a
            // load error.
            if (array != null) {
                Gson gson = new Gson();
                int len = array.length();

                for (int i = 0; i < len; i++) {
                    JSONObject jo = (JSONObject) array.get(i);
                    switch (requestType) {
                        case themeListType://解析说说列表
                            ThemeInfoModel infoItem = gson.fromJson(jo.toString(), ThemeInfoModel.class);
                            // getJSONArray throws when MediaList is missing, which the outer catch
                            // reports as a parse error; an empty array leaves the model's own
                            // media list untouched.
                            int mediaCount = jo.getJSONArray("MediaList").length();
                            if (mediaCount > 0) {
                                ArrayList<MediaInfoMode> mediaList = gson.fromJson(jo.getJSONArray("MediaList").toString(), new
                                        TypeToken<ArrayList<MediaInfoMode>>() {
                                        }.getType());
                                infoItem.setMediaList(mediaList);
                            }

                            // CommList is required on every theme in the same way; the embedded
                            // comments are attached to the theme.
                            int ansCount = jo.getJSONArray("CommList").length();
                            if (ansCount > 0) {
                                ArrayList<CommentInfoModel> answerList = gson.fromJson(jo.getJSONArray("CommList").toString(), new
                                        TypeToken<ArrayList<CommentInfoModel>>() {
                                        }.getType());
                                infoItem.setCommentList(answerList);
                            }
                            listCallback.onItemLoaded(infoItem);
                            break;
                        case commentListType:
                            CommentInfoModel intemAnswerItem = gson.fromJson(jo.toString(), CommentInfoModel.class);
                            // Each comment's ReCommList is required and its nested replies become
                            // that comment's sub-comments.
                            int itemCount = jo.getJSONArray("ReCommList").length();
                            if (itemCount > 0) {
                                ArrayList<CommentInfoModel> answerItemList = gson.fromJson(jo.getJSONArray("ReCommList").toString(),
                                        new TypeToken<ArrayList<CommentInfoModel>>() {
                                        }
                                                .getType());
                                intemAnswerItem.setSubComments(answerItemList);
                            }
                            if (intemAnswerItem != null)
                                listCallback.onItemLoaded(intemAnswerItem);
                            break;
                        case msgListType:
                            ThemeInfoModel item = gson.fromJson(jo.toString(), ThemeInfoModel.class);
                            if (item != null)
                                listCallback.onItemLoaded(item);
                            break;
                        case userListType:
                            ThemeScoringUserMode useItem = gson.fromJson(jo.toString(), ThemeScoringUserMode.class);
                            if (useItem != null) {
                                // Every scoring user carries the list's total Count, so the
                                // listener can read the total from any single item.
                                useItem.setUserCount(count);
                                listCallback.onItemLoaded(useItem);
                            }
                            break;
                    }
                }
            } else {
                listCallback.onLoadError(isRefresh, requestType, "列表加载失败");
            }
        } catch (Exception e) {
            Log.error("QuestionsAnswersManage", "jsonAnalysis exception! detail:" + e.getMessage());
            listCallback.onLoadError(isRefresh, requestType, "解析数据出错");
            return false;
        }
        return true;
    }

    /**
     * 返回每页数据数量
     *
     * @return
     */
    public int getPageSize() {
        // Fixed at 20 and sent as PageShowNumber by every start method.
        return pageSize;
    }

    /**
     * 设置Request回调接口
     *
     * @param context  Context
     * @param callback 回调接口
     */
    public void setRequestCallback(Context context, OnHttpRequestCallback callback) {
        // Also replaces context and cache; setListCallback writes the same two fields, so
        // whichever setter runs last decides them.
        this.requestCallback = callback;
        this.context = context;
        this.cache = ACache.get(context);
    }

    /**
     * 设置获取列表的回调接口
     *
     * @param context  Context
     * @param callback 回调接口
     */
    public void setListCallback(Context context, OnListInfoItemLoadListener callback) {
        this.context = context;
        this.listCallback = callback;
        this.cache = ACache.get(context);
    }

    /**
     * 发送不带参数的请求
     *
     * @param type 请求类型
     */
    public void reloadList(int type) {
        // Sends no parameters; for a list type doRequest keeps the previously stored requestParams
        // and sets isRefresh to false.
        requestWithoutParams(type);
    }

    /**
     * @desc 获取说说评论列表信息
     */
    public void startGetThemeCommentList2(int requestType, String themeId, int sortType) {
        // Starting a comment list always resets to page 1 and is sent as a refresh.
        pageIndex = 1;
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("PageIndex", pageIndex);
            paramJson.put("PageShowNumber", pageSize);
            paramJson.put("ThemeID", themeId);
            paramJson.put("SortType", sortType);
        } catch (JSONException e) {
            Log.error("QuestionsAnswersManage", "startGetThemeCommentList() exception! paramJson:" + e.getMessage());
            // Reports this.requestType, the field from the previous request, because the parameter
            // of the same name shadows it.
            listCallback.onLoadError(isRefresh, this.requestType, "请求参数错误");
            return;
        }
        sendRequestWithFlag(requestType, paramJson, true);
    }

    /**
     * @desc 用户操作QA说说
     */
    public void operateTheme2(int commentType, String messageId) {
        // The commentType passed in decides which operation the server runs; only ThemeID is sent.
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("ThemeID", messageId);
        } catch (JSONException e) {
            Log.error("QuestionsAnswersManage", "operateTheme() exception! paramJson:" + e.getMessage());
            requestCallback.onFailure(commentType, "请求参数错误");
            return;
        }
        sendRequest(commentType, paramJson);
    }

    /**
     * 赞QA说说评论
     *
     * @param commentType 请求类型
     * @param messageId   消息ID
     */
    public void publishCommentForTheme(int commentType, String messageId) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("MsgID", messageId);
            // DoType 41 is added only for the like type, so a cancel request carries just MsgID.
            if (commentType == themeCommentZanType) {
                paramJson.put("DoType", 41);
            }
        } catch (JSONException e) {
            Log.error("QuestionsAnswersManage", "setThemeCommentZan() exception! paramJson:" + e.getMessage());
            requestCallback.onFailure(commentType, "请求参数错误");
            return;
        }
        sendRequest(commentType, paramJson);
    }

    /**
     * @desc 获取说说详情
     */
    public void getThemeDetails2(int requestType, String messageId) {

        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("ThemeID", messageId);
        } catch (JSONException e) {
            Log.error("QuestionsAnswersManage", "getThemeDetails() exception! paramJson:" + e.getMessage());
            requestCallback.onFailure(requestType, "请求参数错误");
            return;
        }
        sendRequest(requestType, paramJson);
    }

    /**
     * @desc 发布说说评论
     */
    public void publishThemeComment2(int requestType, CommentInfoModel item, String messageId) {
        JSONObject paramJson = new JSONObject();
        try {
            // PoMessageID ties the new comment to the theme it belongs to.
            paramJson.put("PoMessageID", messageId);
            paramJson.put("MediaType", item.getMediaType());
            paramJson.put("MediaID", item.getMediaId());
            paramJson.put("CommContent", item.getCommContent());
            paramJson.put("IsDownComm", item.getIsDownComm());
            // When IsDownComm is 1 the target comment and user IDs are added; any other value
            // sends only the top-level fields.
            if (item.getIsDownComm() == 1) {
                paramJson.put("CommID", item.getCommId());
                paramJson.put("ToUserID", item.getToUserId());
            }
        } catch (JSONException e) {
            Log.error("QuestionsAnswersManage", "publishThemeComment() exception! paramJson:" + e.getMessage());
            requestCallback.onFailure(requestType, "请求参数错误");
            return;
        }
        sendRequest(requestType, paramJson);
    }

    /**
     * @desc 发布说说
     */
    public void publishTheme2(int requestType, ThemeInfoModel item) {
        JSONObject paramJson = new JSONObject();
        try {
            // An empty user ID fails before any request is built, even though the ID itself is not
            // sent.
            if (TextUtils.isEmpty(item.getUserId())) {
                requestCallback.onFailure(requestType, "用户ID为空");
                return;
            }
            paramJson.put("MediaType", item.getMediaType());
            paramJson.put("Content", item.getContent());
            // IsAsyncShow is 1 only for media type 1, and 0 for every other type.
            paramJson.put("IsAsyncShow", item.getMediaType() == 1 ? 1 : 0);
            paramJson.put("SubjectID", item.getSelectSubject());
            // For media types 2 and 3 the first media item's ID is sent, which requires a
            // non-empty media list; other types send an empty string.
            if (item.getMediaType() == 2 || item.getMediaType() == 3) {
                paramJson.put("MediaIDItem", item.getMediaList().get(0).getMediaId());
            } else {
                paramJson.put("MediaIDItem", "");
            }
        } catch (JSONException e) {
            Log.error("QuestionsAnswersManage", "publishTheme() exception! paramJson:" + e.getMessage());
            requestCallback.onFailure(requestType, "请求参数错误");
            return;
        }
        sendRequest(requestType, paramJson);
    }

    /**
     * 加载下一页请求数据
     *
     * @return 是否请求下一页数据
     */
    public boolean loadNextPage() {
        // False when no list request has been sent yet, because there are no stored parameters to
        // page through.
        if (this.requestParams == null) {
            return false;
        }
        pageIndex++;
        try {
            // Only the page number changes, so page 1 becomes 2 on the first call and 3 on the
            // second, with all other stored keys kept.
            this.requestParams.remove("PageIndex");
            this.requestParams.put("PageIndex", pageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent with isRefresh false so the listener appends, and with listRequestType so a later
        // non-list request doesn't redirect paging.
        sendRequestWithFlag(listRequestType, this.requestParams, false);
        return true;
    }

    /**
     * @desc 删除QA主题
     */
    public void deleteTheme2(int requestType, String messageId) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("ThemeID", messageId);
        } catch (JSONException e) {
            Log.error("QuestionsAnswersManage", "deleteTheme() exception! paramJson:" + e.getMessage());
            requestCallback.onFailure(requestType, "请求参数错误");
            return;
        }
        sendRequest(requestType, paramJson);
    }

    /**
     * @desc 删除QA回复
     */
    public void deleteThemeComment2(int requestType, String commId) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("CommID", commId);
        } catch (JSONException e) {
            Log.error("QuestionsAnswersManage", "deleteThemeComment() exception! paramJson:" + e.getMessage());
            requestCallback.onFailure(requestType, "请求参数错误");
            return;
        }
        sendRequest(requestType, paramJson);
    }

    /**
     * 开始获取QA列表信息
     *
     * @param commentType 单签功能类型
     * @param Lable       当前标签
     * @param SortType    搜索条件类型
     */
    public void startGetQAList2(int commentType, String Lable, int SortType) {
        // Updated before the request is sent, so it names this request when its theme list
        // response is checked for caching.
        cacheKey = Lable + "_" + SortType;
        pageIndex = 1;
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("PageIndex", pageIndex);
            paramJson.put("PageShowNumber", pageSize);
            paramJson.put("MsgType", Lable);
            paramJson.put("SortType", SortType);
        } catch (JSONException e) {
            Log.error("QuestionsAnswersManage", "startGetQAList() exception! paramJson:" + e.getMessage());
            // Like the other list starters, it reports the stale requestType field because the
            // type parameter is named commentType.
            listCallback.onLoadError(isRefresh, requestType, "请求参数错误");
            return;
        }
        sendRequestWithFlag(commentType, paramJson, true);
    }

    /**
     * 根据关键字搜索QA说说列表信息
     *
     * @param commentType 单签功能类型
     * @param searchKey   查找的说说关键字
     */
    public void startSearchThemeList2(int commentType, String searchKey) {
        pageIndex = 1;
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("PageIndex", pageIndex);
            paramJson.put("PageShowNumber", pageSize);
            paramJson.put("SearchKey", searchKey);
        } catch (JSONException e) {
            Log.error("QuestionsAnswersManage", "startSearchThemeList() exception! paramJson:" + e.getMessage());
            listCallback.onLoadError(isRefresh, requestType, "请求参数错误");
            return;
        }
        sendRequestWithFlag(commentType, paramJson, true);
    }

    /**
     * @desc 不带参数请求
     */
    private void requestWithoutParams(int type) {
        // Null parameters mean a list request reuses the stored requestParams from earlier.
        doRequest(type, null, null, false);
    }

    /**
     * @desc 发送请求
     */
    private void sendRequest(int type, JSONObject paramsJson) {
        doRequest(type, paramsJson, null, false);
    }

    /**
     * @desc 发送请求
     */
    private void sendRequestWithFlag(int type, JSONObject paramsJson, boolean isRefresh) {
        // The only path through which isRefresh can be true, used by the start methods for first
        // pages.
        doRequest(type, paramsJson, null, isRefresh);
    }

    /**
     * @desc 进行请求操作
     */
    private void doRequest(int type, JSONObject paramsJson, final UploadFile file, final boolean isRefresh) {
        // Written before dispatch, so any later request overwrites it; the handler below restores
        // its own value.
        this.requestType = type;
        // Only the four paged list types store the refresh flag and parameters and fire onStart;
        // other types leave that state alone.
        switch (requestType) {
            case msgListType:
            case themeListType:
            case commentListType:
            case userListType:
                this.isRefresh = isRefresh;
                this.listRequestType = type;
                // Null parameters keep the previous list's parameters, which is what lets
                // reloadList and loadNextPage continue that list.
                if (paramsJson != null) {
                    this.requestParams = paramsJson;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listCallback.onStart();
                    }
                });
                break;
        }
        // Captured per request so each handler knows its own type even if another request has
        // since changed the field.
        final int reqType = type;
        HttpResponseHandler responseHandler = new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonResult) {
                // Restored before parsing because both parsers read the shared requestType field.
                requestType = reqType;
                // When checkHttpResponse returns false, processing stops here and neither callback
                // is called from this handler.
                if (!XYBUtils.checkHttpResponse(context, this, jsonResult)) {
                    return;
                }
                switch (requestType) {
                    case msgListType:
                    case themeListType:
                    case commentListType:
                    case userListType:
                        // onListLoaded fires only when parsing returns true, after all
                        // onItemLoaded calls have been made.
                        if (parseListResponse(jsonResult)) {
                            listCallback.onListLoaded(QuestionsAnswersManage.this.isRefresh);
                        }
                        break;
                    default:
                        //分析http返回结果
                        analyzeResponse(jsonResult);
                        break;
                }
            }

            @Override
            public void onProgress(int progress) {
                // Upload progress is forwarded with the request type through onSuccessCode.
                requestCallback.onSuccessCode(reqType, progress);
            }

            @Override
            public void onFailure(int errorCode, String responseMessage) {
                requestType = reqType;
                switch (requestType) {
                    case msgListType:
                    case themeListType:
                        // Message and theme lists pass the server error code in the type position,
                        // while comment and user lists pass the request type.
                        listCallback.onLoadError(QuestionsAnswersManage.this.isRefresh, errorCode, responseMessage);
                        break;
                    case commentListType:
                    case userListType:
                        listCallback.onLoadError(QuestionsAnswersManage.this.isRefresh, requestType, responseMessage);
                        break;
                    default:
                        requestCallback.onFailure(requestType, responseMessage);
                        break;
                }
            }
        };
        // A null list means no request is sent and no callback fires, although onStart may already
        // be posted for a list type.
        List<NameValuePair> paramList = XYBUtils.buildRequestParams(requestType, paramsJson);
        if (paramList == null) {
            return;
        }
        // Every caller shown passes a null file, so requests always go out as form posts.
        if (file != null) {
            XYOKHttpClient.uploadFileAsync("http://api.example:83/api/v2", responseHandler, paramList, file);
        } else {
            XYOKHttpClient.postFormAsync("http://api.example:83/api/v2", responseHandler, paramList);
        }
    }

    /**
     * @desc 分析http响应结果
     */
    private void analyzeResponse(JSONObject json) {
        try {
            // Only Code 10000 is parsed as data; every other code goes to the failure branch with
            // a per-type message.
            int code = json.getInt("Code");
            if (code == 10000) {
                Gson gson = new Gson();
                // A missing or null Value leaves obj as the top-level response; otherwise Value is
                // parsed as nested JSON.
                String jsonValue = "";
                if (!json.isNull("Value"))
                    jsonValue = json.getString("Value");
                JSONObject obj = json;
                if (!TextUtils.isEmpty(jsonValue))
                    obj = new JSONObject(jsonValue);
                switch (requestType) {
                    case labelListType:
                        // Each label's ThemeLabelList is parsed into its sub-label list before the
                        // label is added to the result.
                        JSONArray array = obj.getJSONArray("ALLLabel");
                        ArrayList<LabelClassifyModel> userList = new ArrayList<LabelClassifyModel>();
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jo = (JSONObject) array.get(i);
                                LabelClassifyModel item = gson.fromJson(jo.toString(), LabelClassifyModel.class);
                                ArrayList<LabelClassifySubModel> subList = gson.fromJson(jo.optJSONArray("ThemeLabelList").toString(), new
                                        TypeToken<ArrayList<LabelClassifySubModel>>() {
                                        }.getType());
                                item.setSubLabelList(subList);
                                userList.add(item);
                            }
                        }
                        requestCallback.onSuccess(requestType, userList);
                        break;
                    case qaListType:
                        JSONArray itemList = obj.getJSONArray("ItemList");
                        ArrayList<QAitemModel> qaList = new ArrayList<QAitemModel>();
                        if (itemList != null) {
                            // The raw Value string is stored in AppConfig before the item list is
                            // parsed.
                            AppConfig.getInstance().setQaItemJson(jsonValue);
                            qaList = gson.fromJson(itemList.toString(), new TypeToken<ArrayList<QAitemModel>>() {
                            }.getType());
                        }
                        requestCallback.onSuccess(requestType, qaList);
                        break;
                    case themeDetailType:
                        // 说说信息
                        ThemeInfoModel infoItem = gson.fromJson(obj.toString(), ThemeInfoModel.class);
                        // MediaList must be present in the detail response; an empty array leaves
                        // the model's media list as Gson produced it.
                        int mediaCount = obj.getJSONArray("MediaList").length();
                        if (mediaCount > 0) {
                            ArrayList<MediaInfoMode> mediaList = gson.fromJson(obj.getJSONArray("MediaList").toString(), new
                                    TypeToken<ArrayList<MediaInfoMode>>() {
                                    }.getType());
                            infoItem.setMediaList(mediaList);
                        }
                        requestCallback.onSuccess(requestType, infoItem);
                        break;
                    case themeCommentZanType:
                    case themeCommentCancelType:
                    case setThemeStatusType:
                    case operateThemeType:
                    case themeOpTypeS:
                    case themeOpTypeT:
                        // These types carry no data back, so the listener receives only a fixed
                        // confirmation string.
                        requestCallback.onSuccess(requestType, "操作成功");
                        break;
                    case publishThemeType:
                        // Returns the new theme's ID, which must be in the response or a parse
                        // failure is reported.
                        String id = obj.getString("ThemeID");
                        requestCallback.onSuccess(requestType, id);
                        break;
                    case deleteThemeType:
                    case deleteMessageType:
                        requestCallback.onSuccess(requestType, "删除成功");
                        break;
                    case deleteCommentType:
                        String commId = obj.getString("CommID");
                        requestCallback.onSuccess(requestType, commId);
                        break;
                    case scoreType:
                        requestCallback.onSuccess(requestType, "您已评分成功");
                        break;
                    case reportType:
                        requestCallback.onSuccess(requestType, "举报成功");
                        break;
                    case adListType:
                        // QAAdvertList must be present; its entries are parsed straight into the
                        // ad model list.
                        ArrayList<AdverInfoMode> list = gson.fromJson(obj.getJSONArray("QAAdvertList").toString(), new TypeToken<ArrayList<AdverInfoMode>>() {
                        }.getType());
                        requestCallback.onSuccess(requestType, list);
                        break;
                }
            } else {
                // Starts from a general failure message that each type may replace; for score,
                // publish and delete-comment, code 10020 gets a distinct message.
                String msg = "操作失败";
                switch (requestType) {
                    case scoreType:
                        if (code == 10020)
                            msg = ("评分失败，您的账号为不可用");
                        else
                            msg = ("评分失败");
                        break;
                    case qaListType:
                        msg = ("加载信息失败");
                        break;
                    case labelListType:
                        msg = ("加载信息失败");
                        break;
                    case adListType:
                        msg = ("加载信息失败");
                        break;
                    case publishThemeType:
                        if (code == 10020)
                            msg = ("发布失败，您的账号为不可用");
                        else
                            msg = ("发布失败");
                        break;
                    case deleteThemeType:
                        msg = ("删除失败");
                        break;
                    case deleteCommentType:
                        if (code == 10020)
                            msg = ("发送失败，您的账号为不可用");
                        else
                            msg = ("发送失败");
                        break;
                    case deleteMessageType:
                        msg = ("删除失败");
                        break;
                    case themeDetailType:
                        msg = ("加载信息失败");
                        break;
                }
                // Every non-list failure, whatever the type, reaches the listener through
                // onFailure with the current request type.
                requestCallback.onFailure(requestType, msg);
            }
        } catch (JSONException e) {
            // JSON parse problems in any branch end up as a single failure callback for the
            // current request type.
            Log.error("QuestionsAnswersManage", "analysis() exception! detail:" + e.getMessage());
            requestCallback.onFailure(requestType, "解析数据出错了");
        }
    }
}
