/*
 * Describes one topic in the master-talk list as read-only strings, with the view and reply counts
 * also kept as strings.
 */
package com.alrilia.ylx.bean;

/**
 * 大师说话题列表项
 */
public class DssBean {
    /**
     * TID is the only identifier in the item, and every other field is descriptive.
     */
    private String TID;
    private String CreateTime;
    private String Column;
    private String Title;
    private String Summary;
    private String ViewNum;
    private String ReplyNum;

    public String getTID() {
        return TID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getColumn() {
        return Column;
    }

    public String getTitle() {
        return Title;
    }

    public String getSummary() {
        return Summary;
    }

    public String getViewNum() {
        return ViewNum;
    }

    public String getReplyNum() {
        return ReplyNum;
    }
}
