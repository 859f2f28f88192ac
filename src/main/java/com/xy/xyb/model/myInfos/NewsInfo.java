/*
 * Holds one news item parsed from JSON: id, title, publisher, date, content, cover image URL and
 * two counters. Getters cover the two counts, the cover URL, the id and the title; the publisher,
 * date and content are seen only through toString.
 */
package com.xy.xyb.model.myInfos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsInfo implements Serializable{
	
	@SerializedName("ID")
	private String ID;
	@SerializedName("Title")
	private String Title;
	@SerializedName("PublisherName")
	private String PublisherName;
	@SerializedName("CreateDate")
	private String CreateDate;
	@SerializedName("Content")
	private String Content;
	@SerializedName("CoverImageUrl")
	private String CoverImageUrl;
	/**
	 * The counters are ints, so they read 0 when the key is absent.
	 */
	@SerializedName("CollCount")
	private int CollCount;
	@SerializedName("CommCount")
	private int CommCount;

	public int getCollCount() {
		return CollCount;
	}

	public int getCommCount() {
		return CommCount;
	}

	public String getCoverImageUrl() {
		return CoverImageUrl;
	}

	public String getId() {
		return ID;
	}

	public String getTitle() {
		return Title;
	}

	@Override
	public String toString() {
		return "NewsInfo{" +
				"ID='" + ID + '\'' +
				", Title='" + Title + '\'' +
				", CoverImageUrl=" + CoverImageUrl +
				", PublisherName='" + PublisherName + '\'' +
				", CreateDate='" + CreateDate + '\'' +
				", Content='" + Content + '\'' +
				", CollCount=" + CollCount +
				", CommCount=" + CommCount +
				'}';
	}


	
}
