/*
 * Holds one reply notice: who replied to whom, the theme post involved, the reply itself and the
 * comment it answers, each with text and optional media. The fields form three parallel groups,
 * Theme*, Comm* and ToComm*, each with a media type, id, URL and length; the two comment groups
 * also carry an HD image URL and a size. Gson fills the fields from the JSON keys in the
 * annotations. isRead is the only field with a setter, so it is the only value this class lets
 * callers change after parsing.
 */
package com.xy.xyb.model.myInfos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnswersReplyInfoModel implements Serializable{
	
	/**
	 * These ToComm fields are declared ahead of Type, but they belong with the ToComm fields
	 * further down and describe the media of the comment being answered.
	 */
	@SerializedName("ToCommMediaUrl")
	private String ToCommMediaUrl;
	@SerializedName("ToCommMediaMediaLength")
	private int ToCommMediaMediaLength;
	@SerializedName("ToCommHDImageUrl")
	private String ToCommHDImageUrl;
	@SerializedName("ToCommMediaWidth")
	private int ToCommMediaWidth;
	
	@SerializedName("ToCommMediaHeight")
	private int ToCommMediaHeight;
	/**
	 * Exposed as a raw int through getType; this class does not interpret its values.
	 */
	@SerializedName("Type")
	private int Type;
	/**
	 * Several fields use lower-case Java names while the JSON keys stay capitalised as written in
	 * the annotations. Renaming a field leaves parsing intact, but changing an annotation string
	 * breaks it.
	 */
	@SerializedName("UserID")
	private String userID;
	@SerializedName("Name")
	private String Name;
	@SerializedName("HeadImagePath")
	private String headImagePath;
	
	@SerializedName("ToUserID")
	private String ToUserID;
	@SerializedName("ToName")
	private String ToName;
	@SerializedName("ToHeadImagePath")
	private String ToHeadImagePath;
	
	@SerializedName("Date")
	private String date;
	@SerializedName("ThemeID")
	private String themeID;
	@SerializedName("ThemeContent")
	private String themeContent;
	
	/**
	 * Raw int codes that pass through unchanged; no mapping to named types happens here.
	 */
	@SerializedName("ThemeMediaType")
	private int themeMediaType;
	@SerializedName("ThemeMediaID")
	private String ThemeMediaID;
	@SerializedName("ThemeMediaUrl")
	private String themeMediaUrl;
	@SerializedName("ThemeMediaLength")
	private int themeMediaLength;
	
	@SerializedName("CommContent")
	private String commContent;
	@SerializedName("CommMediaType")
	private int commMediaType;
	@SerializedName("CommMediaID")
	private String CommMediaID;
	@SerializedName("CommMediaUrl")
	private String CommMediaUrl;
	@SerializedName("CommMediaMediaLength")
	private int CommMediaMediaLength;
	
	
	@SerializedName("CommHDImageUrl")
	private String CommHDImageUrl;
	@SerializedName("CommMediaWidth")
	private int CommMediaWidth;
	@SerializedName("CommMediaHeight")
	private int CommMediaHeight;
	@SerializedName("ToCommID")
	private String ToCommID;
	
	@SerializedName("ToCommContent")
	private String ToCommContent;
	@SerializedName("ToCommMediaType")
	private int ToCommMediaType;
	@SerializedName("ToCommMediaID")
	private String ToCommMediaID;
	/**
	 * If the JSON has no IsRead key, the field keeps this initial 1, because the implicit no-arg
	 * constructor runs the initializer. setIsRead overwrites it locally.
	 */
	@SerializedName("IsRead")
	private int isRead = 1;//是否已读
	
	
	public String getCommContent() {
		return commContent;
	}

	/**
	 * The getter names write Id and Hd in mixed case, while the backing fields keep ID and HD.
	 * Search for both spellings when tracing a value.
	 */
	public String getCommHdImageUrl() {
		return CommHDImageUrl;
	}

	public String getCommMediaId() {
		return CommMediaID;
	}

	public int getCommMediaMediaLength() {
		return CommMediaMediaLength;
	}

	public int getCommMediaType() {
		return commMediaType;
	}

	public String getCommMediaUrl() {
		return CommMediaUrl;
	}

	public String getDate() {
		return date;
	}

	public String getHeadImagePath() {
		return headImagePath;
	}

	public int getIsRead() {
		return isRead;
	}

	public String getName() {
		return Name;
	}

	public String getThemeContent() {
		return themeContent;
	}

	public String getThemeId() {
		return themeID;
	}

	public String getThemeMediaId() {
		return ThemeMediaID;
	}


	

	public int getThemeMediaLength() {
		return themeMediaLength;
	}

	public int getThemeMediaType() {
		return themeMediaType;
	}

	public String getThemeMediaUrl() {
		return themeMediaUrl;
	}

	public String getToCommContent() {
		return ToCommContent;
	}

	public String getToCommHdImageUrl() {
		return ToCommHDImageUrl;
	}

	public String getToCommMediaId() {
		return ToCommMediaID;
	}

	public int getToCommMediaMediaLength() {
		return ToCommMediaMediaLength;
	}

	@Override
	public String toString() {
		// Prints every field and quotes string values, so null and empty strings can be told
		// apart.
		return "AnswersReplyInfoModel{" +
				"Type=" + Type +
				", userID='" + userID + '\'' +
				", Name='" + Name + '\'' +
				", headImagePath='" + headImagePath + '\'' +
				", ToUserID='" + ToUserID + '\'' +
				", ToName='" + ToName + '\'' +
				", ToHeadImagePath='" + ToHeadImagePath + '\'' +
				", date='" + date + '\'' +
				", themeID='" + themeID + '\'' +
				", themeContent='" + themeContent + '\'' +
				", themeMediaType=" + themeMediaType +
				", ThemeMediaID='" + ThemeMediaID + '\'' +
				", themeMediaUrl='" + themeMediaUrl + '\'' +
				", themeMediaLength=" + themeMediaLength +
				", commContent='" + commContent + '\'' +
				", commMediaType=" + commMediaType +
				", CommMediaID='" + CommMediaID + '\'' +
				", CommMediaUrl='" + CommMediaUrl + '\'' +
				", CommMediaMediaLength=" + CommMediaMediaLength +
				", CommHDImageUrl='" + CommHDImageUrl + '\'' +
				", CommMediaWidth=" + CommMediaWidth +
				", CommMediaHeight=" + CommMediaHeight +
				", ToCommID='" + ToCommID + '\'' +
				", ToCommContent='" + ToCommContent + '\'' +
				", ToCommMediaType=" + ToCommMediaType +
				", ToCommMediaID='" + ToCommMediaID + '\'' +
				", ToCommMediaUrl='" + ToCommMediaUrl + '\'' +
				", ToCommMediaMediaLength=" + ToCommMediaMediaLength +
				", ToCommHDImageUrl='" + ToCommHDImageUrl + '\'' +
				", ToCommMediaWidth=" + ToCommMediaWidth +
				", ToCommMediaHeight=" + ToCommMediaHeight +
				", isRead=" + isRead +
				'}';
	}

	public int getToCommMediaType() {
		return ToCommMediaType;
	}

	public String getToCommMediaUrl() {
		return ToCommMediaUrl;
	}

	public String getToHeadImagePath() {
		return ToHeadImagePath;
	}

	public String getToName() {
		return ToName;
	}

	public int getType() {
		return Type;
	}

	public String getUserId() {
		return userID;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
}
