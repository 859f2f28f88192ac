/*
 * Holds one Q&A question as Gson parses it from server JSON, each @SerializedName key filling the
 * field below it. Media attachments and the comment thread live in mediaList and commentList,
 * which have no server key and are attached by the caller through their setters. commentList holds
 * CommentInfoModel items, and those can own replies of their own. Most flags are raw ints, and
 * only isCollection is turned into a boolean here. isPlay, selectSubject and checked exist only on
 * the client.
 */
package com.xy.xyb.model.answers;

import com.google.gson.annotations.SerializedName;
import com.xy.xyb.model.other.MediaInfoMode;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 答疑问题实体类
 */
public class ThemeInfoModel implements Serializable {


    @SerializedName("ThemeID")
    private String themeId;
    @SerializedName("UserID")
    private String userId;
    @SerializedName("Title")
    private String title;
    @SerializedName("Content")
    private String content;
    @SerializedName("SendTime")
    private String sendTime;
    @SerializedName("PostUserName")
    private String postUserName;
    @SerializedName("HeadImagePath")
    private String headImagePath;
    @SerializedName("IsAttention")
    private int isAttention;
    @SerializedName("IsCollection")
    private int isCollection;
    @SerializedName("PraiseNum")
    private int praiseNum;
    @SerializedName("IsPraise")
    private int isPraise;
    @SerializedName("CommNum")
    private int commNum;
    @SerializedName("ReadCount")
    private int readCount;
    @SerializedName("ShareNum")
    private int shareNum;
    /**
     * isHaveMedia keeps the 0/1 flag, and mediaType is a separate server value. Neither is checked
     * against mediaList, so a theme can report media while mediaList is still null.
     */
    @SerializedName("IsHaveMedia")
    private int isHaveMedia; //是否有多媒体（0没有，1有）
    @SerializedName("MediaType")
    private int mediaType;

    /**
     * Both lists start null and are replaced as a whole by their setters. Their getters return the
     * stored list itself, so edits made through them change this model.
     */
    private ArrayList<MediaInfoMode> mediaList;
    private ArrayList<CommentInfoModel> commentList;

    @SerializedName("UserTag")
    private String userTag;
    @SerializedName("IsSetTop")
    private int isSetTop;
    private boolean isPlay;   //自己添加。语音是否播放


    /**
     * selectSubject is set only by the client and stays 0 until setSelectSubject is called.
     */
    private int selectSubject; //自己添加
    private boolean checked;   //自己添加。

    public void setContent(String content) {
        this.content = content;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getHeadImagePath() {
        return headImagePath;
    }

    /**
     * Returns true only when the stored flag is exactly 1; 0, an absent key (default 0) or any
     * other number gives false. setIsCollection writes the raw int, so passing 1 or 0 flips this
     * result.
     */
    public boolean isCollection() {
        return isCollection == 1;
    }

    public int getIsSetTop() {
        return isSetTop;
    }

    public ArrayList<MediaInfoMode> getMediaList() {
        return mediaList;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getPostUserName() {
        return postUserName;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getSelectSubject() {
        return selectSubject;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getThemeId() {
        return themeId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserTag() {
        return userTag;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * toString prints mediaList through each MediaInfoMode's own toString, and leaves out
     * readCount, commentList and checked.
     */
    @Override
    public String toString() {
        return "ThemeInfoModel{" +
                "themeID='" + themeId + '\'' +
                ", userID='" + userId + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", postUserName='" + postUserName + '\'' +
                ", headImagePath='" + headImagePath + '\'' +
                ", isAttention=" + isAttention +
                ", isCollection=" + isCollection +
                ", praiseNum=" + praiseNum +
                ", isPraise=" + isPraise +
                ", commNum=" + commNum +
                ", shareNum=" + shareNum +
                ", IsSetTop=" + isSetTop +
                ", UserTag=" + userTag +
                ", isHaveMedia=" + isHaveMedia +
                ", mediaType=" + mediaType +
                ", mediaLists=" + mediaList +
                ", isPlay=" + isPlay +
                ", selectSubject=" + selectSubject +
                '}';
    }

    public int getCommNum() {
        return commNum;
    }

    public void setMediaList(ArrayList<MediaInfoMode> mediaList) {
        this.mediaList = mediaList;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setSelectSubject(int selectSubject) {
        this.selectSubject = selectSubject;
    }

    /**
     * commNum is the server's comment count and is not derived from commentList, so after adding a
     * comment locally the caller must update both.
     */
    public void setCommNum(int commNum) {
        this.commNum = commNum;
    }

    public ArrayList<CommentInfoModel> getCommentList() {
        return commentList;
    }

    public String getContent() {
        return content;
    }

    public void setCommentList(ArrayList<CommentInfoModel> commentList) {
        this.commentList = commentList;
    }

    public void setIsCollection(int collection) {
        isCollection = collection;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
