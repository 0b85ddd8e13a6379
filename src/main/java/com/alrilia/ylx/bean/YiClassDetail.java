/*
 * Serializable bundle for a course detail view. It nests the course info as a YiClassInfo, its
 * audio or video entry as a YiClassAvInfo, and a directory list of DirectoryItem, plus four share
 * strings for title, description, link and icon. All parts are independent fields with plain
 * accessors, so any of them can be null when unset and callers should check each before use.
 */
package com.alrilia.ylx.bean;

import java.io.Serializable;
import java.util.List;

public class YiClassDetail implements Serializable {
    private YiClassInfo info;
    private YiClassAvInfo avInfo;
    /**
     * The getter returns the stored list itself, so changes a caller makes to it are seen through
     * this object too.
     */
    private List<DirectoryItem> directory;

    private String Share_Title;//分享标题
    private String Share_Description;//分享内容
    private String Share_URL;//分享链接
    private String Share_IMG;//分享图标

    public String getShare_Title() {
        return Share_Title;
    }

    public void setShare_Title(String share_Title) {
        Share_Title = share_Title;
    }

    public String getShare_Description() {
        return Share_Description;
    }

    public void setShare_Description(String share_Description) {
        Share_Description = share_Description;
    }

    public String getShare_URL() {
        return Share_URL;
    }

    public void setShare_URL(String share_URL) {
        Share_URL = share_URL;
    }

    public String getShare_IMG() {
        return Share_IMG;
    }

    public void setShare_IMG(String share_IMG) {
        Share_IMG = share_IMG;
    }

    public YiClassInfo getInfo() {
        return info;
    }

    public void setInfo(YiClassInfo info) {
        this.info = info;
    }

    public YiClassAvInfo getAvInfo() {
        return avInfo;
    }

    public void setAvInfo(YiClassAvInfo avInfo) {
        this.avInfo = avInfo;
    }

    public List<DirectoryItem> getDirectory() {
        return directory;
    }

    public void setDirectory(List<DirectoryItem> directory) {
        this.directory = directory;
    }
}
