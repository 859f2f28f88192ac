/*
 * Holds one master's profile as Gson parses it: the ID, name, cover and head images, a ProMaryID
 * value, the intro text, the subject fields, the photo count and a list of PhotoListModel works.
 * getPhotoList and setPhotoList expose the list directly, and all other fields are read-only after
 * parsing.
 */
package com.xy.xyb.model.homepage;

import com.google.gson.annotations.SerializedName;
import com.xy.xyb.model.myInfos.PhotoListModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 大师 Model
 */
public class MechModel implements Serializable {
    @SerializedName("ID")
    private String id;//大师ID
    @SerializedName("Name")
    private String name;//大师名称
    @SerializedName("CoverImageUrl")
    private String coverImageUrl;//大师封面
    @SerializedName("HeadPhotoUrl")
    private String headPhotoUrl;//大师头像
    /**
     * The field is read-only in this class and holds whatever string the ProMaryID key carries.
     */
    @SerializedName("ProMaryID")
    private String proMaryId;//ProMaryID
    @SerializedName("MyMsg")
    private String myMsg;//大师简介
    @SerializedName("ReadCount")
    private int readCount;//艺品浏览数
    @SerializedName("SubjectID")
    private String subjectId;//科目ID
    @SerializedName("ShowSubjectItem")
    private String showSubjectItem;//类别
    /**
     * The photo count arrives as its own number and is never compared with the size of photoList.
     * The two can therefore differ, for example PhotoCount 30 while only 10 photos are in the
     * list.
     */
    @SerializedName("PhotoCount")
    private int photoCount;//照片总数
    /**
     * This field has no SerializedName, so Gson binds it by field name under its naming policy.
     * The list is typed, so Gson builds PhotoListModel elements.
     */
    private ArrayList<PhotoListModel>   photoList;//作品列表

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public String getId() {
        return id;
    }

    public String getMyMsg() {
        return myMsg;
    }

    public String getName() {
        return name;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this model. The list is
     * null until it is parsed or set.
     */
    public ArrayList<PhotoListModel> getPhotoList() {
        return photoList;
    }

    public String getProMaryId() {
        return proMaryId;
    }

    public String getShowSubjectItem() {
        return showSubjectItem;
    }

    /**
     * The output starts with XueYiMasterOrMechModel rather than MechModel. photoCount is quoted
     * like a string, for example PhotoCount='0'.
     */
    @Override
    public String toString() {
        return "XueYiMasterOrMechModel{" +
                "ID='" + id + '\'' +
                ", Name='" + name + '\'' +
                ", CoverImageUrl='" + coverImageUrl + '\'' +
                ", HeadPhotoUrl='" + headPhotoUrl + '\'' +
                ", ProMaryID='" + proMaryId + '\'' +
                ", MyMsg='" + myMsg + '\'' +
                ", ReadCount=" + readCount +
                ", SubjectID='" + subjectId + '\'' +
                ", ShowSubjectItem='" + showSubjectItem + '\'' +
                ", PhotoCount='" + photoCount + '\'' +
                ", PhotoList=" + photoList +
                '}';
    }

    public void setPhotoList(ArrayList<PhotoListModel> photoList) {
        this.photoList = photoList;
    }
}
