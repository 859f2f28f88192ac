/*
 * Holds a title, a content id, a collect state and a share object parsed by Gson, and derives a
 * share URL and a cover image from that object each time a getter is called.
 */
package com.xy.xyb.model.other;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class TitleModel implements Serializable {

	/**
	 * 标题
	 */
	@SerializedName("title")
	private String title;

	/**
	 * 分享信息，解析后为Map
	 */
	@SerializedName("shareUrl")
	private Object shareUrl;

	/**
	 * 内容ID
	 */
	@SerializedName("contentID")
	private String contentId;

	/**
	 * 收藏状态
	 */
	@SerializedName("collectStat")
	private int collectStat;

	private String url;
	private String cover;

	public int getCollectStat() {
		return collectStat;
	}

	public String getContentId() {
		return contentId;
	}

	public String getCover() {

		// shareUrl is declared as Object, so Gson stores a JSON object here as a map. A missing
		// value returns an empty string, while an empty map passes this check and the lookup below
		// returns null.
		if (shareUrl == null || TextUtils.isEmpty(shareUrl.toString())) {
			return "";
		}

		// LinkedTreeMap类型转换
		Map<String, String> map = (Map<String, String>) shareUrl;
		cover = map.get("cover");

		return cover;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {

		if (shareUrl == null || TextUtils.isEmpty(shareUrl.toString())) {
			return "";
		}

		// LinkedTreeMap类型转换
		Map<String, String> map = (Map<String, String>) shareUrl;
		// Caches the looked-up value in url, overwriting it on each call, the same way getCover
		// fills cover.
		url = map.get("url");
		return url;
	}

	@Override
	public String toString() {
		return "TitleModel{" + "contentID='" + contentId + '\'' + ", title='" + title + '\'' + ", collectStat="
				+ collectStat + ", shareUrl='" + shareUrl + '\'' + '}';
	}

	public void setCollectStat(int collectStat) {
		this.collectStat = collectStat;
	}
}
