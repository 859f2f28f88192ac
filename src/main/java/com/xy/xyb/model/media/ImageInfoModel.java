/*
 * Data holder for one uploaded image as received in JSON. Gson maps each key named in
 * @SerializedName to the field below it, covering the full-size and thumbnail paths, the
 * dimensions and the upload details. Only the image id has a getter; the other values are seen
 * only through toString.
 */
package com.xy.xyb.model.media;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageInfoModel implements Serializable{
	
    @SerializedName("ImageID")
	private String ImageID;//图片ID
	
    @SerializedName("Path")
	private String Path;//图片存放大图地址
    
    @SerializedName("Height")
	private int Height;//图片高度
    
    @SerializedName("Width")
	private int Width;//图片宽度
    
    @SerializedName("ThumPath")
	private String ThumPath;//图片存放小图地址
	
    /**
     * The thumbnail width and height are kept as strings, unlike the int Width and Height of the
     * large image.
     */
    @SerializedName("smallWidth")
    private String smallWidth;
    @SerializedName("smallHeight")
    private String smallHeight;
    
    
    @SerializedName("UploadUserID")
	private String UploadUserID;//上传用户ID
    @SerializedName("UploadTime")
	private String UploadTime;//上传时间
    @SerializedName("IsUpload")
	private int IsUpload;//是否上传到服务器

	
	public String getImageID() {
		return ImageID;
	}
	@Override
	public String toString() {
		return "ImageInfoModel [ImageID=" + ImageID + ", Path=" + Path + ", Height=" + Height + ", Width=" + Width
				+ ", ThumPath=" + ThumPath + ", smallWidth=" + smallWidth + ", smallHeight=" + smallHeight
				+ ", UploadUserID=" + UploadUserID + ", UploadTime=" + UploadTime + ", IsUpload=" + IsUpload + "]";
	}
    
}
