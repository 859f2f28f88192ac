/*
 * Holds one art school entry parsed from JSON: its ID, head photo URL and name. All three are
 * read-only once Gson fills them by reflection.
 */
package com.xy.xyb.model.homepage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 艺术学校 Model
 */
public class ArtSchoolModel implements Serializable {
    @SerializedName("ID")
    private String id;//学校ID
    @SerializedName("HeadPhotoUrl")
    private String headPhotoUrl;//学校封面
    @SerializedName("Name")
    private String name;//学校名称
    
    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }
    
    public String getId() {
        return id;
    }
    
    public String getName() {
        return name;
    }
    
    /**
     * Each string is wrapped in quotes, so an absent key prints as ID='null' rather than being
     * left out.
     */
    @Override
    public String toString() {
        return "ArtSchoolModel{" +
                "ID='" + id + '\'' +
                ", HeadPhotoUrl='" + headPhotoUrl + '\'' +
                ", Name='" + name + '\'' +
                '}';
    }
}
