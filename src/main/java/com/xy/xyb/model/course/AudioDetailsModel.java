/*
 * Holds the detail record of one voice lecture, parsed by Gson from server JSON with each
 * @SerializedName key filling the field below it. Access state arrives as raw ints, isCanRead with
 * four documented values and isBought, and nothing here combines them into one decision. courseId
 * and courseTitle are client fields set through their setters; they have no server key and are not
 * printed by toString. Setters cover the values the client rewrites, such as the media id, URL,
 * length, title, content, cover and collection flag.
 */
package com.xy.xyb.model.course;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 语音讲解实体类
 */
public class AudioDetailsModel implements Serializable {

    @SerializedName("MsgID")
    private String msgId;
    @SerializedName("MediaID")
    private String mediaId;     //语音id
    @SerializedName("UserID")
    private String userId;
    @SerializedName("Name")
    private String name;   //用户名
    @SerializedName("VideoTitle")
    private String videoTitle; //语音标题
    @SerializedName("VideoContent")
    private String videoContent;
    @SerializedName("HeadPhotoUrl")
    private String headPhotoUrl; //该用户头像地址
    @SerializedName("CoverImageUrl")
    private String coverImageUrl; //视频封面图片
    @SerializedName("CreateDate")
    private String createDate;   //创建时间


    @SerializedName("ReadCount")
    private int readCount;       //阅读数
    @SerializedName("IsCollection")
    private int isCollection;    //是否收藏
    @SerializedName("IsAttention")
    private int isAttention;     //是否关注
    /**
     * isCanRead has no getter in this class, so its 0–3 value can be seen here only through
     * toString.
     */
    @SerializedName("IsCanRead")
    private int isCanRead;       //是否可以查看语音详情(0：免费公开/1：已购买过/2：可购买啊/3.不可购买) (开放课程/公开课)
    @SerializedName("IsBought")
    private int isBought;        //是否购买
    /**
     * mediaLength is an int with no unit conversion here, and setMediaLength overwrites the parsed
     * value.
     */
    @SerializedName("MediaLength")
    private int mediaLength;     //语音长度
    @SerializedName("MinLevel")
    private int minLevel;
    @SerializedName("ParentLabelID")
    private String parentLabelId;//一级标签ID
    @SerializedName("TypeName")
    private String typeName;     //该语音父节点标签名字（开发课，公开课）
    @SerializedName("MyMsg")
    private String myMsg;        //该用户自定义信息
    /**
     * Price is a float, so amounts such as 9.9 are held approximately; this class does no rounding
     * or currency formatting.
     */
    @SerializedName("Price")
    private float price;        //视频课程价格
    @SerializedName("SaleCount")
    private int saleCount;       //已售
    @SerializedName("MediaUrl")
    private String mediaUrl; //语音地址
    /**
     * These two are written only by setCourseId and setCourseTitle, and no method in this class
     * reads them back.
     */
    private String courseId;
    private String courseTitle;


    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setMediaId(String mediaID) {
        this.mediaId = mediaID;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public int getMediaLength() {
        return mediaLength;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setVideoContent(String content) {
        this.videoContent = content;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setVideoTitle(String title) {
        this.videoTitle = title;
    }

    public String getVideoContent() {
        return videoContent;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    /**
     * toString prints every server-bound field under its JSON key name, from MsgID to MediaUrl,
     * but not courseId or courseTitle.
     */
    @Override
    public String toString() {
        return "AudioDetailsModel{" +
                "MsgID='" + msgId + '\'' +
                ", MediaID='" + mediaId + '\'' +
                ", UserID='" + userId + '\'' +
                ", Name='" + name + '\'' +
                ", VideoTitle='" + videoTitle + '\'' +
                ", VideoContent='" + videoContent + '\'' +
                ", HeadPhotoUrl='" + headPhotoUrl + '\'' +
                ", CoverImageUrl='" + coverImageUrl + '\'' +
                ", CreateDate='" + createDate + '\'' +
                ", ReadCount=" + readCount +
                ", IsCollection=" + isCollection +
                ", IsAttention=" + isAttention +
                ", IsCanRead=" + isCanRead +
                ", IsBought=" + isBought +
                ", MediaLength=" + mediaLength +
                ", MinLevel=" + minLevel +
                ", ParentLabelID='" + parentLabelId + '\'' +
                ", TypeName='" + typeName + '\'' +
                ", MyMsg='" + myMsg + '\'' +
                ", Price=" + price +
                ", SaleCount=" + saleCount +
                ", MediaUrl='" + mediaUrl + '\'' +
                '}';
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public void setMediaLength(int mediaLength) {
        this.mediaLength = mediaLength;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }
}
