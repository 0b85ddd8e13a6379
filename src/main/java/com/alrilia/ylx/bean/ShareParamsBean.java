/*
 * Collects what a share needs: the location fixed in the constructor, plus title, content, image
 * path, link and channel set afterwards. Every field except location stays null until its setter
 * runs, so callers must fill them before sharing. Being Serializable, the whole object can be put
 * into an Intent.
 */
package com.alrilia.ylx.bean;

import java.io.Serializable;

/**
 * 分享参数；location 是分享位置（上报 share_success 的 model），随 Intent 传递
 */
public class ShareParamsBean implements Serializable {
    /**
     * location has no setter, so it cannot change after construction.
     */
    private String location;
    private String title;
    private String content;
    private String shareImagePath;
    private String shareUrl;
    /**
     * channel starts null and is set separately from the other share fields.
     */
    private String channel;

    public ShareParamsBean(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareImagePath() {
        return shareImagePath;
    }

    public void setShareImagePath(String shareImagePath) {
        this.shareImagePath = shareImagePath;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
