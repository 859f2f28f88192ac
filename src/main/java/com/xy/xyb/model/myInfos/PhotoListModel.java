/*
 * Holds one album photo entry from JSON: its id, creation date, full-size path and thumbnail path.
 * getThumbPath reads the field ThumPath; the JSON key comes from the annotation, not from the
 * getter's spelling.
 */
package com.xy.xyb.model.myInfos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhotoListModel implements Serializable{
	
	@SerializedName("PhotoAlID")
	private String PhotoAlID;
	@SerializedName("Createdate")
	private String Createdate;
	
	@SerializedName("Path")
	private String Path;
	@SerializedName("ThumPath")
	private String ThumPath;
	
	
	public String getCreatedate() {
		return Createdate;
	}
	
	public String getPath() {
		return Path;
	}
	
	public String getThumbPath() {
		return ThumPath;
	}
	
	@Override
	public String toString() {
		return "PhotoListModel [PhotoAlID=" + PhotoAlID + ", Createdate=" + Createdate + ", Path=" + Path
				+ ", ThumPath=" + ThumPath + "]";
	}
	
}
