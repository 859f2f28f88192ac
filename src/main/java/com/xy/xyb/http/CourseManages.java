/*
 * Builds JSON parameters for course, order, live, video and audio-collection requests, posts them
 * asynchronously through XYOKHttpClient, and turns the JSON replies into model objects. Every
 * public method ends in sendRequest, which records the request type in a shared field. Each reply
 * comes back through dispatchResponse to one of two listeners: the six paged list types go item by
 * item to the OnListInfoItemLoadListener set by initListListener, and all other types go as one
 * object to the OnHttpRequestCallback set by init. Paging state (page index, stored parameters,
 * list type) lives in fields, so a start-style call must come before loadNextPage, and one
 * instance follows one list at a time.
 */
package com.xy.xyb.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.net.HttpResponseHandler;
import com.xy.net.NameValuePair;
import com.xy.net.XYOKHttpClient;
import com.xy.utils.ACache;
import com.xy.utils.Log;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.model.course.AudioDetailsModel;
import com.xy.xyb.model.course.CourseCommentModel;
import com.xy.xyb.model.course.CourseLabelModel;
import com.xy.xyb.model.course.CoursePackageModel;
import com.xy.xyb.model.course.EvaluateModel;
import com.xy.xyb.model.course.LiveInfoModel;
import com.xy.xyb.model.course.NodeInfoModel;
import com.xy.xyb.model.course.OrderPayModel;
import com.xy.xyb.model.media.VideoInfoModel;
import com.xy.xyb.util.XYBUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程模块管理
 */
public class CourseManages {
	/** 获取视频播放信息 */
	public final int videoInfoType = 0x101d;
	/** 获取订单支付信息 */
	public final int orderPayType = 0x1f7;
	/** 获取订单支付信息 */
	public final int orderPayInfoType = 0x208;
	/** 查询支付状态 */
	public final int orderPayStateType = 0x226;
	/** 获取订单列表 */
	public final int orderListType = 0x244;
	/** 获取指定直播间的直播信息 */
	public final int liveInfoType = 0x2eea;
	
	/** 获取标签列表 */
	public final int labelListType = 0x4650;
	/** 获取按类型分组的课程列表 */
	public final int typeCourseListType = 0x4651;
	/** 获取按类型分组的课程搜索列表 */
	public final int typeCourseSearchType = 0x4652;
	/** 获取课程列表 */
	public final int coursePackageListType = 0x4653;
	/** 课程查询 */
	public final int packageQueryType = 0x4658;
	/** 获取推荐课程列表 */
	public final int recommendPackageListType = 0x466b;
	/** 获取筛选后的课程列表 */
	public final int packageFilterListType = 0x466d;
	/** 获取课程详情：课程信息、评价列表、节点列表 */
	public final int courseStarsDetailType = 0x4678;
	/** 发送评分和评价 */
	public final int sendEvaluateType = 0x4a06;
	/** 获取评价列表 */
	public final int evaluateListType = 0x4a0b;
	/** 获取课程及其节点列表 */
	public final int courseNodeDetailType = 0x465f;
	/** 发送课程评论 */
	public final int sendCourseCommentType = 0x49e8;
	/** 获取评论列表 */
	public final int courseCommentListType = 0x49ed;
	
	/** 收藏合辑 */
	public final int collectAudioType = 0x334;
	/** 取消合辑收藏 */
	public final int cancelCollectAudioType = 0x336;
	/** 获取合辑详情 */
	public final int audioDetailsType = 0xeb8;
	
	/** 当前请求类型 */
	private int requestType;
	/** 每页显示数量 */
	private int pageSize = 24;
	/** 当前页索引 */
	private int pageIndex;
	/** 请求参数(用于列表翻页) */
	private JSONObject requestParams;
	/** 列表请求类型(用于列表翻页) */
	private int listRequestType;
	/** 是否从第一页开始加载 */
	private boolean loadMore;
	
	/**
	 * Passed to XYBUtils.checkHttpResponse for every reply and to ACache.get in both init methods.
	 */
	private Context context;
	/** http请求回调 */
	private com.xy.xyb.http.OnHttpRequestCallback requestCallback;
	/**
	 * Receives onStart, each parsed item, onListLoaded and onLoadError for the six list request
	 * types; only initListListener sets it.
	 */
	private com.xy.xyb.http.OnListInfoItemLoadListener listLoadListener;
	private ACache acache;
	
