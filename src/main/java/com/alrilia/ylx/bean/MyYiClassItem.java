/*
 * Describes one of the user's classes as read-only strings.
 */
package com.alrilia.ylx.bean;

/**
 * 我的易课堂列表项
 */
public class MyYiClassItem {
    private String CID;
    private String PhotoUrl;
    private String Type;
    private String Title;
    /**
     * AVTime is a string of seconds and needs parsing before formatting. For example, "125" is 2
     * minutes 5 seconds.
     */
    private String AVTime;//秒数
    private String LearnTime;

    public String getCID() {
        return CID;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public String getType() {
        return Type;
    }

    public String getTitle() {
        return Title;
    }

    public String getAVTime() {
        return AVTime;
    }

    public String getLearnTime() {
        return LearnTime;
    }
}
