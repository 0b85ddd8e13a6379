/*
 * Describes one question under a topic, together with its reply, as read-only strings.
 */
package com.alrilia.ylx.bean;

/**
 * 专题下的一条提问及大师回复（get_bbs_topic）
 */
public class TcListBean {
    private String ID;
    private String NickName;
    private String CreateTime;
    private String ByName;
    private String Reply;
    /**
     * Status is a string code, so compare it with equals against the literal values.
     */
    private String Status;//"1" 等待回复，"2" 已回复，"3" 已完成

    public String getID() {
        return ID;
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

    public String getStatus() {
        return Status;
    }
}
