/*
 * Holds the record the audio player works from: server fields parsed by Gson, plus playback state
 * kept only on the client. Several JSON keys differ from the field names: Name fills audioTitle,
 * Url fills audioUrl and Info fills audioContent. Playback is described by progress, speed,
 * playState and isPlaying. Each has its own setter and none updates another, so a caller changing
 * play status must keep playState and isPlaying in step itself.
 */
package com.xy.xyb.model.course;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 语音播放，最终实体
 */
public class AudioPlayInfoModel implements Serializable {


    @SerializedName("MsgID")
    private String msgId;
    @SerializedName("MediaID")
    private String mediaId;
    @SerializedName("CoverImageUrl")
    private String coverImageUrl;     //语音封面图片

    @SerializedName("DateStr")
    private String dateStr;           //时间
    @SerializedName("Datetime")
    private String dateTime;     //日期
    /**
     * mediaLength is a long here, unlike the int lengths in AudioDetailsModel and
     * CommentInfoModel.
     */
    @SerializedName("MediaLength")
    private long mediaLength;        //播放时长
    @SerializedName("Name")
    private String audioTitle;          //音频标题
    @SerializedName("Url")
    private String audioUrl;          //音频地址
    @SerializedName("Info")
    private String audioContent;          //音频简介


    /**
     * progress has a setter but no getter in this class, so it can be read back only through
     * toString.
     */
    private int progress;          //播放进度
    /**
     * speed is a boxed Float and stays null until setSpeed is called, so unboxing getSpeed() into
     * a float before then throws NullPointerException.
     */
    private Float speed;            //播放倍率
    /**
     * playState starts at 0 (paused). Only 0 and 1 are documented, and setPlayState stores any int
     * without checking it.
     */
    private int playState = 0;        //音频播放状态 0：暂停状态，1：播放状态
    private boolean isPlaying;
    private String courseId;
    private String courseTitle;


    public void setMediaLength(long mediaLength) {
        this.mediaLength = mediaLength;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getAudioTitle() {
        return audioTitle;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMediaLength() {
        return mediaLength;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getPlayState() {
        return playState;
    }

    public String getAudioContent() {
        return audioContent;
    }


    /**
     * toString labels mediaId as AudioID and leaves out playState, courseId and courseTitle.
     */
    @Override
    public String toString() {
        return "AudioPlayInfoModel{" +
                "AudioID='" + mediaId + '\'' +
                ", MsgID='" + msgId + '\'' +
                ", CoverImageUrl='" + coverImageUrl + '\'' +
                ", DateStr=" + dateStr +
                ", Datetime=" + dateTime +
                ", MediaLength=" + mediaLength +
                ", AudioTitle='" + audioTitle + '\'' +
                ", AudioUrl='" + audioUrl + '\'' +
                ", AudioContent='" + audioContent + '\'' +
                ", progress=" + progress +
                ", speed=" + speed +
                ", IsPlaying=" + isPlaying +
                '}';
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setAudioTitle(String audioTitle) {
        this.audioTitle = audioTitle;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setAudioContent(String audioContent) {
        this.audioContent = audioContent;
    }


    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSpeed(Float speed) {
        this.speed = speed;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public Float getSpeed() {
        return speed;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }
}
