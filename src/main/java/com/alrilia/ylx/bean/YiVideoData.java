/*
 * Holds one video's CID, cover path, author name and two title strings (MTitle and Title), and is
 * Serializable so it can be passed along with the page data that contains it.
 */
package com.alrilia.ylx.bean;

import java.io.Serializable;

/**
 * 易课堂视频数据（YiPageData 的成员，Serializable）
 */
public class YiVideoData implements Serializable {
    private String CID;
    private String PhotoUrl;
    private String ByName;
    private String MTitle;
    private String Title;

    public String getCID() {
        return CID;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public String getByName() {
        return ByName;
    }

    public String getMTitle() {
        return MTitle;
    }

    public String getTitle() {
        return Title;
    }
}
