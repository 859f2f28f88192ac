/*
 * Holds the detail record of one live session as Gson parses it from server JSON, each
 * @SerializedName key filling the field below it. The CC_ keys carry one id and key pair for the
 * live stream and one for its replay. liveState, per its field comment, marks 1 as not started, 2
 * as replay and 3 as live. Access is described by isCanRead's four documented values and by
 * isBought, both stored as raw ints. Only the live info id, cover URL and live state have setters,
 * so the client can patch those after parsing.
 */
package com.xy.xyb.model.course;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *直播详情
 */
public class LiveInfoModel implements Serializable {
    @SerializedName("Type")
    private int type;
    @SerializedName("LiveInfoID")
    private String liveInfoId;
    @SerializedName("ParentLiveInfoID")
    private String parentLiveInfoId;
    /**
     * Both CC_ id and key pairs are stored as received. Only ccLiveId has a getter, so the other
     * three can be seen here only through toString.
     */
    @SerializedName("CC_LiveID")
    private String ccLiveId;//直播视频ID
    @SerializedName("CC_WatchKey")
    private String ccWatchKey;
    @SerializedName("CC_ReplayID")
    private String ccReplayId;
    @SerializedName("CC_ReplayKey")
    private String ccReplayKey;
    @SerializedName("LiveUserID")
    private String liveUserId;
    @SerializedName("LiveUserName")
    private String liveUserName;
    @SerializedName("IsCanRead")
    private int isCanRead;//是否可以查看直播详情(0：免费公开/1：已购买过/2：可购买啊/3.不可购买) (开放课程/公开课)
    @SerializedName("IsBought")
    private int isBought;
    @SerializedName("HeadPhotoUrl")
    private String headPhotoUrl;
    @SerializedName("ToAttUserCount")
    private int toAttUserCount;
    /**
     * price is a float, so amounts are held approximately, and no formatting happens here.
     */
    @SerializedName("Price")
    private float price;//课程价格
    @SerializedName("WatchCount")
    private int watchCount; //直播人数
    @SerializedName("ReadCount")
    private int readCount;
    @SerializedName("CoverImageUrl")
    private String coverImageUrl; //视频封面
    @SerializedName("Title")
    private String title; //视频标题
    @SerializedName("Info")
    private String info;//视频简介
    /**
     * startDate and endDate stay server strings; this class does no date parsing and never
     * compares them with liveState.
     */
    @SerializedName("StartDate")
    private String startDate;
    @SerializedName("EndDate")
    private String endDate;
    @SerializedName("LiveUserMyMsg")
    private String liveUserMyMsg;//老师简介
    /**
     * liveState is an int with no check, and setLiveState stores any value, so a number outside 1
     * to 3 falls outside the documented cases.
     */
    @SerializedName("LiveState")
    private int liveState;//直播是否开始  1：未开始  2:回放  3：直播中
    @SerializedName("Subject")
    private int subject; //科目id
    @SerializedName("SaleCount")
    private int saleCount;//已售人数

    public String getCcLiveId() {
        return ccLiveId;
    }

    public void setLiveInfoId(String liveInfoID) {
        this.liveInfoId = liveInfoID;
    }

    public String getLiveInfoId() {
        return liveInfoId;
    }

    public int getLiveState() {
        return liveState;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTitle() {
        return title;
    }

    public int getWatchCount() {
        return watchCount;
    }

    /**
     * toString prints every server field under its JSON key name, including both CC_ id and key
     * pairs.
     */
    @Override
    public String toString() {
        return "LiveInfoModel{" +
                "Type=" + type +
                ", LiveInfoID='" + liveInfoId + '\'' +
                ", ParentLiveInfoID='" + parentLiveInfoId + '\'' +
                ", CC_LiveID='" + ccLiveId + '\'' +
                ", CC_WatchKey='" + ccWatchKey + '\'' +
                ", CC_ReplayID='" + ccReplayId + '\'' +
                ", CC_ReplayKey='" + ccReplayKey + '\'' +
                ", LiveUserID='" + liveUserId + '\'' +
                ", LiveUserName='" + liveUserName + '\'' +
                ", IsCanRead=" + isCanRead +
                ", IsBought=" + isBought +
                ", HeadPhotoUrl='" + headPhotoUrl + '\'' +
                ", ToAttUserCount=" + toAttUserCount +
                ", Price=" + price +
                ", WatchCount=" + watchCount +
                ", ReadCount=" + readCount +
                ", CoverImageUrl='" + coverImageUrl + '\'' +
                ", Title='" + title + '\'' +
                ", Info='" + info + '\'' +
                ", StartDate='" + startDate + '\'' +
                ", EndDate='" + endDate + '\'' +
                ", LiveUserMyMsg='" + liveUserMyMsg + '\'' +
                ", LiveState=" + liveState +
                ", Subject=" + subject +
                ", SaleCount=" + saleCount +
                '}';
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    /**
     * The parameter is named isShowGiv but is stored directly into liveState.
     */
    public void setLiveState(int isShowGiv) {
        this.liveState = isShowGiv;
    }
}
