/*
 * Serializable record for one course's audio or video entry: its id, title, charge type, media
 * URL, duration, text content, series count and free flag, each stored as a String behind a plain
 * getter and setter.
 */
package com.alrilia.ylx.bean;

import java.io.Serializable;

public class YiClassAvInfo implements Serializable {
    private String KID;//课程id
    private String Title;//标题
    private String Type;//收费类型
    private String AVUrl;//视频
    /**
     * Duration is kept as a String, so its unit and format are whatever was set; parse it before
     * computing with it.
     */
    private String AVTime;//视频长度
    private String Content;//内容
    private String PlayNum;//系列课程数量
    /**
     * Compared as text: "0" means charged and "1" means free. It is null when unset, which matches
     * neither.
     */
    private String IsFree;//是否收费 0收费 1免费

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
        return IsFree;
    }

    public void setIsFree(String isFree) {
        IsFree = isFree;
    }
}
