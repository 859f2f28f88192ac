/*
 * Holds one user's scoring entry parsed by Gson: user id, name, avatar URL and mean score, plus a
 * userCount the client sets. The mean score stays the server's string rather than a number. The
 * class exposes its state only through setUserCount and toString.
 */
package com.xy.xyb.model.answers;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 题评分用户
 */
public class ThemeScoringUserMode implements Serializable {

    /**
     * 所属个人ID
     */
    @SerializedName("UserID")
    private String userId;

    @SerializedName("Name")
    private String name;

    @SerializedName("HeadPhotoUrl")
    private String headPhotoUrl;
    @SerializedName("Meanscore")
    private String meanScore;
    private int userCount;

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    @Override
    public String toString() {
        return "ThemeScoringUserMode [UserID="
                + userId
                + ", Name="
                + name
                + ", HeadPhotoUrl="
                + headPhotoUrl
                + ", Meanscore="
                + meanScore
                + ", UserCount="
                + userCount
                + "]";
    }
}
