/*
 * Holds one learning item filled by Gson from JSON: the method and publisher IDs, the creation
 * date, small and large image URLs, info text, an open URL and a collection flag. Only some fields
 * have getters. The collection state is exposed as a boolean derived from an int flag.
 */
package com.xy.xyb.model.homepage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 业务模型
 */
public class DataModel implements Serializable {
    @SerializedName("MethodID")
    private String methodId;//学习ID
    @SerializedName("MethName")
    private String methName;//学习名称
    @SerializedName("PublisherID")
    private String publisherId;//发布者ID
    @SerializedName("CreateDate")
    private String createDate;//发布时间
    @SerializedName("CoverImageUrl")
    private String coverImageUrl;//小图
    @SerializedName("HDImageUrl")
    private String hdImageUrl;//大图
    @SerializedName("ImageInfo")
    private String imageInfo;//介绍
    @SerializedName("OpenUrl")
    private String openUrl;//打开URL
    @SerializedName("IsColl")
    private int isColl;//是否已收藏
    
    /**
     * Only exactly 1 counts as collected. The values 0, 2 and -1 all give false, and so does a
     * missing key, because it leaves the field at 0.
     */
    public boolean isCollected() {//isColl为1表示已收藏
        return isColl == 1;
    }
    
    public String getCoverImageUrl() {
        return coverImageUrl;
    }
    
    public String getHdImageUrl() {
        return hdImageUrl;
    }
    
    public String getMethName() {
        return methName;
    }
    
    public String getMethodId() {
        return methodId;
    }
    
    /**
     * Prints isColl under the label IsCollection and quotes the raw number, for example
     * IsCollection='1', rather than showing the boolean from isCollected.
     */
    @Override
    public String toString() {
        return "DataModel{" +
                "MethodID='" + methodId + '\'' +
                ", MethName='" + methName + '\'' +
                ", PublisherID='" + publisherId + '\'' +
                ", CreateDate='" + createDate + '\'' +
                ", CoverImageUrl='" + coverImageUrl + '\'' +
                ", HDImageUrl='" + hdImageUrl + '\'' +
                ", ImageInfo='" + imageInfo + '\'' +
                ", OpenUrl='" + openUrl + '\'' +
                ", IsCollection='" + isColl + '\'' +
                '}';
    }
}
