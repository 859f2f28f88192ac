/*
 * Holds one master list entry parsed from JSON: the ID, head photo, name, fan count and view
 * count. The class offers only getters, so the values stay as Gson set them.
 */
package com.xy.xyb.model.homepage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 大师 Model
 */
public class MechListModel implements Serializable {
    @SerializedName("ID")
    private String id;//大师ID
    @SerializedName("HeadPhotoUrl")
    private String headPhotoUrl;//大师封面
    @SerializedName("Name")
    private String name;//大师名称
    /**
     * Both counts are ints. Absent keys leave them at 0, and a fractional value such as 3.5 fails
     * to parse.
     */
    @SerializedName("ToAttCount")
    private int toAttCount;//粉丝数
    @SerializedName("ReadCount")
    private int readCount;//浏览次数


    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getToAttCount() {
        return toAttCount;
    }

    /**
     * String values are quoted and counts are not, so a missing fan count prints as ToAttCount=0.
     */
    @Override
    public String toString() {
        return "MechListModel{" +
                "ID='" + id + '\'' +
                ", HeadPhotoUrl='" + headPhotoUrl + '\'' +
                ", Name='" + name + '\'' +
                ", ToAttCount=" + toAttCount +
                ", ReadCount=" + readCount +
                '}';
    }
}
