/*
 * Data holder for one recorded voice file parsed from JSON: title, size, path, uploader, duration,
 * upload time and upload flag. Only the id has a getter; toString includes every field for
 * logging.
 */
package com.xy.xyb.model.media;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoiceInfoModel implements Serializable{
	
	@SerializedName("titleName")
	private String titleName;
	/**
	 * fileSize and MediaLength are longs, so large values do not overflow an int.
	 */
	@SerializedName("fileSize")
	private long fileSize;
	@SerializedName("VoiceID")
	private String VoiceID;
	@SerializedName("Path")
	private String Path;
	@SerializedName("UploadUserID")
	private String UploadUserID;
	@SerializedName("MediaLength")
	private long MediaLength;
	@SerializedName("UploadTime")
	private String UploadTime;
	@SerializedName("IsUpload")
	private int IsUpload;
	
	
	
	public String getVoiceID() {
		return VoiceID;
	}
	
	@Override
	public String toString() {
		return "VoiceInfoModel [titleName=" + titleName + ", fileSize=" + fileSize + ", VoiceID=" + VoiceID + ", Path="
				+ Path + ", UploadUserID=" + UploadUserID + ", MediaLength=" + MediaLength + ", UploadTime="
				+ UploadTime + ", IsUpload=" + IsUpload + "]";
	}
	
	
	
}
