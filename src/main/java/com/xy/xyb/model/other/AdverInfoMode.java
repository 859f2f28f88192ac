/*
 * Describes one advertisement entry that Gson parses from a JSON object, using the capitalised key
 * named on each field. It carries content, image and link fields, type, event and business codes,
 * and a display time in milliseconds. Only some fields have accessors, and toString prints all of
 * them. There is no shared state and no required call order.
 */
package com.xy.xyb.model.other;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 
 * 广告信息类，通常以轮播的形式进行展示
 * 
 */
public class AdverInfoMode implements Serializable {

	/**
	 * 轮播的类型
	 */
	@SerializedName("AdverType")
	private int adverType;

	/**
	 * 展示内容ID
	 */
	@SerializedName("AdverID")
	private String adverId;

	/**
	 * ID
	 */
	@SerializedName("ID")
	private String id;

	/**
	 * 标题
	 */
	@SerializedName("Title")
	private String title;

	/**
	 * 广告网页URL
	 */
	@SerializedName("AdverUrl")
	private String adverUrl;

	/**
	 * 图片地址
	 */
	@SerializedName("ImageUrl")
	private String imageUrl;

	/**
	 * 广告所属标签类别
	 */
	@SerializedName("AdverLabelType")
	private int adverLabelType;

	/**
	 * 宽
	 */
	@SerializedName("Width")
	private int width;

	/**
	 * 高
	 */
	@SerializedName("Height")
	private int height;

	/*
	 * 是否为流程终点
	 */
	@SerializedName("StudyMethodTypeIsFinal")
	private int studyMethodTypeIsFinal;
	
	/**
	 * 事件类型
	 */
	@SerializedName("EventType")
	private int eventType;
	
	/**
	 * 业务类型
	 */
	@SerializedName("BusinessType")
	private int businessType;
	
	/**
	 * 业务ID
	 */
	@SerializedName("BusinessID")
	private String businessId;
	
	/**
	 * 展示时间(毫秒)
	 */
	@SerializedName("DisplayMillisecond")
	private int displayMillisecond;

	public String getAdverUrl() {
		return adverUrl;
	}

	public int getEventType() {
		return eventType;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public int getBusinessType() {
		return businessType;
	}

	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public String toString() {
		// Prints every field, including id, width and height, which have no getters, so this is
		// the only way shown to read them.
		return "AdverInfoMode{" + "ID='" + id + '\'' + ", adverType=" + adverType + ", adverUrl='" + adverUrl
				+ '\'' + ", AdverLabelType=" + adverLabelType + ", adverID='" + adverId + '\'' + ", title='"
				+ title + '\'' + ", imageUrl='" + imageUrl + '\'' + ", width=" + width + ", height=" + height
				+ ", StudyMethodTypeIsFinal=" + studyMethodTypeIsFinal + ", eventType=" + eventType
				+ ", BusinessType=" + businessType + ", BusinessID='" + businessId + '\''
				+ ", DisplayMillisecond=" + displayMillisecond + '}';
	}

	public void setAdverUrl(String adverUrl) {
		this.adverUrl = adverUrl;
	}

	/**
	 * Converts the int to its decimal text with String.valueOf because id is held as a String, the
	 * form Gson reads from the ID key; setId(42) stores "42" and setId(-7) stores "-7".
	 */
	public void setId(int id) {
		this.id = String.valueOf(id);
	}
}
