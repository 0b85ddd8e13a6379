/*
 * Holds one topic from the topic home list as plain read-only strings; every field, including the
 * price and the participant count in TopicNum, stays text and is never parsed here.
 */
package com.alrilia.ylx.bean;

/**
 * 同测首页的一个专题（get_topic_home）
 */
public class TcMainBean {
    private String TID;
    private String Title;
    private String Thumbnail;
    private String Summary;
    private String Price;
    private String TopicNum;//参与人数

    public String getTID() {
        return TID;
    }

    public String getTitle() {
        return Title;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public String getSummary() {
        return Summary;
    }

    public String getPrice() {
        return Price;
    }

    public String getTopicNum() {
        return TopicNum;
    }
}
