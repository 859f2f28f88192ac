/*
 * Holds one homepage business item as Gson parses it: type and ID, price, title, content, cover,
 * label name, play URL, media length, three counters, main type, live state and start and end
 * dates. Getters cover only a subset, so labelName, mainType, startDate and endDate show only in
 * toString. readCount is the only field with a setter, so it is the only value that can be changed
 * after parsing.
 */
package com.xy.xyb.model.homepage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//首页数据Model
public class HomePageBusinessModel implements Serializable {
    @SerializedName("BusinessType")
    private int    businessType;//业务类型
    @SerializedName("BusinessID")
    private String    businessId;//业务ID
    /**
     * The price is a float, so values with more than about seven significant digits lose precision
     * when parsed.
     */
    @SerializedName("Price")
    private float  price;//价格
    @SerializedName("Title")
    private String    title;//标题
    @SerializedName("Content")
    private String    content;//内容
    @SerializedName("CoverImageUrl")
    private String    coverImageUrl;//封面地址
    @SerializedName("LabelName")
    private String    labelName;//名称
    @SerializedName("PlayUrl")
    private String    playUrl;//音频地址
    /**
     * This class states no unit for the length. A fractional JSON number such as 12.5 fails to
     * parse into the long, while 12.0 is accepted.
     */
    @SerializedName("MediaLength")
    private long       mediaLength;//音频时长
    /**
     * setReadCount overwrites the count instead of adding to it. To count one more view, call
     * setReadCount(getReadCount() + 1), which turns 41 into 42.
     */
    @SerializedName("ReadCount")
    private int       readCount;//浏览次数
    @SerializedName("CommCount")
    private int       commCount;//评论次数
    @SerializedName("SaleCount")
    private int       saleCount;//购买次数
    @SerializedName("MainType")
    private int       mainType;//课程类型
    /**
     * An absent LiveState key leaves the field at 0, and this class gives no meaning to any value.
     */
    @SerializedName("LiveState")
    private int       liveState;//直播状态
    /**
     * The start and end dates are kept as the raw JSON strings. Nothing here parses them or checks
     * that StartDate comes before EndDate.
     */
    @SerializedName("StartDate")
    private String    startDate;//直播:开始时间
    @SerializedName("EndDate")
    private String    endDate;//直播:结束时间

    public long getMediaLength() {
        return mediaLength;
    }

    public String getBusinessId() {
        return businessId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public int getCommCount() {
        return commCount;
    }

    public int getLiveState() {
        return liveState;
    }

    public float getPrice() {
        return price;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public String getContent() {
        return content;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "HomePageBusinessModel{" +
                "BusinessType=" + businessType +
                ", BusinessID='" + businessId + '\'' +
                ", Price=" + price +
                ", Title='" + title + '\'' +
                ", Content='" + content + '\'' +
                ", CoverImageUrl='" + coverImageUrl + '\'' +
                ", LabelName='" + labelName + '\'' +
                ", PlayUrl='" + playUrl + '\'' +
                ", MediaLength=" + mediaLength +
                ", ReadCount=" + readCount +
                ", CommCount=" + commCount +
                ", SaleCount=" + saleCount +
                ", MainType=" + mainType +
                ", LiveState=" + liveState +
                ", StartDate='" + startDate + '\'' +
                ", EndDate='" + endDate + '\'' +
                '}';
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }
}
