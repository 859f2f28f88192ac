/*
 * Holds one message entry parsed from JSON: ids, creation date, title, note, a URL to open and two
 * int type codes. Getters cover every JSON field except Id; toString shows all fields.
 */
package com.xy.xyb.model.myInfos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyMessageInfoModel implements Serializable{
	
	@SerializedName("ID")
	private String Id;
	@SerializedName("CreateDate")
	private String createDate;
	@SerializedName("OpenUrl")
	private String openUrl;
	@SerializedName("Note")
	private String Note;
	@SerializedName("Title")
	private String title;
	
	@SerializedName("Type")
	private int Type;
	@SerializedName("MsgID")
	private String MsgID;
	@SerializedName("MainType")
	private int MainType;
	
	/**
	 * Has no annotation, so Gson uses the key isHaveNew. It has no accessor and appears only in
	 * toString.
	 */
	private boolean isHaveNew;//是否有新消息
	
	public String getCreateDate() {
		return createDate;
	}

	public int getMainType() {
		return MainType;
	}

	public String getMsgId() {
		return MsgID;
	}

	public String getNote() {
		return Note;
	}

	public String getOpenUrl() {
		return openUrl;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return Type;
	}

	@Override
	public String toString() {
		return "MyMessageInfoModel{" +
				"Id='" + Id + '\'' +
				", createDate='" + createDate + '\'' +
				", openUrl='" + openUrl + '\'' +
				", note='" + Note + '\'' +
				", title='" + title + '\'' +
				", type=" + Type +
				", MsgID='" + MsgID + '\'' +
				", MainType=" + MainType +
				", isHaveNew=" + isHaveNew +
				'}';
	}
}
