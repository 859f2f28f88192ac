/*
 * Holds one Q&A category entry parsed by Gson: a string ID, a display name and an integer count,
 * all three printed by toString. Only id and name have setters.
 */
package com.xy.xyb.model.answers;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QAitemModel implements Serializable {

    @SerializedName("ID")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Count")
    private int count;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "QAitemModel{" +
                "ID='" + id + '\'' +
                ", Name='" + name + '\'' +
                ", Count=" + count +
                '}';
    }

    /**
     * count is read-only here; it keeps the parsed value, or the int default 0 when the key is
     * absent from the JSON.
     */
    public int getCount() {
        return count;
    }

    public void setName(String name) {
        this.name = name;
    }
}
