/*
 * Holds app-wide settings read-only: share texts and link, the banner images with their links, and
 * the latest app version and download address.
 */
package com.alrilia.ylx.bean;

import java.util.List;

/**
 * 系统设置（分享、互动吧轮播）
 */
public class SystemData {
    private String Share_Title;
    private String Share_Description;
    private String Share_URL;
    /**
     * BBS_URL and BBS_Banner pair up by index, so check both sizes before reading position i from
     * either list.
     */
    private List<String> BBS_URL;//轮播点击链接
    private List<String> BBS_Banner;//轮播图片
    private String ShareImage;
    /**
     * A value greater than the installed versionCode means a newer build exists on the server.
     */
    private int Android_Version;//服务器上的安卓 versionCode
    private String Android_URL;//安卓安装包下载地址

    public String getShare_Title() {
        return Share_Title;
    }

    public String getShare_Description() {
        return Share_Description;
    }

    public String getShare_URL() {
        return Share_URL;
    }

    public List<String> getBBS_URL() {
        return BBS_URL;
    }

    public List<String> getBBS_Banner() {
        return BBS_Banner;
    }

    public String getShareImage() {
        return ShareImage;
    }

    public int getAndroid_Version() {
        return Android_Version;
    }

    public String getAndroid_URL() {
        return Android_URL;
    }
}
