/*
 * Holds the post for the detail screen, kept separate from the replies that come as list items,
 * and is read-only once deserialized.
 */
package com.alrilia.ylx.bean;

/**
 * InteractionBaDetailBean.info：帖子本身
 */
public class InteractionBaDetailInfo {
    private String BID;
    private String NickName;
    private String PhotoURL;
    private String Content;
    private String CreateTime;
    /**
     * Credit is the only int here, so a missing key leaves it at 0, which reads as no reward.
     */
    private int Credit;//悬赏积分
    /**
     * ReadCount and ReplyNum stay strings, so a missing key gives null rather than 0.
     */
    private String ReadCount;
    private String ReplyNum;

    public String getBID() {
        return BID;
    }

    public String getNickName() {
        return NickName;
    }

    public String getPhotoURL() {
        return PhotoURL;
    }

    public String getContent() {
        return Content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public int getCredit() {
        return Credit;
    }

    public String getReadCount() {
        return ReadCount;
    }

    public String getReplyNum() {
        return ReplyNum;
    }
}
