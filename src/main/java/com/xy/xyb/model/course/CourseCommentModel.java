/*
 * Holds one course comment: five fields parsed by Gson from server keys (user id, name, avatar
 * path, content, date) and five package fields with no server key. Unlike the other course models
 * it does not implement Serializable, so it cannot go where Java serialization is required. It has
 * getters for everything except userId and no setters or constructor, so its values can arrive
 * only through reflection-based parsing such as Gson's.
 */
package com.xy.xyb.model.course;

import com.google.gson.annotations.SerializedName;

/**
 * 课程评论实体类
 */
public class CourseCommentModel {

    @SerializedName("UserID")
    private String userId;
    @SerializedName("Name")
    private String name;
    @SerializedName("HeadPhotoPath")
    private String headPhotoPath;
    @SerializedName("Content")
    private String content;
    @SerializedName("Date")
    private String date;

    private String packageTitle;
    private String packageId;
    private int mainType;
    private String coverImageUrl;
    private String nodeId;

    public String getContent() {
        return content;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public String getDate() {
        return date;
    }

    public String getHeadPhotoPath() {
        return headPhotoPath;
    }

    public int getMainType() {
        return mainType;
    }

    public String getName() {
        return name;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    /**
     * toString prints mainType inside quotes even though it is an int, and it includes userId,
     * which has no getter.
     */
    @Override
    public String toString() {
        return "CourseCommentModel{" +
                "UserID='" + userId + '\'' +
                ", Name='" + name + '\'' +
                ", HeadPhotoPath='" + headPhotoPath + '\'' +
                ", Content='" + content + '\'' +
                ", Date='" + date + '\'' +
                ", PackageTitle='" + packageTitle + '\'' +
                ", PackageID='" + packageId + '\'' +
                ", MainType='" + mainType + '\'' +
                ", CoverImageUrl='" + coverImageUrl + '\'' +
                ", NodeID='" + nodeId + '\'' +
                '}';
    }
}
