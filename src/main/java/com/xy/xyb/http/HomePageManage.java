/*
 * Builds JSON parameter objects for the home-page calls (favourites, the school, plan, advert and
 * audio lists, searches and a paged institution list), sends them as form posts through
 * XYOKHttpClient, and turns the replies into models. Most results go to an OnHttpRequestCallback;
 * only the paged institution list goes item by item to an OnListInfoItemLoadListener. Every public
 * loader ends in doRequest, which writes the request code into shared fields and keeps any
 * parameters containing PageIndex so loadNextPage can resend them. It also makes a new response
 * handler for each request. On success that handler restores requestCode before calling
 * handleResponse or parseMechList, because both branch on that field.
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
import com.xy.xyb.model.course.AudioPlayInfoModel;
import com.xy.xyb.model.homepage.ArtSchoolModel;
import com.xy.xyb.model.homepage.DataModel;
import com.xy.xyb.model.homepage.HomePageBusinessModel;
import com.xy.xyb.model.homepage.ItemBusinessModel;
import com.xy.xyb.model.homepage.MechListModel;
import com.xy.xyb.model.homepage.MechModel;
import com.xy.xyb.model.myInfos.PhotoListModel;
import com.xy.xyb.model.other.AdverInfoMode;
import com.xy.xyb.util.XYBUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageManage {
    private OnHttpRequestCallback callback;
    private Context context;
    private ACache cache;
    private OnListInfoItemLoadListener listListener;

    /**
     * Sent as ShowIndexNumber or ShowIndexNum on each first-page request; setPageSize affects only
     * requests built afterwards.
     */
    private int pageSize = 20;
    /**
     * 当前请求的分页序号
     */
    private int pageIndex;
    /**
     * 最近一次分页请求的参数，用于加载下一页
     */
    private JSONObject lastParams;
    /**
     * Request code that belongs with lastParams; loadNextPage resends the stored parameters under
     * this code.
     */
    private int pagedRequestCode;
    /**
     * 当前请求类型
     */
    private int requestCode;

    /**
     * 机构列表请求标记：首次加载为 true，加载下一页为 false
     */
    private boolean isAppend;

    /**
     * 加载学校列表
     */
    public final int schoolListRequest = 810;
    /**
     * 收藏学校
     */
    public final int collectSchoolRequest = 2530;
    /**
     * 取消收藏学校
     */
    public final int cancelCollectSchoolRequest = 2532;
    /**
     * 收藏资讯
     */
    public final int collectNewsRequest = 2826;
    /**
     * 取消收藏资讯
     */
    public final int cancelCollectNewsRequest = 2827;
    /**
     * 收藏所有类型
     */
    public final int collectAllTypeRequest = 820;
    /**
     * 取消收藏所有类型
     */
    public final int cancelCollectAllTypeRequest = 822;
    /**
     * 获取机构列表
     */
    public final int mechListRequest = 2303;
    /**
     * 获取计划列表
     */
    public final int planListRequest = 3755;
    /**
     * 获取首页广告
     */
    public final int indexAdvertRequest = 3710;
    /**
     * 获取音频天数列表
     */
    public final int audioDaysListRequest = 3766;
    /**
     * 获取方法列表
     */
    public final int methodListRequest = 2620;
    /**
     * 获取机构列表（MechListModel）
     */
    public final int mechSummaryListRequest = 2310;
    public final int extraRequest = 4827;
    /**
     * 抽奖分享回调
     */
    public final int shareRaffleRequest = 9420;


    /**
     * Bound to the main looper, and its callback returns false, so it only runs posted Runnables;
     * it is used to call the list listener's onStart on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Supplies the callback used by every reply except the institution list, and the cache where
     * plan and advert replies are stored encrypted.
     */
    public void initialize(Context context, OnHttpRequestCallback callback) {
        this.callback = callback;
        this.context = context;
        this.cache = ACache.get(this.context);
    }


    /**
     * Parameters already kept in lastParams keep their old page size, so loadNextPage goes on with
     * the size of the request it repeats.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 收藏学校
     *
     * @param schoolID 学校 Id
     */
    public void collectSchool2(String schoolID) {

        // A JSONException here is only logged and the method returns, so the callback never hears
        // about it; search and searchMechs report onFailure instead.
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("SchoolID", schoolID);
        } catch (JSONException e) {
            Log.error("HomePageManage", "collectSchool() exception! paramJson:" + e.getMessage());
            return;
        }
        sendRequest(collectSchoolRequest, paramJson);
    }

    /**
     * 取消收藏学校
     *
     * @param schoolId 学校 Id
     */
    public void cancelCollectSchool(String schoolId) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("SchoolID", schoolId);
        } catch (JSONException e) {
            Log.error("HomePageManage", "collectSchool() exception! paramJson:" + e.getMessage());
            return;
        }
        sendRequest(cancelCollectSchoolRequest, paramJson);
    }

    /**
     * 收藏资讯
     *
     * @param id 资讯Id
     */
    public void collectNews2(String id) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("ID", id);
        } catch (JSONException e) {
            Log.error("HomePageManage", "collectNews() exception! paramJson:" + e.getMessage());
            return;
        }
        sendRequest(collectNewsRequest, paramJson);
    }

    /**
     * 取消收藏资讯
     *
     * @param newsId 资讯Id
     */
    public void cancelCollectNews(String newsId) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("ID", newsId);
        } catch (JSONException e) {
            Log.error("HomePageManage", "collectNewsCancle() exception! paramJson:" + e.getMessage());
            return;
        }
        sendRequest(cancelCollectNewsRequest, paramJson);
    }

    /**
     * 收藏所有类型
     *
     * @param msgId  ID
     * @param gzType 操作类型
     */
    public void collectAllType2(String msgId, int gzType) {
        // On success handleResponse answers with "收藏成功", the same as the school and news
        // favourites.
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("MsgID", msgId);
            paramJson.put("DoType", gzType);
        } catch (JSONException e) {
            Log.error("HomePageManage", "collectAllType() exception! paramJson:" + e.getMessage());
            return;
        }
        sendRequest(collectAllTypeRequest, paramJson);
    }

    /**
     * 取消收藏所有类型
     *
     * @param msgId ID
     */
    public void cancelCollectAllType(String msgId) {
        // Only MsgID is sent, with no DoType; success is answered with "取消收藏".
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("MsgID", msgId);
        } catch (JSONException e) {
            Log.error("HomePageManage", "collectAllTypeCancle() exception! paramJson:" + e.getMessage());
            return;
        }
        sendRequest(cancelCollectAllTypeRequest, paramJson);
    }

    /**
     * 抽奖分享回调
     *
     * @param type 操作类型（ActionType）
     */
    public void setShareRaffle2(int type) {
        // handleResponse has no case for this code, so on success the callback gets the raw Value
        // string from the default branch.
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("ActionType", type);
        } catch (JSONException e) {
            Log.error("HomePageManage", "setShareRaffle() exception! paramJson:" + e.getMessage());
            return;
        }
        sendRequest(shareRaffleRequest, paramJson);
    }

    /**
     * 加载学校列表
     */
    public void loadSchoolList() {
        // No form data is sent; the reply's SchoolList is parsed into ArtSchoolModel objects and
        // also handed to XYBUtils.setArtSchoolModels before the callback.
        sendRequest(schoolListRequest);
    }

    /**
     * 加载机构列表
     */
    public void loadMechList(int subjectId, int proMaryId, int isFamous, int descType) {
        // A new filter always starts from page 1; loadNextPage increments from this value.
        pageIndex = 1;
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("SubjectID", subjectId);
            paramJson.put("ProMaryID", proMaryId);
            paramJson.put("DescType", descType);
            paramJson.put("IsFamous", isFamous);
            paramJson.put("PageIndex", pageIndex);
            paramJson.put("ShowIndexNumber", pageSize);
        } catch (JSONException e) {
            // The error is reported with the isAppend field as left by the previous
            // institution-list request, because this one was never sent.
            listListener.onLoadError(isAppend, mechListRequest, "请求参数错误");
            return;
        }
        // Passes true as the append flag, and loadNextPage passes false, so the listener sees true
        // for this first page and false for every page after it.
        sendPagedRequest(mechListRequest, paramJson, true);
    }

    /**
     * 加载计划列表
     */
    public void  loadPlanList() {
        sendRequest(planListRequest);
    }

    /**
     * 加载首页广告
     */
    public void loadIndexAdvert() {
        sendRequest(indexAdvertRequest);
    }

    /**
     * 获取音频天数列表
     */
    public void loadAudioDaysList(int sortType) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("SortType", sortType);
        } catch (JSONException e) {
            Log.error("HomePageManage", "getAudioDaysList() exception! paramJson:" + e.getMessage());
            return;
        }
        sendRequest(this.audioDaysListRequest, paramJson);
    }

    /**
     * 搜索机构、老师
     *
     * @param requestCode 请求对应代号（用于标识当前回调请求的是哪个事件）
     * @param key         关键字
     * @param searchType  搜索类型
     */
    public void searchMechs(int requestCode, String key, int searchType) {
        // Resets paging to page 1. Because the parameters contain PageIndex, doRequest keeps them
        // as lastParams, so a later loadNextPage repeats this search with the next page.
        pageIndex = 1;
        JSONObject paramJson = new JSONObject();
        try {
            // A null key is sent as an empty string, and SubjectId is always 0.
            paramJson.put("SearchKey", key == null ? "" : key);
            paramJson.put("ShowIndexNum", getPageSize());
            paramJson.put("PageIndex", pageIndex);
            paramJson.put("SubjectId", 0);
            paramJson.put("SearchType", searchType);
        } catch (JSONException e) {
            callback.onFailure(requestCode, "请求参数错误");
            return;
        }
        sendRequest(requestCode, paramJson);
    }


    /**
     * 搜索
     *
     * @param key key
     */
    public void search(int requestCode, String key) {
        // Unlike searchMechs, the key is put as given; org.json drops a mapping whose value is
        // null, so a null key leaves SearchKey out of the request.
        pageIndex = 1;
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("PageIndex", pageIndex);
            paramJson.put("ShowIndexNum", pageSize);
            paramJson.put("SearchKey", key);
            paramJson.put("SubjectID", 0);
        } catch (JSONException e) {
            callback.onFailure(requestCode, "请求参数错误");
            return;
        }
        sendRequest(requestCode, paramJson);
    }

    /**
     * 初始化加载监听器
     */
    public void initListListener(Context context, OnListInfoItemLoadListener listener) {
        // Also replaces context and cache, so the context later passed to
        // XYBUtils.checkHttpResponse is whichever of this method or initialize ran last.
        this.context = context;
        this.listListener = listener;
        this.cache = ACache.get(this.context);
    }

    /**
     * 请求下一页
     *
     * @return 是否已执行请求下页
     */
    public boolean loadNextPage() {
        // Returns false when no request with PageIndex has been sent yet.
        if (lastParams == null) return false;

        // For example, after loadMechList pageIndex is 1; this makes it 2, and PageIndex 2 is
        // written into the same stored object, so lastParams always holds the last page requested.
        pageIndex += 1;
        try {
            lastParams.remove("PageIndex");
            lastParams.put("PageIndex", pageIndex);
        } catch (JSONException e) {
            // A failure is only printed; the request is still sent with whatever PageIndex the
            // object holds.
            e.printStackTrace();
        }
        // The false append flag tells the list listener that this reply extends the list already
        // shown.
        sendPagedRequest(pagedRequestCode, lastParams, false);
        return true;
    }

    private void sendRequest(int requestCode) {
        doRequest(requestCode, null, null, false);
    }


    private void sendRequest(int requestCode, final JSONObject formData) {
        doRequest(requestCode, formData, null, false);
    }

    private void sendPagedRequest(int requestCode, JSONObject formData, boolean isAppend) {
        doRequest(requestCode, formData, null, isAppend);
    }

    /**
     * All callers here pass null for file, so requests go through postFormAsync.
     */
    private void doRequest(int requestCode, final JSONObject formData, UploadFile file, boolean isAppend) {
        // The field is overwritten when a request is sent, so a second request sent before the
        // first reply arrives changes it; the handler below restores its own code for this reason.
        this.requestCode = requestCode;
        // Any form data that has PageIndex becomes the repeatable page request, including search
        // and searchMechs as well as the institution list.
        if (formData != null && formData.has("PageIndex")) {
            lastParams = formData;
            pagedRequestCode = requestCode;
        }

        // Only the institution list gets onStart. It is posted to the main looper, so the listener
        // runs on the UI thread whatever thread made the call.
        if (this.requestCode == mechListRequest) {
            this.isAppend = isAppend;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listListener != null) {
                        listListener.onStart();
                    }
                }
            });
        }

        // Final copies captured by the handler, so each reply is handled with its own request code
        // and append flag, not with the shared fields.
        final int reqCode = requestCode;
        final boolean reqAppend = isAppend;
        // 每次请求创建新的处理器，回调中使用本次请求的状态
        HttpResponseHandler responseHandler = new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject result) {
                // When XYBUtils.checkHttpResponse returns false, nothing here is called for this
                // reply.
                if (!XYBUtils.checkHttpResponse(HomePageManage.this.context, this, result)) {
                    return;
                }
                // handleResponse and parseMechList read requestCode and isAppend from the fields,
                // so these are reset to this request's values before parsing.
                HomePageManage.this.requestCode = reqCode;
                if (reqCode != mechListRequest) {

                    handleResponse(result);
                } else {
                    HomePageManage.this.isAppend = reqAppend;
                    if (listListener != null) {
                        if (parseMechList(result)) {
                            // onListLoaded fires only after parseMechList returns true; by then
                            // every item has already gone to onItemLoaded.
                            listListener.onListLoaded(reqAppend);
                        }
                    }
                }
            }

            @Override
            public void onProgress(int progress) {
                // Upload progress is passed to the callback under this request's code.
                callback.onSuccessCode(reqCode, progress);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures follow the same split as successes: the institution list reports to the
                // list listener with its append flag, and everything else reports to the callback.
                if (reqCode != mechListRequest) {
                    if (callback != null) {
                        callback.onFailure(reqCode, msg);
                    }
                } else {
                    if (listListener != null) {
                        listListener.onLoadError(reqAppend, reqCode, msg);
                    }
                }

            }
        };
        // If XYBUtils.buildRequestParams returns null, nothing is sent and no listener or callback
        // is told.
        List<NameValuePair> nameValuePairList = XYBUtils.buildRequestParams(requestCode, formData);
        if (nameValuePairList == null) return;
        if (file != null) {
            XYOKHttpClient.uploadFileAsync("http://app.example:83/api/v2", responseHandler, nameValuePairList, file);
        } else {
            XYOKHttpClient.postFormAsync("http://app.example:83/api/v2", responseHandler, nameValuePairList);
        }
    }

    /**
     * The outer Code must be 10000. Value is a JSON string that is parsed again, and its MechList
     * items each become a MechModel that is passed to onItemLoaded one by one. Returns false when
     * Code differs or any step throws, after reporting the error to the listener.
     */
    private boolean parseMechList(JSONObject result) {
        try {
            if (result.getInt("Code") != 10000) {
                listListener.onLoadError(isAppend, requestCode, "获取列表信息失败");
                return false;
            }
            String value = result.getString("Value");
            JSONObject valueObj = new JSONObject(value);
            JSONArray infolist = null;
            if (requestCode == mechListRequest) {
                infolist = valueObj.optJSONArray("MechList");

            }
            if (infolist != null) {
                Gson g = new Gson();
                int count = infolist.length();
                for (int i = 0; i < count; i++) {
                    // A non-object entry throws ClassCastException, which the Exception catch
                    // turns into "解析数据出错".
                    JSONObject listItemJson = (JSONObject) infolist.get(i);

                    if (requestCode == mechListRequest) {
                        MechModel model = g.fromJson(listItemJson.toString(), MechModel.class);
                        //图片
                        if (listItemJson.getJSONArray("PhotoList").length() > 0) {
                            model.setPhotoList((ArrayList<PhotoListModel>) g.fromJson(listItemJson.getJSONArray("PhotoList").toString(), new TypeToken<ArrayList<PhotoListModel>>() {
                            }.getType()));
                        }
                        if (model == null) continue;
                        listListener.onItemLoaded(model);
                    }
                }
            } else {
                listListener.onLoadError(isAppend, requestCode, "获取列表信息失败");
            }
            return true;
        } catch (Exception e) {
            Log.error("HomePageManage", "jsonAnalysis exception! detail:" + e.getMessage());
            listListener.onLoadError(isAppend, requestCode, "解析数据出错");
            return false;
        }
    }

    /**
     * Any Code other than 10000 becomes onFailure with a message chosen by request type. Otherwise
     * a non-empty Value string is parsed and replaces result, so the case branches read their
     * arrays from the inner object and the default branch passes the raw string.
     */
    private void handleResponse(JSONObject result) {
        try {
            int code = result.getInt("Code");
            // For example, a non-10000 Code for collectNewsRequest gives "收藏失败", while the cancel
            // requests and any code not listed keep "操作失败".
            if (code != 10000) {
                String message = "操作失败";
                if (requestCode == schoolListRequest) {
                    message = "加载数据失败";
                } else if (requestCode == collectSchoolRequest
                        || requestCode == collectNewsRequest
                        || requestCode == collectAllTypeRequest) {
                    message = "收藏失败";
                } else if (requestCode == indexAdvertRequest
                        || requestCode == planListRequest) {
                    message = "获取信息失败";
                } else if (requestCode == audioDaysListRequest) {
                    message = "加载数据失败";
                }
                if (callback != null) {
                    callback.onFailure(requestCode, message);
                }
                return;
            }

            String value = "";
            // The isNull check keeps a JSON null Value as an empty string, so it does not become
            // the text "null".
            if (!result.isNull("Value")) {
                value = result.getString("Value");
            }
            // With an empty Value, result stays the outer reply, and the branches below look up
            // their arrays there.
            if (!TextUtils.isEmpty(value)) {
                result = new JSONObject(value);
            }

            Gson g = new Gson();
            switch (requestCode) {
                case schoolListRequest:
                    ArrayList<ArtSchoolModel> schoolModels = g.fromJson(result.getJSONArray("SchoolList").toString(), new TypeToken<ArrayList<ArtSchoolModel>>() {
                    }.getType());
                    XYBUtils.setArtSchoolModels(schoolModels);
                    if (callback != null) {
                        callback.onSuccess(requestCode, schoolModels);
                    }
                    break;
                case collectSchoolRequest:
                case collectNewsRequest:
                case collectAllTypeRequest:
                    if (callback != null) {
                        callback.onSuccess(requestCode, "收藏成功");
                    }
                    break;
                case cancelCollectSchoolRequest:
                case cancelCollectNewsRequest:
                case cancelCollectAllTypeRequest:
                    if (callback != null) {
                        callback.onSuccess(requestCode, "取消收藏");
                    }
                    break;
                case planListRequest:
                    if (!TextUtils.isEmpty(value)) {
                        // Stored under the request code as a string, for example "3755", with the
                        // raw Value string encrypted by AES.encrypt.
                        cache.put("" + requestCode, AES.encrypt(value));
                    }

                    JSONArray activityListjson = result.getJSONArray("PlanList");
                    int haveActive = result.optInt("HaveActive", 0);
                    String url = result.optString("Url", "");
                    HashMap<Integer, Object> values = new HashMap<>();
                    List<Integer> types = new ArrayList<>();
                    // Builds one map entry per plan group, keyed by MainBusinessType, and records
                    // the keys in types so their reply order is kept; the HashMap does not keep
                    // order.
                    for (int i = 0; i < activityListjson.length(); i++) {
                        JSONObject jsonObject = activityListjson.getJSONObject(i);
                        int type = jsonObject.getInt("MainBusinessType");
                        // Groups of type 100 carry a MultiBusinessList. Each entry's own
                        // BusinessList is parsed separately and attached to the ItemBusinessModel
                        // at the same index j, which relies on Gson returning the list in JSON
                        // order.
                        if (type == 100) {
                            JSONArray jsonArray = jsonObject.getJSONArray("MultiBusinessList");
                            ArrayList<ItemBusinessModel> activityListmodels = g.fromJson(jsonArray.toString(), new TypeToken<ArrayList<ItemBusinessModel>>() {
                            }.getType());

                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONArray active_Array = jsonArray.getJSONObject(j).getJSONArray("BusinessList");
                                ArrayList<HomePageBusinessModel> bannerModelLists = g.fromJson(active_Array.toString(), new TypeToken<ArrayList<HomePageBusinessModel>>() {
                                }.getType());
                                activityListmodels.get(j).setBusinessList(bannerModelLists);
                            }
                            values.put(type, activityListmodels);
                            types.add(type);
                        } else {
                            ArrayList<HomePageBusinessModel> pageBusinessModels = g.fromJson(jsonObject.getJSONArray("BusinessList").toString(), new TypeToken<ArrayList<HomePageBusinessModel>>() {
                            }.getType());
                            values.put(type, pageBusinessModels);
                            types.add(type);
                        }

                    }
                    // These three fixed keys are added after the loop, so a MainBusinessType equal
                    // to 1001, 1002 or 1003 would be overwritten by HaveActive, Url or the ordered
                    // type list.
                    values.put(1001, haveActive);
                    values.put(1002, url);
                    values.put(1003, types);
                    callback.onSuccess(requestCode, values);
                    break;
                case indexAdvertRequest:
                    if (!TextUtils.isEmpty(value)) {
                        // The advert list is cached the same way as the plan list, under its
                        // request code as a string with the Value encrypted.
                        cache.put("" + requestCode, AES.encrypt(value));
                    }
                    ArrayList<AdverInfoMode> adverList = g.fromJson(result.getJSONArray("IndexAdvertList").toString(), new TypeToken<ArrayList<AdverInfoMode>>() {
                    }.getType());

                    callback.onSuccess(requestCode, adverList);
                    break;
                case audioDaysListRequest:
                    ArrayList<AudioPlayInfoModel> audioDaysModel = g.fromJson(result.getJSONArray("PlayList").toString(), new TypeToken<ArrayList<AudioPlayInfoModel>>() {
                    }.getType());
                    callback.onSuccess(requestCode, audioDaysModel);
                    break;
                case methodListRequest:
                    ArrayList<DataModel> methodList = g.fromJson(result.getJSONArray("MethodList").toString(), new TypeToken<ArrayList<DataModel>>() {
                    }.getType());
                    callback.onSuccess(requestCode, methodList);
                    break;
                case mechSummaryListRequest:
                    ArrayList<MechListModel> summaryList = g.fromJson(result.getJSONArray("MechList").toString(), new TypeToken<ArrayList<MechListModel>>() {
                    }.getType());

                    callback.onSuccess(requestCode, summaryList);
                    break;
                default:
                    // Reached by shareRaffleRequest and by any code given to search or searchMechs
                    // that matches no case; the callback receives the raw Value string.
                    callback.onSuccess(requestCode, value);
                    break;
            }

        } catch (JSONException e) {
            // Parse failures are reported under the request code as it stands in the field, with
            // "解析数据出错了".
            Log.error("HomePageManage", "analysis() exception! detail:" + e.getMessage());
            if (callback != null) {
                callback.onFailure(requestCode, "解析数据出错了");
            }
        }
    }
}
