/*
 * Tracks one picked photo (its gallery image, path and selection flag) under fixed Gson key names.
 */
package com.xy.xyb.model.media;

import com.google.gson.annotations.SerializedName;
import com.xy.gallery.IImage;

import java.io.Serializable;

public class SelectPhotoModel implements Serializable{ 


	@SerializedName("image")
	private IImage image;
	
	@SerializedName("path")
	private String path;
	
	@SerializedName("isSelect")
	private boolean isSelect;
	
	/**
	 * Starts at 1 whenever the constructor runs and nothing else sets it.
	 */
	@SerializedName("imageForm")
	private int imageForm = 1;//图片来源
	
	
	@Override
	public String toString() {
		return "SelectPhotoModel [image=" + image + ", path=" + path + ", isSelect=" + isSelect
				+ ", imageForm=" + imageForm + "]";
	}
	
}
