/*
 * One review with an overall Level and three sub-scores, plus the reviewer's name, text and time.
 * All scores are floats, so fractional ratings survive.
 */
package com.alrilia.ylx.bean;

import java.io.Serializable;

/**
 * 评价项；作为 OrderDetailBean.reviews 随 Intent 传递，所以是 Serializable
 */
public class CommentListItem implements Serializable {
    private float Level;//评分
    private String NickName;
    private String Content;
    private String CreateTime;
    private float Manner;//态度
    private float Respond;//响应
    private float Precision;//准确

    public float getLevel() {
        return Level;
    }

    public String getNickName() {
        return NickName;
    }

    public String getContent() {
        return Content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public float getManner() {
        return Manner;
    }

    public float getRespond() {
        return Respond;
    }

    public float getPrecision() {
        return Precision;
    }
}
