/*
 * Holds the id and amount of a question still to be paid, both as read-only strings.
 */
package com.alrilia.ylx.bean;

/**
 * 参加同测后待支付的提问（create_bbs_topic_reply 的 data）
 */
public class TPBean {
    private String ID;
    private String Amount;//应付金额（元）

    public String getID() {
        return ID;
    }

    public String getAmount() {
        return Amount;
    }
}
