/*
 * Describes one media item that Gson parses from JSON keys such as MediaID, MediaType and
 * MediaUrl. It holds a width and height, a high-definition image URL and a length. It also has a
 * playing flag that carries no annotation and has no accessor. Values move in and out through
 * plain getters and setters, and only getMediaUrl changes what it returns.
 */
package com.xy.xyb.model.other;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 多媒体Model
 * 
 */
public class MediaInfoMode implements Serializable {

	/**
	 * 多媒体ID
	 */
	@SerializedName("MediaID")
	private String mediaId;

	/**
	 * 多媒体类型
	 */
	@SerializedName("MediaType")
	private int mediaType;

	/**
	 * 多媒体url
	 */
	@SerializedName("MediaUrl")
	private String mediaUrl;

	/**
	 * 多媒体附加信息
	 */
	@SerializedName("MediaInfo")
	private String mediaInfo;

	/**
	 * 高清多媒体URL
	 */
	@SerializedName("HDImageUrl")
	private String hdImageUrl;

	/**
	 * 宽度信息
	 */
	@SerializedName("Width")
	private int width;

	/**
	 * 高度信息
	 */
	@SerializedName("Height")
	private int height;

	/**
	 * 多媒体时长
	 */
	@SerializedName("MediaLength")
	private long mediaLength;

	/**
	 * 视频是否正在播放
	 */
	private boolean playing;

	public MediaInfoMode() {
	}

	public String getHdImageUrl() {
		return hdImageUrl;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public String getMediaId() {
		return mediaId;
	}

	public String getMediaInfo() {
		return mediaInfo;
	}

	public long getMediaLength() {
		return mediaLength;
	}

	public int getMediaType() {
		return mediaType;
	}

	public String getMediaUrl() {

		// Returns an empty string when no MediaUrl was parsed or set, so callers can use the
		// result without a null check; an explicit empty URL passes through unchanged.
		if (mediaUrl == null) {
			return "";
		}

		return mediaUrl;
	}

	public int getWidth() {
		return width;
	}

	@Override
	public String toString() {
		return "MediaInfoMode{" + "mediaId='" + mediaId + '\'' + ", mediaType=" + mediaType + ", mediaUrl='"
				+ mediaUrl + '\'' + ", MediaInfo='" + mediaInfo + '\'' + ", HDImageUrl='" + hdImageUrl + '\''
				+ ", width=" + width + ", height=" + height + ", mediaLength=" + mediaLength + ", isPlay="
				+ playing + '}';
	}

	/**
	 * Creates an item from a type and an id alone; both URLs stay null, and width, height and
	 * length stay 0.
	 */
	public MediaInfoMode(int mediaType, String mediaId) {
		this.mediaType = mediaType;
		this.mediaId = mediaId;
	}

	public void setHdImageUrl(String hdImageUrl) {
		this.hdImageUrl = hdImageUrl;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getHeight() {
		return height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setMediaLength(long mediaLength) {
		this.mediaLength = mediaLength;
	}
}
