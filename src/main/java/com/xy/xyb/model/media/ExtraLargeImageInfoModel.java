/*
 * Holds one large image for display: its ids, URL, title, an optional per-image remark and a
 * favourite flag that can be changed after construction. Each constructor fills a different subset
 * of fields and leaves the rest at Java defaults (null, 0 or false).
 */
package com.xy.xyb.model.media;

import java.io.Serializable;

/**
 * 超大图片信息
 */
public class ExtraLargeImageInfoModel implements Serializable{

	private int numericId;//数字ID
	
	private String strId;//图片ID
	private String imageUrl;//超大图片路径
	private String title;//标题
	
	private String remark;//每张图片的描述信息
	
	private boolean isCollect;//是否收藏
	
	public ExtraLargeImageInfoModel(String strId,String imageUrl,String title,boolean isCollect) {
		super();
		this.strId = strId;
		this.imageUrl = imageUrl;
		this.title = title;
		this.isCollect = isCollect;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getRemark() {
		
		// A null remark is returned as an empty string, so callers can show or join it without a
		// null check; for example, an instance built with the two-argument constructor yields "".
		return remark == null ? "" : remark;
	}

	public String getStrId() {
		return strId;
	}

	public String getTitle() {
		return title;
	}

	public boolean isCollect() {
		return isCollect;
	}

	@Override
	public String toString() {
		return "ExtraLargeImageInfoModel [id=" + numericId + ", strId=" + strId + ", imageUrl=" + imageUrl + ", title="
				+ title + ", isCollect=" + isCollect + "]";
	}

	public void setCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public ExtraLargeImageInfoModel(String strId,String imageUrl,String remark) {
		super();
		this.strId = strId;
		this.imageUrl = imageUrl;
		this.remark = remark;
	}

	public ExtraLargeImageInfoModel(int numericId, String imageUrl) {
		super();
		this.numericId = numericId;
		this.imageUrl = imageUrl;
	}

	public ExtraLargeImageInfoModel() {
		super();
	}
	
}
