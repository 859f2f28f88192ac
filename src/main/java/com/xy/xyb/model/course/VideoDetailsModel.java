/*
 * Holds one video's detail record as Gson parses it from JSON: the publisher, the title, the text,
 * the images, the counters, four int flags and the price. The class declares no accessors, so its
 * values are read back only through toString or by reflection such as Gson's.
 */
package com.xy.xyb.model.course;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoDetailsModel implements Serializable {
    @SerializedName("MsgID")
    private String msgId;//视频ID
    @SerializedName("MediaID")
    private String mediaId;//音频ID
    @SerializedName("UserID")
    private String userId;//发布者id
    @SerializedName("Name")
    private String name;//发布者名称
    @SerializedName("VideoTitle")
    private String videoTitle;//视频标题
    @SerializedName("VideoContent")
    private String videoContent;//视频简介
    @SerializedName("HeadPhotoUrl")
    private String headPhotoUrl;//发布者头像
    @SerializedName("CoverImageUrl")
    private String coverImageUrl;//封面地址
    @SerializedName("CreateDate")
    private String createDate;//发布时间
    @SerializedName("ReadCount")
    private int readCount;//浏览次数
    /**
     * The four Is* flags are ints, not booleans. An absent key leaves 0, and this class does not
     * interpret the values, so the code reading them decides which numbers mean yes.
     */
    @SerializedName("IsCollection")
    private int isCollection;//是否收藏
    @SerializedName("IsAttention")
    private int isAttention;//是否关注
    @SerializedName("IsCanRead")
    private int isCanRead;//是否可以读取
    @SerializedName("IsBought")
    private int isBought;//是否已购
    /**
     * This field is an int, while other models hold media length as a long. A fractional JSON
     * value such as 12.5 fails to parse here.
     */
    @SerializedName("MediaLength")
    private int mediaLength;//音频时长
    @SerializedName("MinLevel")
    private int minLevel;//最小等级
    @SerializedName("ParentLabelID")
    private String parentLabelId;//父内容ID
    @SerializedName("TypeName")
    private String typeName;//内容类别
    @SerializedName("MyMsg")
    private String myMsg;//自我简介
    /**
     * The price is a float, so values with more than about seven significant digits are rounded
     * when parsed.
     */
    @SerializedName("Price")
    private float price;//价格
    @SerializedName("SaleCount")
    private int saleCount;//购买人数

    /**
     * Prints each field under its JSON key. String values are quoted and numbers are not, so a
     * missing string shows as MsgID='null' while a missing count shows as ReadCount=0.
     */
    @Override
    public String toString() {
        return "VideoDetailsModel{" +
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
                '}';
    }
}
