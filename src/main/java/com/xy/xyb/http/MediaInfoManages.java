/*
 * Sends media requests (image, voice and video uploads, an upload confirmation, and image, voice
 * and video lookups) as file uploads or form posts, then turns the replies into media models for
 * an OnHttpRequestCallback. The shared instance comes from getInstance, and initialize must set
 * the callback before any request, because every path reports through it without a null check.
 * Each public method builds a JSON parameter object and passes it, with an optional UploadFile, to
 * sendRequest. The per-request handler writes the request code into currentRequest, and
 * handleResponse then branches on it. Callers supply the code themselves, and a successful reply
 * whose code matches none of the switch cases produces no callback.
 */
package com.xy.xyb.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.xy.net.HttpResponseHandler;
import com.xy.net.NameValuePair;
import com.xy.net.UploadFile;
import com.xy.net.XYOKHttpClient;
import com.xy.utils.Log;
import com.xy.xyb.model.media.ImageInfoModel;
import com.xy.xyb.model.media.VideoInfoModel;
import com.xy.xyb.model.media.VoiceInfoModel;
import com.xy.xyb.util.XYBUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 媒体（图片、音频、视频）请求管理器
 */

public class MediaInfoManages {

    private Context context;
    public final int uploadImageRequest = 4001;
    public final int uploadVoiceRequest = 4005;
    public final int getImageInfoRequest = 4101;
    public final int getVoiceInfoRequest = 4105;
    public final int getVideoInfoRequest = 4120;
    public final int addUploadImageRequest = 4205;
    public final int uploadVideoRequest = 2016;
    public final int confirmUploadRequest = 4010;

    private OnHttpRequestCallback callback;
    /**
     * Set by the response handler just before handleResponse, which reads it to pick the error
     * message and the model type.
     */
    private int currentRequest;

    private static MediaInfoManages instance;

    /**
     * Created on first call and reused, so a later initialize replaces the callback for every user
     * of the instance.
     */
    public static MediaInfoManages getInstance() {
        if (instance == null) {
            instance = new MediaInfoManages();
        }
        return instance;
    }


    public void initialize(Context context, OnHttpRequestCallback callback) {
        this.callback = callback;
        this.context = context;
    }


    /**
     * 上传图片
     *
     * @param id       用户ID
     * @param filePath 文件路径
     */
    public void uploadImage2(int requsetCode, String id, String filePath) {
        // Delegates with a null type, the same file descriptor that addUploadImage2 uses.
        uploadImageWithType(requsetCode, id, filePath, null);
    }

