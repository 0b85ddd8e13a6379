/*
 * Holds one directory entry as nine String fields set and read through plain accessors, so play
 * counts, durations and the 0/1 flags all stay text until a caller converts them.
 */
package com.alrilia.ylx.bean;

import java.io.Serializable;

/**
 * Implements Serializable with no declared serialVersionUID, so Java derives the stream ID from
 * the class shape, and adding or removing a field makes previously serialized entries fail to
 * deserialize.
 */
public class DirectoryItem implements Serializable {

    /**
     * {
     * "KID": "YI20161231110948491937",
     * "Title": "理疗你我他",
     * "Type": "Audio",  //类型
     * "AVUrl": "UploadFiles/audio/20161116/201611161535514696290.mp3", //url
     * "AVTime": "00:02:00", //总时间
     * "Content": "分分分分反反复复方法反反复复方法等方法",
     * "PlayNum": "100", //播放量
     * "IsFree": "1", //0免费，1收费
     * "IsCurrent": "0"//0没有播放，1正在点击播放
     * },
     */

    private String KID;
    private String Title;
    private String Type;
    private String AVUrl;
    private String AVTime;
    private String Content;
    private String PlayNum;
    private String IsFree;
    private String IsCurrent;

    public String getKID() {
        return KID;
    }

    public void setKID(String KID) {
        this.KID = KID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getAVUrl() {
        return AVUrl;
    }

    public void setAVUrl(String AVUrl) {
        this.AVUrl = AVUrl;
    }

    public String getAVTime() {
        // Returns the time text unparsed; a value such as 00:02:00 must be split on the colons to
        // get 120 seconds.
        return AVTime;
    }

    public void setAVTime(String AVTime) {
        this.AVTime = AVTime;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getPlayNum() {
        return PlayNum;
    }

    public void setPlayNum(String playNum) {
        PlayNum = playNum;
    }

    public String getIsFree() {
        // Returns the raw text, so test the flag with equals, e.g. "1".equals(getIsFree()), rather
        // than ==, which compares String references.
        return IsFree;
    }

    public void setIsFree(String isFree) {
        IsFree = isFree;
    }

    public String getIsCurrent() {
        return IsCurrent;
    }

    public void setIsCurrent(String isCurrent) {
        IsCurrent = isCurrent;
    }
}
