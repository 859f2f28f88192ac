/*
 * Carries one payment order. Gson fills the annotated fields (order type, state, trade number,
 * payment mode, dates, price, signature string and display price) from JSON, and the five discount
 * fields have setters so they can be filled in afterwards. Getters and setters only read and write
 * the stored values. Nothing is derived, so activePrice and reductionNum are never recomputed from
 * price or showNowPrice.
 */
package com.xy.xyb.model.course;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderPayModel implements Serializable {
    /**
     * A missing key leaves an int at 0, a String at null and a float at 0.0f. An order whose type,
     * state or payment mode is really 0 therefore looks the same as one where the key was absent.
     */
    @SerializedName("Pay_OrderType")
    private int payOrderType;           //订单类型
    @SerializedName("BusinessID")
    private String businessId;//业务ID
    @SerializedName("OrderState")
    private int orderState;         //订单状态
    @SerializedName("xy_OutTradeNo")
    private String outTradeNo;       //xy_OutTradeNo
    @SerializedName("ModeOfPayment")
    private int  modeOfPayment;         //支付方式
    @SerializedName("CreateDate")
    private String createDate;        //订单创建时间
    /**
     * A float keeps only about seven significant digits. For example, 1234567.89 is stored as
     * 1234567.875 and prints as 1234567.9, so sums and comparisons of prices carry that rounding.
     */
    @SerializedName("Price")
    private float price;              //总价
    @SerializedName("Title")
    private String title;             //批次名称
    @SerializedName("Content")
    private String content;         //批次简介
    @SerializedName("CoverImageUrl")
    private String coverImageUrl;     //课程封面地址
    /**
     * This field has a getter but no setter, so its value comes only from parsing or reflection.
     */
    @SerializedName("PackMainType")
    private int packMainType;
    @SerializedName("WalletNumber")
    private String walletNumber;      //钱包编号
    /**
     * getOrderString hands this value back unchanged; the class does not parse or check it.
     */
    @SerializedName("OrderString")
    private String orderString;       //订单支付签名
    @SerializedName("ShowNowPrice")
    private float showNowPrice;       //当前显示价格

    /**
     * These five fields carry no SerializedName, so Gson matches them by field name under its
     * naming policy. The setters let code fill them after parsing.
     */
    private int      cheapType;
    private String   activeName;    //活动名称
    private String   discountStr;   //优惠额度说明
    /**
     * reductionNum and activePrice are stored independently. Nothing here checks that activePrice
     * equals price minus reductionNum or matches showNowPrice, so the code that sets them must
     * keep them consistent.
     */
    private float    reductionNum; //优惠额度
    private float    activePrice;  //实际支付价格


    public void setCheapType(int cheapType) {
        this.cheapType = cheapType;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setPayOrderType(int payOrderType) {
        this.payOrderType = payOrderType;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getContent() {
        return content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public int getModeOfPayment() {
        return modeOfPayment;
    }

    public int getOrderState() {
        return orderState;
    }

    public String getOrderString() {
        return orderString;
    }

    public float getShowNowPrice() {
        return showNowPrice;
    }

    public int getPackMainType() {
        return packMainType;
    }

    public int getPayOrderType() {
        return payOrderType;
    }

    public float getPrice() {
        return price;
    }

    public float getReductionNum() {
        return reductionNum;
    }

    public String getTitle() {
        return title;
    }

    public String getWalletNumber() {
        return walletNumber;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    /**
     * Lists every field, including the five discount fields. showNowPrice is printed under the
     * label OriginalPrice, so anyone searching the logs for that value must look for
     * OriginalPrice.
     */
    @Override
    public String toString() {
        return "OrderPayModel{" +
                "Pay_OrderType=" + payOrderType +
                ", BusinessID='" + businessId + '\'' +
                ", OrderState=" + orderState +
                ", xy_OutTradeNo='" + outTradeNo + '\'' +
                ", ModeOfPayment='" + modeOfPayment + '\'' +
                ", CreateDate='" + createDate + '\'' +
                ", Price=" + price +
                ", Title='" + title + '\'' +
                ", Content='" + content + '\'' +
                ", CoverImageUrl='" + coverImageUrl + '\'' +
                ", PackMainType='" + packMainType + '\'' +
                ", WalletNumber='" + walletNumber + '\'' +
                ", OrderString='" + orderString + '\'' +
                ", OriginalPrice='" + showNowPrice + '\'' +
                ", CheapType=" + cheapType +
                ", ActiveName='" + activeName + '\'' +
                ", DiscountStr='" + discountStr + '\'' +
                ", ReductionNum=" + reductionNum + '\'' +
                ", ActivePrice=" + activePrice +
                '}';
    }

    public String getActiveName() {
        return activeName;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getBusinessId() {
        return businessId;
    }

    public int getCheapType() {
        return cheapType;
    }

    public void setDiscountStr(String discountStr) {
        this.discountStr = discountStr;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setWalletNumber(String walletNumber) {
        this.walletNumber = walletNumber;
    }

    public String getDiscountStr() {
        return discountStr;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public void setShowNowPrice(float showNowPrice) {
        this.showNowPrice = showNowPrice;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setReductionNum(float reductionNum) {
        this.reductionNum = reductionNum;
    }

    public void setActivePrice(float activePrice) {
        this.activePrice = activePrice;
    }

    public float getActivePrice() {
        return activePrice;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }
}
