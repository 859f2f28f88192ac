/*
 * Holds one course node as Gson maps it from JSON: its ID, name, info text and the audio it points
 * to, plus a local selected flag. Gson sets the annotated fields by reflection, and isSelected is
 * the only field with a setter.
 */
package com.xy.xyb.model.course;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NodeInfoModel implements Serializable {
    //Node_Info
    @SerializedName("ID")  //节点ID
    private String id;          //String
    @SerializedName("Name") //节点名称
    private String name;        //String
    @SerializedName("Info") //说明
    private String info;        //String
    @SerializedName("MediaID")  //音频ID
    private String mediaId;     //String
    /**
     * Gson binds this field only to a key spelled exactly MediaLenght. A fractional number such as
     * 12.5 fails to parse into the long, while 12.0 is accepted.
     */
    @SerializedName("MediaLenght")  //音频长度
    private long mediaLength;
    @SerializedName("MediaUrl") //音频地址
    private String mediaUrl;    //String
    /**
     * This field has no SerializedName, so Gson matches it by its field name under its naming
     * policy. It stays false until setSelected is called or a matching key is parsed.
     */
    private boolean isSelected;
    
    public String getId() {
        return id;
    }
    
    public String getInfo() {
        return info;
    }
    
    public String getMediaId() {
        return mediaId;
    }
    
    public long getMediaLength() {
        return mediaLength;
    }
    
    public String getMediaUrl() {
        return mediaUrl;
    }
    
    public String getName() {
        return name;
    }
    
    public boolean isSelected() {
        return isSelected;
    }
    
    @Override
    public String toString() {
        return "NodeInfoModel{" +
                "ID='" + id + '\'' +
                ", Name='" + name + '\'' +
                ", Info='" + info + '\'' +
                ", MediaID='" + mediaId + '\'' +
                ", MediaLenght='" + mediaLength + '\'' +
                ", MediaUrl='" + mediaUrl + '\'' +
                ", isSelected='" + isSelected + '\'' +
                '}';
    }
    
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