	/**
	 * 构造函数
	 */
	public CourseManages(){
		// Handler bound to the main looper; its callback returns false, so any message it receives
		// falls through to Handler.handleMessage.
		mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				return false;
			}
		});
	}
	
	/**
	 * 初始化资源
	 * @param context
	 * @param requestCallback
	 */
	public void init(Context context, com.xy.xyb.http.OnHttpRequestCallback requestCallback) {
		// init and initListListener each set only their own listener and share context and acache,
		// so one instance that needs both single-object and paged replies can have both methods
		// called on it.
		this.context = context;
		this.requestCallback = requestCallback;
		this.acache = ACache.get(context);
	}
	
	/**
	 * 初始化资源
	 * @param context
	 * @param listener
	 */
	public void initListListener(Context context, com.xy.xyb.http.OnListInfoItemLoadListener listener){
		this.context = context;
		this.listLoadListener = listener;
		this.acache = ACache.get(context);
	}
	
	/**
	 * 获取每页显示数量
	 * @return
	 */
	public int getPageSize(){
		// Returns the same value, 24, that every paged builder sends as ShowIndexNum.
		return this.pageSize;
	}
	
	/**
	 * 分发处理请求结果
	 * @param result
	 */
	private void dispatchResponse(JSONObject result){
		//针对列表数据特殊处理，每一项通过 OnListInfoItemLoadListener#onItemLoaded 回调
		switch(this.requestType){
		// These case labels are the instance constants above; they are final fields with constant
		// initializers, so Java accepts them as constant expressions. The same six-type set
		// appears in sendRequest, onRequestError and parseListResponse and must be kept the same
		// in all four places.
		case orderListType:
		case coursePackageListType:
		case packageQueryType:
		case packageFilterListType:
		case courseCommentListType:
		case evaluateListType:
			if(null != this.listLoadListener){
				// onListLoaded is sent only when parseListResponse returns true; a Code other than
				// 10000 or a parse exception reports onLoadError instead and skips it.
				if(parseListResponse(result)){
					this.listLoadListener.onListLoaded(this.loadMore);
				}
			}
			break;
		default:
			// Non-list types need requestCallback; without it the reply is dropped without being
			// parsed.
			if(null != this.requestCallback){
				parseResponse(result);
			}
			break;
		}
	}
	
	/**
	 * 请求下一页数据
	 * @return true 可以准备开始请求下一页，false 无法请求
	 */
	public boolean loadNextPage(){
		// Paging needs parameters stored by an earlier list request in sendRequest. requestParams
		// is never cleared, so once any list request has run, this check always passes.
		if(this.requestParams == null)
			return false;
		// Example: after a paged builder pageIndex is 1, so this sends PageIndex 2 with the stored
		// filter keys reused. If page 2 comes back empty, parseListResponse moves pageIndex back
		// to 1, and the next call asks for page 2 again.
		this.pageIndex++;
		try{
			this.requestParams.remove("PageIndex");
			this.requestParams.put("PageIndex", this.pageIndex);
		}catch(JSONException e){
			e.printStackTrace();
		}
		// Resends under listRequestType rather than the current requestType, which a non-list
		// request may have changed in the meantime. Passing false marks this as a follow-up page,
		// while the paged builders pass true.
		sendRequest(this.listRequestType, this.requestParams, false);
		return true;
	}
	
	/**
	 * 发起不带参数的资源请求
	 * @param requestType
	 */
	public void request(int requestType){
		// Sends with null params; for list types sendRequest then keeps whatever parameters were
		// stored before.
		requestWithParams(requestType, null);
	}
	
	/**
	 * 获取订单支付信息
	 * @param bussinessId
	 * @param payType
	 */
	public void getOrderPayInfo2(int requestType, String bussinessId, int payType){
		// The builders ending in 2 take the request type from the caller, so the reply is parsed
		// by whichever branch that type selects, not by the method's name.
		JSONObject paramObj = new JSONObject();
		try{
			paramObj.put("BusinessID", bussinessId);
			paramObj.put("Pay_OrderType", payType);
		}catch(JSONException e){
			Log.error("CourseManages", "getOrderPayInfo() exception! paramJson:" + e.getMessage());
			// Parameter errors here go to the list listener with the stored loadMore and the
			// previously recorded requestType, not the type passed in.
			this.listLoadListener.onLoadError(this.loadMore, this.requestType, "请求参数错误");
			return;
		}
		requestWithParams(requestType, paramObj);
	}
	
	/**
	 * 获取订单支付令牌
	 * @param outTradeNo
	 * @param payType 支付方式
	 */
	public void getOrderPayStr2(int requestType, String outTradeNo, int payType){
		JSONObject paramObj = new JSONObject();
		try{
			paramObj.put("xy_OutTradeNo", outTradeNo);
			// ModeOfPayment is sent as a string: concatenating with an empty string turns payType
			// 3 into "3". Pay_OrderType in getOrderPayInfo2 goes as an int.
			paramObj.put("ModeOfPayment", "" + payType);
		}catch(JSONException e){
			Log.error("CourseManages", "getOrderPayStr() exception! paramJson:" + e.getMessage());
			this.listLoadListener.onLoadError(this.loadMore, this.requestType, "请求参数错误");
			return;
		}
		requestWithParams(requestType, paramObj);
	}
	
	/**
	 * 查询订单支付状态
	 * @param outTradeNo
	 */
	public void getOrderPayState2(int requestType, String outTradeNo){
		JSONObject paramObj = new JSONObject();
		try{
			paramObj.put("xy_OutTradeNo", outTradeNo);
		}catch(JSONException e){
			Log.error("CourseManages", "getOrderPayState() exception! paramJson:" + e.getMessage());
			this.listLoadListener.onLoadError(this.loadMore, this.requestType, "请求参数错误");
			return;
		}
		requestWithParams(requestType, paramObj);
	}
	
	/**
	 * 获取指定直播间的直播信息
	 */
	public void getLiveRoomDetails(int requestType, String userId, String liveId){
		JSONObject paramObj = new JSONObject();
		try{
			paramObj.put("UserID", userId);
			paramObj.put("LiveInfoID", liveId);
		}catch(JSONException e){
			Log.error("CourseManages", "getLiveRoomDeatils() exception! paramJson:" + e.getMessage());
			// This builder, like the course detail, node, relevant, comment and evaluate builders,
			// reports parameter errors through requestCallback with the passed type.
			requestCallback.onFailure(requestType, "请求参数错误");
			return;
		}
		requestWithParams(requestType, paramObj);
	}
	
	/**
	 * 按关键字搜索课程列表
	 * @param subjectId 科目
	 */
	public void getAllCourseSearchList2(int requestType, int subjectId, String packageName){
		JSONObject paramObj = new JSONObject();
		try{
			paramObj.put("SubjectID", subjectId);
			// The key SearckKey is sent exactly as written here and in
			// startGetTypeCourseSearchList2.
			paramObj.put("SearckKey", packageName);
		}catch(JSONException e){
			Log.error("CourseManages", "getAllCourseSearchList() exception! paramJson:" + e.getMessage());
			this.listLoadListener.onLoadError(this.loadMore, this.requestType, "请求参数错误");
			return;
		}
		requestWithParams(requestType, paramObj);
	}
	
	/**
	 * 获取指定标签下的课程列表
	 * @param subjectId 科目
	 * @param labelId  标签
	 */
	public void getLabelAllCourseList2(int requestType, int subjectId, int labelId){
		JSONObject paramObj = new JSONObject();
		try{
			paramObj.put("SubjectID", subjectId);
			paramObj.put("LabelID", labelId);
		}catch(JSONException e){
			Log.error("CourseManages", "getLabelAllCourseList() exception! paramJson:" + e.getMessage());
			this.listLoadListener.onLoadError(this.loadMore, this.requestType, "请求参数错误");
			return;
		}
		requestWithParams(requestType, paramObj);
	}
	
	/**
	 * [分页加载]按类型获取课程列表
	 * @param type 课程类型
	 */
	public void startGetTypeCourseList2(int requestType, int type){
		// Resets paging to page 1. sendRequest stores these parameters for loadNextPage only when
		// requestType is one of the six list types; any other type makes this a one-time request
		// answered through requestCallback.
		this.pageIndex = 1;
		JSONObject paramObj = new JSONObject();
		try{
			paramObj.put("Type", type);
			paramObj.put("PageIndex", this.pageIndex);
			// ShowIndexNum carries pageSize, 24, for every paged builder.
			paramObj.put("ShowIndexNum", this.pageSize);
		}catch(JSONException e){
			Log.error("CourseManages", "startGetTypeCourseList() exception! paramJson:" + e.getMessage());
			this.listLoadListener.onLoadError(this.loadMore, this.requestType, "请求参数错误");
			return;
		}
		sendRequest(requestType, paramObj, true);
	}
	
	/**
	 * [分页加载]按名称搜索课程
	 * @param subjectId 科目
	 * @param mainType 课程类型
	 * @param key 课程名称
	 */
	public void startGetTypeCourseSearchList2(int requestType, int subjectId, int mainType, String key){
		// Starts a fresh search at page 1 with the same page size; the subject, main type and key
		// stay in the stored object for later pages.
		this.pageIndex = 1;
		JSONObject paramObj = new JSONObject();
		try{
			paramObj.put("SubjectID", subjectId);
			paramObj.put("MainType", mainType);
			paramObj.put("SearckKey", key);
			paramObj.put("PageIndex", this.pageIndex);
			paramObj.put("ShowIndexNum", this.pageSize);
		}catch(JSONException e){
			Log.error("CourseManages", "startGetTypeCourseSearchList() exception! paramJson:" + e.getMessage());
			this.listLoadListener.onLoadError(this.loadMore, this.requestType, "请求参数错误");
			return;
		}
		sendRequest(requestType, paramObj, true);
	}
	
	/**
	 * [分页加载]按条件查询课程列表
	 * @param subjectId 科目
	 * @param labelId 标签
	 * @param type 课程类型
	 * @param orderType 排序类型
	 * @param isBuy 购买状态
	 */
	public void startGetTypeCourseQueryList2(int requestType, int subjectId, int labelId, int type, int orderType, int isBuy){
		// Every filter value goes into the stored object, so loadNextPage keeps the same filters
		// and changes only PageIndex.
		this.pageIndex = 1;
		JSONObject paramObj = new JSONObject();
		try{
			paramObj.put("SubjectID", subjectId);
			paramObj.put("LabelID", labelId);
			paramObj.put("MainType", type);
			paramObj.put("SortType", orderType);
			// isBuy is sent under NotBought as given, with no conversion.
			paramObj.put("NotBought", isBuy);
			paramObj.put("PageIndex", this.pageIndex);
			paramObj.put("ShowIndexNum", this.pageSize);
		}catch(JSONException e){
			Log.error("CourseManages", "startGetTypeCourseQueryList() exception! paramJson:" + e.getMessage());
			this.listLoadListener.onLoadError(this.loadMore, this.requestType, "请求参数错误");
			return;
		}
		sendRequest(requestType, paramObj, true);
	}
	
	/**
	 * 获取指定课程的信息
	 * @param packageId 课程id
	 */
	public void getCourseDetail2(int requestType, String packageId){
		// Sends the same single PackageID payload as getCourseNodeList2 and
		// getCourseRelevantList2; only the request type chosen by the caller tells them apart.
		JSONObject paramObj = new JSONObject();
		try{
			paramObj.put("PackageID", packageId);
		}catch(JSONException e){
			Log.error("CourseManages", "getCourseDetail() exception! paramJson:" + e.getMessage());
			requestCallback.onFailure(requestType, "请求参数错误");
			return;
		}
		requestWithParams(requestType, paramObj);
	}
	
	/**
	 * 获取指定课程的节列表
	 * @param packageId
	 */
	public void getCourseNodeList2(int requestType, String packageId){
		JSONObject paramObj = new JSONObject();
		try{
			paramObj.put("PackageID", packageId);
		}catch(JSONException e){
			Log.error("CourseManages", "getCourseNodeList() exception! paramJson:" + e.getMessage());
			requestCallback.onFailure(requestType, "请求参数错误");
			return;
		}
		requestWithParams(requestType, paramObj);
	}
	
	/**
	 * 获取指定课程的相关列表
	 * @param packageId
	 */
	public void getCourseRelevantList2(int requestType, String packageId){
		JSONObject paramObj = new JSONObject();
		try{
			paramObj.put("PackageID", packageId);
		}catch(JSONException e){
			Log.error("CourseManages", "getCourseRelevantList() exception! paramJson:" + e.getMessage());
			requestCallback.onFailure(requestType, "请求参数错误");
			return;
		}
		requestWithParams(requestType, paramObj);
	}
	
	/**
	 * 发送评论
	 * @param packageId 课程id
	 * @param nodeId 节点id
	 * @param content 内容
	 */
	public void sendCourseComment2(int requestType, String packageId, String nodeId, String content){
		// Sends PackageID, NodeID and the comment text; with sendCourseCommentType a success
		// yields only a fixed message string.
		JSONObject paramObj = new JSONObject();
		try{
			paramObj.put("PackageID", packageId);
			paramObj.put("NodeID", nodeId);
			paramObj.put("Info", content);
		}catch(JSONException e){
			Log.error("CourseManages", "sendCourseComment() exception! paramJson:" + e.getMessage());
			requestCallback.onFailure(requestType, "请求参数错误");
			return;
		}
		requestWithParams(requestType, paramObj);
	}
	
	/**
	 * 课程评分与评论
	 * @param packageId
	 * @param entity
	 */
	public void sendCourseEvaluate2(int requestType, String packageId, EvaluateModel entity){
		// entity must not be null, because its getters are called directly; stars, label item and
		// content map to StarNum, LabelItem and Info.
		JSONObject paramObj = new JSONObject();
		try{
			paramObj.put("PackageID", packageId);
			paramObj.put("StarNum", entity.getStarsNum());
			paramObj.put("LabelItem", entity.getLabelItem());
			paramObj.put("Info", entity.getContent());
		}catch(JSONException e){
			Log.error("CourseManages", "sendCourseEvaluate() exception! paramJson:" + e.getMessage());
			requestCallback.onFailure(requestType, "请求参数错误");
			return;
		}
		requestWithParams(requestType, paramObj);
	}
	
	/**
	 * [分页加载]获取指定课程的评论列表
	 * @param packageId 课程编号
	 * @param nodeId 节点编号
	 */
	public void startGetCourseCommentList2(int requestType, String packageId, String nodeId){
		// Pages comments for one course and node; both ids stay in the stored parameters for
		// loadNextPage.
		this.pageIndex = 1;
		JSONObject paramObj = new JSONObject();
		try{
			paramObj.put("PackageID", packageId);
			paramObj.put("NodeID", nodeId);
			paramObj.put("PageIndex", this.pageIndex);
			paramObj.put("ShowIndexNum", this.pageSize);
		}catch(JSONException e){
			Log.error("CourseManages", "startGetCourseCommentList() exception! paramJson:" + e.getMessage());
			this.listLoadListener.onLoadError(this.loadMore, this.requestType, "请求参数错误");
			return;
		}
		sendRequest(requestType, paramObj, true);
	}
	
	/**
	 * [分页加载]获取指定课程的评分和评价列表
	 * @param packageId 课程编号
	 */
	public void startGetEvaluateList2(int requestType, String packageId){
		// Pages evaluations by PackageID only, starting again at page 1.
		this.pageIndex = 1;
		JSONObject paramObj = new JSONObject();
		try{
			paramObj.put("PackageID", packageId);
			paramObj.put("PageIndex", this.pageIndex);
			paramObj.put("ShowIndexNum", this.pageSize);
		}catch(JSONException e){
			Log.error("CourseManages", "startGetEvaluateList() exception! paramJson:" + e.getMessage());
			this.listLoadListener.onLoadError(this.loadMore, this.requestType, "请求参数错误");
			return;
		}
		sendRequest(requestType, paramObj, true);
	}
	
	/**
	 * 收藏合辑
	 * @param msgid 合辑编号
	 */
	public void setDaysAudioCollect2(int requestType, String msgid){
		JSONObject paramObj = new JSONObject();
		try{
			paramObj.put("MsgID", msgid);
			// DoType is always 5 here, whatever requestType is passed.
			paramObj.put("DoType", 5);
		}catch(JSONException e){
			Log.error("CourseManages", "setDaysAudioCollect() exception! paramJson:" + e.getMessage());
			this.listLoadListener.onLoadError(this.loadMore, this.requestType, "请求参数错误");
			return;
		}
		requestWithParams(requestType, paramObj);
	}
	
	/**
	 * 获取合辑详情
	 * @param msgid 合辑编号
	 */
	public void getDaysAudioDetails2(int requestType, String msgid){
		// Sends only MsgID; with audioDetailsType the Value text is mapped straight to
		// AudioDetailsModel.
		JSONObject paramObj = new JSONObject();
		try{
			paramObj.put("MsgID", msgid);
		}catch(JSONException e){
			Log.error("CourseManages", "getDaysAudioDetails() exception! paramJson:" + e.getMessage());
			this.listLoadListener.onLoadError(this.loadMore, this.requestType, "请求参数错误");
			return;
		}
		requestWithParams(requestType, paramObj);
	}
	
	/**
	 * [分页加载]获取视频订单列表
	 * @param isPaid 支付状态
	 */
	public void getVideoOrderSearchList2(int requestType, int isPaid){
		// Starts at page 1 like the paged builders. With orderListType the replies go through the
		// list listener under the OrderList key.
		this.pageIndex = 1;
		JSONObject paramObj = new JSONObject();
		try{
			paramObj.put("PageIndex", this.pageIndex);
			paramObj.put("ShowIndexNum", this.pageSize);
			paramObj.put("IsPaid", isPaid);
		}catch(JSONException e){
			Log.error("CourseManages", "getVideoOrderSearchList() exception! paramJson:" + e.getMessage());
			this.listLoadListener.onLoadError(this.loadMore, this.requestType, "请求参数错误");
			return;
		}
		sendRequest(requestType, paramObj, true);
	}
	
	/**
	 * 获取视频播放信息
	 * @param videoId
	 */
	public void getVideoDetailsInfo(int requestType, String videoId){
		// With videoInfoType, sendRequest also stores the built timestamp in AppConfig slot 1.
		JSONObject paramObj = new JSONObject();
		try{
			paramObj.put("VideoID", videoId);
		}catch(JSONException e){
			Log.error("CourseManages", "getVideoDetaisInfo() exception! paramJson:" + e.getMessage());
			this.listLoadListener.onLoadError(this.loadMore, this.requestType, "请求参数错误");
			return;
		}
		requestWithParams(requestType, paramObj);
	}
	
	/**
	 * 带参数请求
	 * @param requestType
	 * @param params
	 */
	private void requestWithParams(int requestType, JSONObject params){
		// All builders that are not paged come here; passing false matters only when the type is a
		// list type.
		sendRequest(requestType, params, false);
	}
	
	/**
	 * 发送请求
	 * @param reqType 请求类型
	 * @param params 请求参数 
	 * @param loadMore true 表示从第一页开始请求
	 */
	private void sendRequest(int reqType, JSONObject params, boolean loadMore){
		// requestType is one shared field. It is set here before the parameters are built and
		// reset in each callback to the captured type, because a later request may overwrite it
		// before this reply arrives.
		this.requestType = reqType;
		
		switch(this.requestType){
		case orderListType:
		case coursePackageListType:
		case packageQueryType:
		case packageFilterListType:
		case courseCommentListType:
		case evaluateListType:
			// Only list types update paging state. loadMore comes from the caller: true from the
			// paged builders, false from loadNextPage and requestWithParams. listRequestType
			// records which list loadNextPage continues.
			this.loadMore = loadMore;
			this.listRequestType = reqType;
			// Null params leave the previously stored parameters in place for loadNextPage.
			if(null != params){
				this.requestParams = params;
			}
			if(null != listLoadListener){
				// onStart is called here, before the form parameters are built.
				listLoadListener.onStart();
			}
			break;
		default:
			break;
		}
		
		// Final copy of the type that the anonymous handler can capture, since the field itself
		// can change before the reply arrives.
		final int handlerType = reqType;
		HttpResponseHandler responseHandler = new HttpResponseHandler() {
			
			@Override
			public void onProgress(int progress) {}
			
			@Override
			public void onSuccess(JSONObject response) {
				// Only responses that XYBUtils.checkHttpResponse accepts are dispatched; this
				// class notifies neither listener of a rejected one.
				if(XYBUtils.checkHttpResponse(context, this, response)){
					requestType = handlerType;
					dispatchResponse(response);
				}
			}
			
			@Override
			public void onFailure(int errorId, String msg) {
				// Failures also restore the type first, so onRequestError picks the listener that
				// matches this request.
				requestType = handlerType;
				onRequestError(msg);
			}
			
		};
		
		// A null list from buildRequestParams ends the call without sending anything and without
		// notifying either listener.
		List<NameValuePair> nvps = XYBUtils.buildRequestParams(this.requestType, params);
		if(null == nvps){
			return;
		}
		// For every request, the value at position 4 of the built list is read as the timestamp,
		// so buildRequestParams must return at least five pairs.
		String timestamp = nvps.get(4).getValue();
		// Live info, video info and course node detail each store that timestamp in their own
		// AppConfig slot, 0, 1 and 2; an empty value stores nothing.
		if(this.requestType == liveInfoType && !TextUtils.isEmpty(timestamp)){
			AppConfig.getInstance().setLiveTimestamp(0, timestamp);
		}else if(this.requestType == videoInfoType && !TextUtils.isEmpty(timestamp)){
			AppConfig.getInstance().setLiveTimestamp(1, timestamp);
		}else if(this.requestType == courseNodeDetailType && !TextUtils.isEmpty(timestamp)){
			AppConfig.getInstance().setLiveTimestamp(2, timestamp);
		}
		// Posts the pairs as a form without blocking; the reply arrives later in responseHandler.
		XYOKHttpClient.postFormAsync("http://app.example:83/api/v2", responseHandler, nvps);
	}
	
	/**
	 * 请求发生错误
	 * @param msg
	 */
	private void onRequestError(String msg){
		// Uses the requestType that the failing handler just restored to choose the listener.
		switch(this.requestType){
		case orderListType:
		case coursePackageListType:
		case packageQueryType:
		case packageFilterListType:
		case courseCommentListType:
		case evaluateListType:
			if(listLoadListener != null){
				// The list listener receives 0 as the type here, while parse errors in
				// parseListResponse pass the real requestType.
				listLoadListener.onLoadError(this.loadMore, 0, msg);
			}
			break;
		default:
			if(null != requestCallback){
				requestCallback.onFailure(this.requestType, msg);
			}
			break;
		}
	}
	
	/**
	 * 解析列表数据
	 */
	private boolean parseListResponse(JSONObject response){
		try{
			// getInt throws when Code is missing, which reaches the catch below and reports a
			// parse error.
			int code = response.getInt("Code");
			// Any Code other than 10000 is a failure; returning false stops dispatchResponse from
			// calling onListLoaded.
			if(code != 10000){
				listLoadListener.onLoadError(this.loadMore, this.requestType, "获取列表信息失败");
				return false;
			}
			
			// Value holds JSON as a string, so it is read as text and parsed a second time.
			String value = response.getString("Value");
			JSONObject valObj = new JSONObject(value);
			JSONArray itemList = null;
			Gson gson;
			// The array key depends on the type: OrderList for orders, PackageList for the three
			// course list types, List for comments and evaluations. optJSONArray yields null when
			// the key is absent.
			switch(this.requestType){
			case orderListType:
				itemList = valObj.optJSONArray("OrderList");
				break;
			case coursePackageListType:
			case packageQueryType:
			case packageFilterListType:
				itemList = valObj.optJSONArray("PackageList");
				break;
			case courseCommentListType:
				itemList = valObj.optJSONArray("List");
				break;
			case evaluateListType:
				itemList = valObj.optJSONArray("List");
				break;
			}
			
			if(null != itemList){
				gson = new Gson();
				int len = itemList.length();
				// Example: loadNextPage moved pageIndex to 4 and page 4 is empty, so it drops back
				// to 3 and the next loadNextPage asks for 4 again. Page 1 is never decremented.
				if(len == 0 && this.pageIndex > 1){//没有数据时回退页码
					this.pageIndex--;
				}
				for(int i = 0; i < len; i++){
					// Each element is cast to JSONObject; an element that is not an object throws,
					// and the general catch below reports it as a parse error.
					JSONObject jobj = (JSONObject) itemList.get(i);
					switch(this.requestType){
					case orderListType:
						// Each element is turned back into text, mapped by Gson to the model for
						// its type, and handed to onItemLoaded one at a time, before onListLoaded
						// fires.
						OrderPayModel opEntity = gson.fromJson(jobj.toString(), OrderPayModel.class);
						if(null != opEntity){
							this.listLoadListener.onItemLoaded(opEntity);
						}
						break;
					case coursePackageListType:
					case packageQueryType:
					case packageFilterListType:
						CoursePackageModel data = gson.fromJson(jobj.toString(), CoursePackageModel.class);
						if(null != data){
							this.listLoadListener.onItemLoaded(data);
						}
						break;
					case courseCommentListType:
						//评论
						CourseCommentModel ccEntity = gson.fromJson(jobj.toString(), CourseCommentModel.class);
						if(null != ccEntity){
							this.listLoadListener.onItemLoaded(ccEntity);
						}
						break;
					case evaluateListType:
						//评价列表
						EvaluateModel eliEntity = gson.fromJson(jobj.toString(), EvaluateModel.class);
						if(null != eliEntity){
							this.listLoadListener.onItemLoaded(eliEntity);
						}
						break;
					}
				}
			}else{
				// A missing array reports onLoadError, yet the method still returns true below, so
				// dispatchResponse then also calls onListLoaded.
				listLoadListener.onLoadError(this.loadMore, this.requestType, "获取列表信息失败");
			}
			return true;
		}catch(Exception e){
			// Any exception, including Gson mapping errors, ends here and gives a false result.
			Log.error("CourseManages", "jsonAnalysis exception! detail:" + e.getMessage());
			listLoadListener.onLoadError(this.loadMore, this.requestType, "解析数据出错");
		}
		return false;
	}
	
	/**
	 * 解析响应内容
	 * @param result
	 */
	private void parseResponse(JSONObject result){
		try{
			// As in parseListResponse, 10000 is the only Code treated as success.
			int code = result.getInt("Code");
			if(code == 10000){
				Gson gson = new Gson();
				String value = "";
				// isNull is true for an absent or null Value. value then stays empty, and valObj
				// falls back to the whole response, so the opt lookups below still have an object
				// to read.
				if(!result.isNull("Value")){
					value = result.getString("Value");
				}
				JSONObject valObj = null;
				if(!TextUtils.isEmpty(value)){
					valObj = new JSONObject(value);
				}else{
					valObj = result;
				}
				switch(this.requestType){
				case orderPayType:
					// Order pay and order pay info both map the Value text straight into
					// OrderPayModel and differ only in the type reported.
					OrderPayModel opEntity = gson.fromJson(value, OrderPayModel.class);
					requestCallback.onSuccess(this.requestType, opEntity);
					break;
				case orderPayInfoType:
					OrderPayModel opiEntity = gson.fromJson(value, OrderPayModel.class);
					requestCallback.onSuccess(this.requestType, opiEntity);
					break;
				case orderPayStateType:
					// Only State is read; optInt gives 0 when it is missing, and the model is
					// built by hand rather than by Gson.
					int orderState = valObj.optInt("State");
					OrderPayModel opsEntity = new OrderPayModel();
					opsEntity.setOrderState(orderState);
					requestCallback.onSuccess(this.requestType, opsEntity);
					break;
				case videoInfoType:
					VideoInfoModel vide = gson.fromJson(value, VideoInfoModel.class);
					requestCallback.onSuccess(this.requestType, vide);
					break;
				case liveInfoType:
					LiveInfoModel liEntity = gson.fromJson(value, LiveInfoModel.class);
					this.requestCallback.onSuccess(this.requestType, liEntity);
					break;
				case labelListType:
					//获取标签列表
					ArrayList<CourseLabelModel> types = new ArrayList<>();
					// Each ItemList entry becomes a CourseLabelModel, and its nested LabelList
					// array is parsed separately and attached with setLabelList, giving two levels
					// of labels.
					JSONArray jarr = valObj.optJSONArray("ItemList");
					for(int i = 0; i < jarr.length(); i++){
						JSONObject jobj = (JSONObject) jarr.get(i);
						CourseLabelModel type = (CourseLabelModel) gson.fromJson(jobj.toString(), CourseLabelModel.class);
						ArrayList<CourseLabelModel> entrys = (ArrayList<CourseLabelModel>) gson.fromJson(jobj.getJSONArray("LabelList").toString(), new TypeToken<ArrayList<CourseLabelModel>>(){}.getType());
						if(null != entrys){
							type.setLabelList(entrys);
						}
						types.add(type);
					}
					requestCallback.onSuccess(this.requestType, types);
					break;
				case typeCourseListType:
				case typeCourseSearchType:
					//按类型分组的课程，键 1003 保存所有类型的列表
					HashMap<Integer, ArrayList<?>> courseData = new HashMap<>();
					ArrayList<CoursePackageModel> vpData;
					ArrayList<Integer> register = new ArrayList<>();
					jarr = valObj.optJSONArray("List");
					for(int i = 0; i < jarr.length(); i++){
						JSONObject jobj = (JSONObject) jarr.get(i);
						int type = jobj.optInt("Type");
						vpData = gson.fromJson(jobj.getJSONArray("PackageList").toString(), new TypeToken<ArrayList<CoursePackageModel>>(){}.getType());
						courseData.put(type, vpData);
						register.add(type);
					}
					// The 1003 entry is added only when at least one group came back, so an empty
					// List yields an empty map.
					if(courseData.size() > 0){
						courseData.put(1003, register);
					}
					this.requestCallback.onSuccess(this.requestType, courseData);
					break;
				case courseStarsDetailType:
					// The whole Value maps to the course, then StarsList and NodeList are parsed
					// from valObj and attached. getJSONArray throws if either key is missing,
					// which ends in the parse-error failure.
					CoursePackageModel ppEntity = gson.fromJson(value, CoursePackageModel.class);
					ArrayList<EvaluateModel> starsList = (ArrayList<EvaluateModel>) gson.fromJson(valObj.getJSONArray("StarsList").toString(), new TypeToken<ArrayList<EvaluateModel>>(){}.getType());
					if(null != starsList){
						ppEntity.setEvaluateList(starsList);
					}
					ArrayList<NodeInfoModel> nodeList = (ArrayList<NodeInfoModel>) gson.fromJson(valObj.getJSONArray("NodeList").toString(), new TypeToken<ArrayList<NodeInfoModel>>(){}.getType());
					if(null != nodeList){
						ppEntity.setNodeList(nodeList);
					}
					requestCallback.onSuccess(this.requestType, ppEntity);
					break;
				case recommendPackageListType:
					ArrayList<CoursePackageModel> rcPList = (ArrayList<CoursePackageModel>) gson.fromJson(valObj.getJSONArray("PackageList").toString(), new TypeToken<ArrayList<CoursePackageModel>>(){}.getType());
					requestCallback.onSuccess(this.requestType, rcPList);
					break;
				case sendCourseCommentType:
				case sendEvaluateType:
					// Sending a comment or evaluation, like collecting or cancelling, returns only
					// a fixed message string; the server's Value is not read.
					requestCallback.onSuccess(this.requestType, "发送成功");
					break;
				case courseNodeDetailType:
					// Same pattern as the stars detail branch, but only NodeList is attached.
					CoursePackageModel subjectEntity = gson.fromJson(value, CoursePackageModel.class);
					nodeList = (ArrayList<NodeInfoModel>) gson.fromJson(valObj.getJSONArray("NodeList").toString(), new TypeToken<ArrayList<NodeInfoModel>>(){}.getType());
					if(null != nodeList){
						subjectEntity.setNodeList(nodeList);
					}
					requestCallback.onSuccess(this.requestType, subjectEntity);
					break;
				case collectAudioType:
					requestCallback.onSuccess(this.requestType, "收藏成功");
					break;
				case cancelCollectAudioType:
					requestCallback.onSuccess(this.requestType, "取消收藏");
					break;
				case audioDetailsType:
					AudioDetailsModel adEntity = gson.fromJson(value, AudioDetailsModel.class);
					requestCallback.onSuccess(this.requestType, adEntity);
					break;
				}
				
			}else{
				//根据错误代码生成提示
				String errMsg = "操作失败";
				// Payment types map known codes to user messages, and an unlisted code keeps the
				// default failure text. Video info shows the raw code instead, e.g. Code 123
				// becomes "Code：123".
				switch(this.requestType){
				case orderPayType:
				case orderPayInfoType:
				case orderPayStateType:
					switch (code) {
					case 10004:
						errMsg = "验证码错误";
						break;
					case 10022:
						errMsg = "未绑定手机号码！\n请前往“我的-账号与安全”，绑定手机号后，再次购买";
						break;
					case 40003:
						errMsg = "当前商品已支付了";
						break;
					case 40005:
						errMsg = "当前商品免费，无需购买";
						break;
					case 42002:
						errMsg = "艺贝余额不足！\n请充值后，再次购买";
						break;
					case 40010:
					case 40015:
					case 40020:
						errMsg = "无法识别当前商品信息";
						break;
					}
					break;
				case videoInfoType:
					errMsg = String.valueOf("Code：" + code);
					break;
					// These fetch types share one generic message. The collect and cancel-collect
					// types are not named here, so they keep the default text.
					case liveInfoType:
					case labelListType:
					case typeCourseListType:
					case typeCourseSearchType:
					case courseStarsDetailType:
					case recommendPackageListType:
					case courseNodeDetailType:
					case audioDetailsType:
						errMsg = "获取信息失败";
						break;
					case sendCourseCommentType:
					case sendEvaluateType:
						errMsg = "发送失败";
						break;
				}
				// Every Code other than 10000 ends in onFailure with the message chosen above.
				requestCallback.onFailure(this.requestType, errMsg);
			}
		}catch(JSONException e){
			// Only JSONException is caught here; it covers missing keys from getInt, getString and
			// getJSONArray.
			Log.error("CourseManages", "analysis() exception! detail:" + e.getMessage());
			requestCallback.onFailure(this.requestType, "解析数据出错了");
		}
	}
	
	/**
	 * Assigned in the constructor with a handler bound to the main looper.
	 */
	private Handler mainHandler;
}
