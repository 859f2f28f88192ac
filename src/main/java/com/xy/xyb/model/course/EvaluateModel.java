/*
 * Holds one course rating parsed by Gson: reviewer id, name and avatar path, a star count, comment
 * text, a label string and a date. CoursePackageModel holds a list of these in evaluateList.
 * Setters exist only for the star count, label and content, which the client can overwrite after
 * parsing.
 */
package com.xy.xyb.model.course;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *评论
 */
public class EvaluateModel implements Serializable {
    @SerializedName("UserID")
    private String userId;
    @SerializedName("Name")
    private String name;
    @SerializedName("HeadPhotoPath")
    private String headPhotoPath;
    /**
     * starsNum is a plain int with no range check, and setStarsNum stores any value, including
     * zero or negatives.
     */
    @SerializedName("StarsNum")
    private int starsNum;
    @SerializedName("Content")
    private String content;
    @SerializedName("LabelItem")
    private String labelItem;
    @SerializedName("Date")
    private String date;

    public void setStarsNum(int num) {
        this.starsNum = num;
    }

    public void setLabelItem(String str) {
        this.labelItem = str;
    }

    public String getHeadPhotoPath() {
        return headPhotoPath;
    }

    public String getLabelItem() {
        return labelItem;
    }

    public String getName() {
        return name;
    }

    public int getStarsNum() {
        return starsNum;
    }

    /**
     * toString wraps the int starsNum in quotes and includes userId, which has no getter in this
     * class.
     */
    @Override
    public String toString() {
        return "EvaluateModel{" +
                "UserID='" + userId + '\'' +
                ", Name='" + name + '\'' +
                ", HeadPhotoPath='" + headPhotoPath + '\'' +
                ", StarsNum='" + starsNum + '\'' +
                ", Content='" + content + '\'' +
                ", LabelItem='" + labelItem + '\'' +
                ", Date='" + date + '\'' +
                '}';
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public void setContent(String commContent) {
        this.content = commContent;
    }
}
