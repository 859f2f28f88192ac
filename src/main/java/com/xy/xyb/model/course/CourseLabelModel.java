/*
 * Holds one course filter label parsed by Gson: an int id, a name, a note and a MainTypeItem
 * string. It also holds labelList, a client-set list of child labels of the same type, so labels
 * can form a tree whose children are attached through setLabelList.
 */
package com.xy.xyb.model.course;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *课程筛选标签实体类
 */
public class CourseLabelModel implements Serializable {

    @SerializedName("ID")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Note")
    private String note;

    public int getId() {
        return id;
    }

    public ArrayList<CourseLabelModel> getLabelList() {
        return labelList;
    }

    public String getMainTypeItem() {
        return mainTypeItem;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    /**
     * toString prints labelList, which calls each child's toString in turn, so the whole subtree
     * appears. A label placed inside its own subtree would recurse until a StackOverflowError.
     */
    @Override
    public String toString() {
        return "CourseLabelModel{" +
                "ID=" + id +
                ", Name='" + name + '\'' +
                ", Note='" + note + '\'' +
                ", MainTypeItem='" + mainTypeItem + '\'' +
                ", LabelList=" + labelList +
                '}';
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLabelList(ArrayList<CourseLabelModel> labelList) {
        this.labelList = labelList;
    }

    /**
     * These fields are declared after the methods; in Java that order has no effect on access or
     * on Gson's field mapping.
     */
    @SerializedName("MainTypeItem")
    private String mainTypeItem;

    private ArrayList<CourseLabelModel> labelList;


}
