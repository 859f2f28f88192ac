/*
 * Holds one course package as Gson parses it from server JSON, each @SerializedName key filling
 * the field below it. Pricing arrives as several separate floats (original, final, discount,
 * reduction and active price) plus a cheapType int and a discount string, and the class stores
 * them as sent without computing any price. The lesson list and the rating list have no server key
 * and are attached by the caller through setNodeList and setEvaluateList. Setters cover the fields
 * the client rewrites after parsing, such as prices, name, cover, info, content and read count.
 */
package com.xy.xyb.model.course;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 课程主体实体类
 */
public class CoursePackageModel implements Serializable {

    @SerializedName("PackageID")
    private String packageId;
    @SerializedName("MainType")
    private int mainType; //该套模存储的是vip模块id
    @SerializedName("CoverImageUrl")
    private String coverImageUrl;
    @SerializedName("Name")
    private String name;
    @SerializedName("Info")
    private String info;
    /**
     * The price fields are floats, so a value like 19.9 is held approximately. finallyPrice is not
     * derived here from originalPrice, discountNum or reductionNum, so a caller changing one must
     * set the others to match.
     */
    @SerializedName("OriginalPrice")
    private float originalPrice;
    @SerializedName("FinallyPrice")
    private float finallyPrice;
    /**
     * cheapType and isTimeLimitActive are raw ints with no meaning attached in this class; they
     * are stored and printed as received.
     */
    @SerializedName("CheapType")
    private int cheapType;
    @SerializedName("DiscountNum")
    private float discountNum;
    @SerializedName("DiscountStr")
    private String discountStr;
    @SerializedName("ReductionNum")
    private float reductionNum;
    @SerializedName("ActivePrice")
    private float activePrice;
    @SerializedName("ActiveName")
    private String activeName;
    @SerializedName("IsTimeLimitActive")
    private int isTimeLimitActive;   //是否限时活动
    /**
     * timeLimitEndActive stays the server's string, and no date parsing or expiry check happens
     * here.
     */
    @SerializedName("TimeLimitEndActive")
    private String timeLimitEndActive;
    @SerializedName("SaleCount")
    private int saleCount;          //已售
    @SerializedName("UserID")
    private String userId;
    @SerializedName("UserName")
    private String userName;
    @SerializedName("HeadPhotoUrl")
    private String headPhotoUrl;
    @SerializedName("UserMsg")
    private String userMsg;

    @SerializedName("AdaptationType")
    private int adaptationType;     //适合年级ID
    @SerializedName("Subject")
    private int subject;            //科目ID
    @SerializedName("Content")
    private String content;
    @SerializedName("IsBought")
    private int isBought;          //是否已经购买过
    @SerializedName("ReadCount")
    private int readCount;         //阅读数
    /**
     * partsCount is the server's count and is independent of nodeList, which can be null or hold a
     * different number of items.
     */
    @SerializedName("PartsCount")
    private int partsCount;       //课程内容数量


    /**
     * playMediaId is a single id string; setPlayMediaId takes a parameter named playMediaIds and
     * stores it unchanged.
     */
    @SerializedName("PlayMediaID")
    private String playMediaId;

    /**
     * Both lists start null. Their getters return the stored list itself, so callers must check
     * for null, and any edit made through them changes this package.
     */
    private ArrayList<EvaluateModel> evaluateList;    //评论内容列表
    private ArrayList<NodeInfoModel> nodeList;        //课时

    public void setCheapType(int cheapType) {
        this.cheapType = cheapType;
    }

    public void setMainType(int mainType) {
        this.mainType = mainType;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getInfo() {
        return info;
    }

    public int getIsBought() {
        return isBought;
    }

    /**
     * getMainType returns the value that the field comment describes as a vip module id.
     */
    public int getMainType() {
        return mainType;
    }

    public String getName() {
        return name;
    }

    public ArrayList<NodeInfoModel> getNodeList() {
        return nodeList;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public String getPackageId() {
        return packageId;
    }

    public int getPartsCount() {
        return partsCount;
    }

    public String getPlayMediaId() {
        return playMediaId;
    }

    public int getReadCount() {
        return readCount;
    }

    public float getReductionNum() {
        return reductionNum;
    }

    public ArrayList<EvaluateModel> getEvaluateList() {
        return evaluateList;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * toString prints evaluateList under the label StarsList and wraps the int fields MainType and
     * PartsCount in quotes. It also shows adaptationType, subject, content, discountNum, saleCount
     * and the time-limit fields, none of which has a getter here.
     */
    @Override
    public String toString() {
        return "CoursePackageModel{" +
                "PackageID='" + packageId + '\'' +
                ", MainType='" + mainType + '\'' +
                ", CoverImageUrl='" + coverImageUrl + '\'' +
                ", Name='" + name + '\'' +
                ", Info='" + info + '\'' +
                ", OriginalPrice=" + originalPrice +
                ", FinallyPrice=" + finallyPrice +
                ", CheapType=" + cheapType +
                ", DiscountNum=" + discountNum +
                ", DiscountStr=" + discountStr +
                ", ReductionNum=" + reductionNum +
                ", ActivePrice=" + activePrice +
                ", ActiveName='" + activeName + '\'' +
                ", IsTimeLimitActive=" + isTimeLimitActive +
                ", TimeLimitEndActive='" + timeLimitEndActive + '\'' +
                ", SaleCount=" + saleCount +
                ", UserID='" + userId + '\'' +
                ", UserName='" + userName + '\'' +
                ", HeadPhotoUrl='" + headPhotoUrl + '\'' +
                ", UserMsg='" + userMsg + '\'' +
                ", AdaptationType=" + adaptationType +
                ", Subject=" + subject +
                ", Content='" + content + '\'' +
                ", ReadCount=" + readCount +
                ", PartsCount='" + partsCount + '\'' +
                ", PlayMediaID='" + playMediaId + '\'' +
                ", StarsList='" + evaluateList + '\'' +
                ", NodeList='" + nodeList + '\'' +
                '}';
    }

    public void setActivePrice(float activePrice) {
        this.activePrice = activePrice;
    }

    public float getActivePrice() {
        return activePrice;
    }

    public int getCheapType() {
        return cheapType;
    }

    public void setDiscountStr(String discountStr) {
        this.discountStr = discountStr;
    }

    public String getDiscountStr() {
        return discountStr;
    }

    public float getFinallyPrice() {
        return finallyPrice;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public void setPlayMediaId(String playMediaIds) {
        this.playMediaId = playMediaIds;
    }

    public String getActiveName() {
        return activeName;
    }

    public void setFinallyPrice(float finallyPrice) {
        this.finallyPrice = finallyPrice;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setReductionNum(float reductionNum) {
        this.reductionNum = reductionNum;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setNodeList(ArrayList<NodeInfoModel> nodeList) {
        this.nodeList = nodeList;
    }

    public void setEvaluateList(ArrayList<EvaluateModel> list) {
        this.evaluateList = list;
    }
}
