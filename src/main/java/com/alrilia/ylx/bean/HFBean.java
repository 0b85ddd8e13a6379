/*
 * Holds one reply as six read-only strings. There is no id field, so the item cannot be matched
 * back to a record from its own data.
 */
package com.alrilia.ylx.bean;

/**
 * 一条提问的回复（get_member_topic_info）
 */
public class HFBean {
    private String Title;
    private String NickName;
    private String CreateTime;
    private String ByName;
    private String Reply;
    private String ReplyTime;

    public String getTitle() {
        return Title;
    }

    public String getNickName() {
        return NickName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getByName() {
        return ByName;
    }

    public String getReply() {
        return Reply;
    }

    public String getReplyTime() {
        return ReplyTime;
    }
}
