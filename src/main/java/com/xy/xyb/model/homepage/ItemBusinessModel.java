/*
 * Pairs a label, given by its ID and name, with a list of business items. Gson fills the label
 * fields, and setBusinessList can replace the list.
 */
package com.xy.xyb.model.homepage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemBusinessModel implements Serializable {
    @SerializedName("LabelID")
    private String labelId;
    @SerializedName("LabelName")
    private String labelName;
    /**
     * This field has no SerializedName, so Gson binds it by field name under its naming policy.
     * Because the list is raw, Gson turns JSON objects into generic maps, and readers must cast
     * whatever elements they get back.
     */
    private ArrayList businessList;

    public String getLabelName() {
        return labelName;
    }

    public ArrayList getBusinessList() {
        return businessList;
    }

    @Override
    public String toString() {
        return "ItemBusinessModel{" +
                "LabelID='" + labelId + '\'' +
                ", LabelName='" + labelName + '\'' +
                ", BusinessList=" + businessList +
                '}';
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show up
     * in this model.
     */
    public void setBusinessList(ArrayList businessList) {
        this.businessList = businessList;
    }
}
