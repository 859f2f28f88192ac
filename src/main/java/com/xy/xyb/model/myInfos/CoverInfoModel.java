/*
 * Describes one cover media item from JSON: id, type code, URL, HD image URL, width, height and
 * length, with the Gson keys given in the annotations. The class defines no accessors, so its
 * values can be read only through toString.
 */
package com.xy.xyb.model.myInfos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CoverInfoModel implements Serializable{
	
	@SerializedName("MediaID")
	private String MediaID;
	@SerializedName("MediaType")
	private int MediaType;
	@SerializedName("MediaUrl")
	private String MediaUrl;
	@SerializedName("HDImageUrl")
	private String HDImageUrl;
	@SerializedName("Width")
	private int Width;
	
	@SerializedName("Height")
	private int Height;
	@SerializedName("MediaLength")
	private int MediaLength;

	@Override
	public String toString() {
		return "CoverInfoModel{" +
				"MediaID='" + MediaID + '\'' +
				", MediaType=" + MediaType +
				", MediaUrl='" + MediaUrl + '\'' +
				", HDImageUrl='" + HDImageUrl + '\'' +
				", Width=" + Width +
				", Height=" + Height +
				", MediaLength=" + MediaLength +
				'}';
	}
}