    /**
     * 上传图片(带指定类型)
     *
     * @param id       用户ID
     * @param filePath 文件路径
     * @param type     文件上传类型
     */
    public void uploadImageWithType(int requsetCode, String id, String filePath, String type) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("UserID", id);

        } catch (JSONException e) {
            Log.error("MediaInfoManages", "uploadImage() exception! paramJson:" + e.getMessage());
            callback.onFailure(requsetCode, "请求参数错误");
            return;
        }
        // The file goes as an "Image" part with the given type; the request code decides how the
        // reply is parsed.
        sendRequest(requsetCode, paramJson, new UploadFile(filePath, "Image", type));
    }

    /**
     * 上传图片（带业务信息）
     *
     * @param id           用户ID
     * @param businessType 业务类型
     * @param businessId   业务id
     * @param isFinish     是否完成
     * @param filePath     文件完整路径
     */
    public void addUploadImage2(int requsetCode, String id, int businessType, String businessId, boolean isFinish, String filePath) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("UserID", id);
            paramJson.put("BusinessType", businessType);
            paramJson.put("BusinessID", businessId);
            // The boolean is sent as an integer: 1 when finished, 0 otherwise.
            if (isFinish) paramJson.put("IsFinalMedia", 1);
            else paramJson.put("IsFinalMedia", 0);

        } catch (JSONException e) {
            Log.error("MediaInfoManages", "addUploadImage() exception! paramJson:" + e.getMessage());
            callback.onFailure(requsetCode, "请求参数错误");
            return;
        }
        sendRequest(requsetCode, paramJson, new UploadFile(filePath, "Image", null));
    }


    /**
     * 上传录音
     *
     * @param id       用户ID
     * @param duration 录音时长
     * @param filePath 文件路径
     */
    public void uploadVoice2(int requsetCode, String id, long duration, String filePath, String type) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("UserID", id);
            // The duration is sent unchanged as MediaLength, in whatever unit the caller uses.
            paramJson.put("MediaLength", duration);
        } catch (JSONException e) {
            Log.error("MediaInfoManages", "uploadVoice() exception! paramJson:" + e.getMessage());
            callback.onFailure(requsetCode, "请求参数错误");
            return;
        }
        sendRequest(requsetCode, paramJson, new UploadFile(filePath, "Voice", type));
    }


    /**
     * 上传视频
     *
     * @param videoModel   视频（以视频路径上传）
     * @param coverImgType 封面图片类型，为 3 时一并上传 ImageID
     */
    public void uploadVideo2(int requsetCode, VideoInfoModel videoModel, int coverImgType) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("UserID", videoModel.getUploadUserID());
            paramJson.put("CoverImageType", coverImgType);
            paramJson.put("MediaLength", videoModel.getMediaLength());
            paramJson.put("VideoHeight", videoModel.getVideoHeight());
            paramJson.put("VideoWidth", videoModel.getVideoWidth());
            // The cover image path is sent as ImageID only when coverImgType is 3; any other type
            // sends an empty string. The video itself goes as a "Video" part with type "mp4".
            paramJson.put("ImageID", coverImgType == 3 ? videoModel.getCoverImagePath() : "");

        } catch (JSONException e) {
            Log.error("MediaInfoManages", "uploadVideo() exception! paramJson:" + e.getMessage());
            callback.onFailure(requsetCode, "请求参数错误");
            return;
        }
        sendRequest(requsetCode, paramJson, new UploadFile(videoModel.getVideoPath(), "Video", "mp4"));
    }

    /**
     * 根据视频ID获取视频详细信息
     *
     * @param videoID 视频ID
     */
    public void getVideoInfo2(int requsetCode, String videoID) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("VideoID", videoID);

        } catch (JSONException e) {
            Log.error("MediaInfoManages", "getVideoInfo() exception! paramJson:" + e.getMessage());
            callback.onFailure(requsetCode, "请求参数错误");
            return;
        }
        // Passing no file makes sendRequest use a form post instead of an upload.
        sendRequest(requsetCode, paramJson, null);
    }


    /**
     * Public, so callers can send any request code; the reply is still parsed by that code in
     * handleResponse.
     */
    public void sendRequest(int requsetCode, final JSONObject formData, UploadFile file) {
        final int requestCode = requsetCode;
        HttpResponseHandler responseHandler = new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject result) {
                // Written only when a reply arrives, so handleResponse parses by the code of the
                // request that produced this reply.
                currentRequest = requestCode;
                handleResponse(result);
            }

            @Override
            public void onProgress(int progress) {
                callback.onSuccessCode(requestCode, progress);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(requestCode, msg);
            }
        };
        // A null parameter list means nothing is sent and the callback is never told.
        List<NameValuePair> nameValuePairList = XYBUtils.buildRequestParams(requsetCode, formData);
        if (nameValuePairList == null) {
            return;
        }
        if (file != null) {
            XYOKHttpClient.uploadFileAsync("http://app.example:83/api/v2", responseHandler, nameValuePairList, file);
        } else {
            XYOKHttpClient.postFormAsync("http://app.example:83/api/v2", responseHandler, nameValuePairList);
        }
    }

    /**
     * Any Code other than 10000 becomes onFailure. Otherwise the Value string is used directly for
     * Gson models, and it is also parsed into result for the confirmation branch.
     */
    private void handleResponse(JSONObject result) {
        try {

            int code = result.getInt("Code");
            // For example, a failed getVideoInfoRequest reports "获取短视频信息失败", while uploads, the
            // confirmation and unlisted codes report "上传失败".
            if (code != 10000) {
                String err = "上传失败";
                if (currentRequest == getImageInfoRequest) {
                    err = "获取图片信息失败";
                } else if (currentRequest == getVoiceInfoRequest) {
                    err = "获取音频信息失败";
                } else if (currentRequest == getVideoInfoRequest) {
                    err = "获取短视频信息失败";
                }
                callback.onFailure(currentRequest, err);
                return;
            }
            Gson g = new Gson();
            String result2 = "";
            if (!result.isNull("Value")) {
                result2 = result.getString("Value");
            }
            // With an empty Value, result stays the outer reply and result2 stays "", so the Gson
            // branches below get null from fromJson.
            if (!TextUtils.isEmpty(result2)) {
                result = new JSONObject(result2);
            }
            switch (currentRequest) {
                case uploadImageRequest:
                case getImageInfoRequest:
                    // Upload replies and lookup replies share one model type, so an image upload
                    // returns the same ImageInfoModel that a lookup does.
                    ImageInfoModel imageInfoHeadModel = g.fromJson(result2, ImageInfoModel.class);
                    callback.onSuccess(currentRequest, imageInfoHeadModel);
                    break;
                case uploadVoiceRequest:
                case getVoiceInfoRequest:
                    VoiceInfoModel voiceInfoHeadModel = g.fromJson(result2, VoiceInfoModel.class);
                    callback.onSuccess(currentRequest, voiceInfoHeadModel);
                    break;
                case addUploadImageRequest:
                case uploadVideoRequest:
                    callback.onSuccess(currentRequest, "上传成功");
                    break;
                case confirmUploadRequest:
                    // A missing IsUpload reads as 0. Only 1 yields the MediaID string; otherwise
                    // "上传失败" still arrives through onSuccess, so the caller must tell the two
                    // strings apart.
                    int status = result.optInt("IsUpload");
                    if (status == 1) {
                        String mediaId = result.getString("MediaID");
                        callback.onSuccess(currentRequest, mediaId);
                    } else {
                        callback.onSuccess(currentRequest, "上传失败");
                    }
                    break;
                case getVideoInfoRequest:
                    VideoInfoModel videoInfoModel = g.fromJson(result2, VideoInfoModel.class);
                    callback.onSuccess(currentRequest, videoInfoModel);
                    break;
            }
        } catch (JSONException e) {
            Log.error("MediaInfoManages", "jsonAnalysis() exception! detail:" + e.getMessage());
            // Parse failures are reported under currentRequest with "解析数据出错了".
            callback.onFailure(currentRequest, "解析数据出错了");
        }
    }
}
