/*
 * Holds one saved test-topic entry as read-only strings. There are no setters or constructor, so
 * the fields are filled reflectively from JSON and each name must match its key.
 */
package com.alrilia.ylx.bean;

/**
 * 收藏的同测列表项
 */
public class ConnectionTcBean {
    private String Thumbnail;
    private String Title;
    private String Summary;
    /**
     * CollectNum and TopicNum arrive as text, so any arithmetic on them needs parsing first.
     */
    private String CollectNum;
    private String TopicNum;
    private String TID;

    public String getThumbnail() {
        return Thumbnail;
    }

    public String getTitle() {
        return Title;
    }

    public String getSummary() {
        return Summary;
    }

    public String getCollectNum() {
        return CollectNum;
    }

    public String getTopicNum() {
        return TopicNum;
    }

    public String getTID() {
        return TID;
    }
}
