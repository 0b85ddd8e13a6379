/*
 * Holds one live session's CID, cover path, title, sign-up count and start value, all as strings,
 * and is Serializable so it can travel with its parent page data.
 */
package com.alrilia.ylx.bean;

import java.io.Serializable;

/**
 * 易课堂直播数据（YiPageData 的成员，Serializable）
 */
public class YiLiveData implements Serializable {
    private String CID;
    private String PhotoUrl;
    private String Title;
    private String ApplyNum;
    private String StartData;

    public String getCID() {
        return CID;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public String getTitle() {
        return Title;
    }

    public String getApplyNum() {
        return ApplyNum;
    }

    public String getStartData() {
        return StartData;
    }
}
