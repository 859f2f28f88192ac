/*
 * Holds one Q&A comment as Gson parses it from server JSON: each @SerializedName key fills the
 * field below it, and four more fields are set by the client. A comment can own replies through
 * subComments, a list of the same type, so a thread forms a tree that the caller builds with
 * setSubComments. Flags such as isPraise, isDownComm and isAttention are ints rather than booleans
 * and are stored exactly as received. The class implements Serializable, and every field type
 * here, including the nested list, is serializable too.
 */
package com.xy.xyb.model.answers;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 答疑评论实体类
 */
public class CommentInfoModel implements Serializable {

    //****************************服务器返回字段********************************
    @SerializedName("CommID")
    private String commId;     //评论ID
    /**
     * UserID is the commenter, while ToUserID and ToName below hold the person being answered;
     * both ids have setters, so the client can fill them when building a reply locally.
     */
    @SerializedName("UserID")
    private String userId;     //用户ID
    @SerializedName("ToUserID")
    private String toUserId;   //被评论人
    @SerializedName("Name")
    private String name;      //用户名
    @SerializedName("ToName")
    private String toName;    //被评论人名字
    /**
     * userType and userTypeState are kept as raw server ints, and nothing in this class maps them
     * to meanings; they can be seen only through toString.
     */
    @SerializedName("UserType")
    private int userType;   //用户类型
    @SerializedName("UserTypeState")
    private int userTypeState;//vip状态
    @SerializedName("IsAttention")
    private int isAttention;   //是否关注
    @SerializedName("CommName")
    private String commName;   //评论人名
    @SerializedName("HeadPhotoPath")
    private String headPhotoPath;//评论人头像
    @SerializedName("CommContent")
    private String commContent;//评论内容
    @SerializedName("CommTime")
    private String commTime;   //评论时间
    /**
     * IsDownComm is an int flag, not a boolean, and setIsDownComm lets the client overwrite the
     * parsed value.
     */
    @SerializedName("IsDownComm")
    private int isDownComm;    //是否有评论
    @SerializedName("ToCommID")
    private String toCommId;   //问题评论ID

    //评论语音
    @SerializedName("MediaType")
    private int mediaType;    //评论类型
    /**
     * The voice part of a comment is held as a URL string plus an int length taken as the server
     * sends it, with no unit conversion here.
     */
    @SerializedName("VoiceURL")
    private String voiceUrl;  //语音地址
    @SerializedName("MediaLength")
    private int mediaLength;  //语音时长

    @SerializedName("ImageUrl")
    private String imageUrl;  //图片地址

    @SerializedName("HDImageUrl")
    private String hdImageUrl;  //大图图片地址

    /**
     * isPraise and praiseCount have separate setters and neither updates the other, so a caller
     * toggling a like must change both to keep them consistent.
     */
    @SerializedName("IsPraise")
    private int isPraise;    //是否点赞
    @SerializedName("PraiseCount")
    private int praiseCount;//点赞数
    //********************************************************************

    //自己添加字段，非服务器返回
    private boolean isPlay;//语音是否播放
    private String mediaId;    //语音ID
    /**
     * subComments stays null until setSubComments is called, so callers must check for null before
     * iterating. getSubComments returns the stored list itself, so any edit made through it
     * changes this comment.
     */
    private ArrayList<CommentInfoModel> subComments;//子评论列表
    private boolean selected; //子评论是否选中

    public String getCommContent() {
        return commContent;
    }

    public String getCommId() {
        return commId;
    }

    public String getCommName() {
        return commName;
    }

    public void setMediaType(int type) {
        this.mediaType = type;
    }

    public void setToUserId(String userId) {
        this.toUserId = userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIsDownComm() {
        return isDownComm;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public String getMediaId() {
        return mediaId;
    }

    public int getMediaLength() {
        return mediaLength;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getName() {
        return name;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public ArrayList<CommentInfoModel> getSubComments() {
        return subComments;
    }

    public String getToName() {
        return toName;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getUserId() {
        return userId;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public String toString() {
        // The string covers the ids, names, user flags, content, time, toCommId, mediaType,
        // mediaId and isPlay. It leaves out name, voiceUrl, mediaLength, both image URLs, the
        // praise fields, subComments and selected.
        return "CommentInfoModel{" +
                "commID='" + commId + '\'' +
                ", userID='" + userId + '\'' +
                ", ToUserID='" + toUserId + '\'' +
                ", ToName='" + toName + '\'' +
                ", UserType=" + userType +
                ", UserTypeState=" + userTypeState +
                ", IsAttention=" + isAttention +
                ", commName='" + commName + '\'' +
                ", headPhotoPath='" + headPhotoPath + '\'' +
                ", commContent='" + commContent + '\'' +
                ", commTime='" + commTime + '\'' +
                ", IsDownComm=" + isDownComm +
                ", ToCommID='" + toCommId + '\'' +
                ", MediaType=" + mediaType +
                ", mediaID=" + mediaId +
                ", isPlay=" + isPlay +
                '}';
    }

    public void setCommContent(String commContent) {
        this.commContent = commContent;
    }

    public void setCommId(String commId) {
        this.commId = commId;
    }

    public void setMediaLength(int mediaLength) {
        this.mediaLength = mediaLength;
    }

    public String getHdImageUrl() {
        return hdImageUrl;
    }

    public String getHeadPhotoPath() {
        return headPhotoPath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public void setIsDownComm(int isDownComm) {
        this.isDownComm = isDownComm;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public void setHdImageUrl(String hdImageUrl) {
        this.hdImageUrl = hdImageUrl;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setSubComments(ArrayList<CommentInfoModel> subComments) {
        this.subComments = subComments;
    }

    /**
     * selected is a client-side mark for a sub-comment and is not part of toString.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
