/*
 * Describes one video record in JSON form: uploader, date, cover image, video path and size,
 * duration, and a group of ali_ and qupai_ fields. Gson matches each @SerializedName key to its
 * field. The last two fields carry no annotation, so Gson uses their field names as keys. Setters
 * exist only for the video size, duration, video path and cover path, so those are the only values
 * callers can change after parsing.
 */
package com.xy.xyb.model.media;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class VideoInfoModel implements Serializable{
	
	@SerializedName("VideoID")
	private String VideoID;
	@SerializedName("UploadUserID")
	private String UploadUserID;
	@SerializedName("VideoType")
	private int VideoType;
	@SerializedName("CreateDate")
	private String CreateDate;
	@SerializedName("CoverImagePath")
	private String CoverImagePath;
	/**
	 * Width and height of the cover image, kept apart from VideoWidth and VideoHeight below.
	 */
	@SerializedName("ImageWidth")
	private int ImageWidth;
	
	@SerializedName("ImageHeight")
	private int ImageHeight;
	@SerializedName("VideoPath")
	private String VideoPath;
	@SerializedName("VideoWidth")
	private int VideoWidth;
	@SerializedName("VideoHeight")
	private int VideoHeight;
	/**
	 * Stored as a long, written by setMediaLength and returned unchanged by getMediaLength; this
	 * class does not fix its unit.
	 */
	@SerializedName("MediaLength")
	private long MediaLength;
	
	/**
	 * 云端参数
	 */
	@SerializedName("ali_dir")
	private String ali_dir;
	@SerializedName("ali_eTag")
	private String ali_eTag;
	@SerializedName("ali_fileModified")
	private String ali_fileModified;
	@SerializedName("ali_filesize")
	private String ali_filesize;
	
	@SerializedName("ali_mimeType")
	private String ali_mimeType;
	@SerializedName("ali_name")
	private String ali_name;
	@SerializedName("qupai_fileMd5")
	private String qupai_fileMd5;
	@SerializedName("qupai_share")
	private int qupai_share;

	
	@SerializedName("qupai_uuid")
	private String qupai_uuid;
	@SerializedName("ImageID")
	private String ImageID;
	@SerializedName("VideoTitle")
	private String VideoTitle;
	@SerializedName("CoverImageType")
	private int CoverImageType;
	@SerializedName("CoverImageUri")
	private String CoverImageUri;
	@SerializedName("VideoUrl")
	private String VideoUrl;
	
	/**
	 * Has no annotation, so Gson reads and writes it under its own name, ali_uri.
	 */
	private String ali_uri;
	
	/**
	 * toString prints this with Arrays.toString, so the element values appear rather than the
	 * array identity; a null array prints as null.
	 */
	private String[] ThumbnailArry;

	public void setVideoHeight(int videoHeight) {
		VideoHeight = videoHeight;
	}
	public void setVideoWidth(int videoWidth) {
		VideoWidth = videoWidth;
	}
	
	
	public String getUploadUserID() {
		return UploadUserID;
	}
	public int getVideoHeight() {
		return VideoHeight;
	}
	
	public String getVideoID() {
		return VideoID;
	}
	
	public String getVideoPath() {
		return VideoPath;
	}
	
	public int getVideoWidth() {
		return VideoWidth;
	}

	@Override
	public String toString() {
		// Lists every field and wraps string values in single quotes, so an empty string shows as
		// '' in logs.
		return "VideoInfoModel{" +
				"VideoID='" + VideoID + '\'' +
				", UploadUserID='" + UploadUserID + '\'' +
				", VideoType=" + VideoType +
				", CreateDate='" + CreateDate + '\'' +
				", CoverImagePath='" + CoverImagePath + '\'' +
				", ImageWidth=" + ImageWidth +
				", ImageHeight=" + ImageHeight +
				", VideoPath='" + VideoPath + '\'' +
				", VideoWidth=" + VideoWidth +
				", VideoHeight=" + VideoHeight +
				", MediaLength=" + MediaLength +
				", ali_dir='" + ali_dir + '\'' +
				", ali_eTag='" + ali_eTag + '\'' +
				", ali_fileModified=" + ali_fileModified +
				", ali_filesize=" + ali_filesize +
				", ali_mimeType='" + ali_mimeType + '\'' +
				", ali_name='" + ali_name + '\'' +
				", qupai_fileMd5='" + qupai_fileMd5 + '\'' +
				", qupai_share=" + qupai_share +
				", qupai_uuid='" + qupai_uuid + '\'' +
				", ImageID='" + ImageID + '\'' +
				", VideoTitle='" + VideoTitle + '\'' +
				", CoverImageType=" + CoverImageType +
				", CoverImageUri='" + CoverImageUri + '\'' +
				", VideoUrl='" + VideoUrl + '\'' +
				", ali_uri='" + ali_uri + '\'' +
				", ThumbnailArry=" + Arrays.toString(ThumbnailArry) +
				'}';
	}
	public void setMediaLength(long mediaLength) {
		MediaLength = mediaLength;
	}
	public long getMediaLength() {
		return MediaLength;
	}
	public String getCoverImagePath() {
		return CoverImagePath;
	}

	public void setVideoPath(String videoPath) {
		VideoPath = videoPath;
	}

	public void setCoverImagePath(String coverImagePath) {
		CoverImagePath = coverImagePath;
	}

	
	
}
