/*
 * Models one row of the interaction list, where itemType chooses between a normal post and a
 * carousel row. Post rows use the BID, author, content and counter fields, while carousel rows use
 * img_path and url_link. Only itemType has a setter, so it is the one value a caller can change
 * after the object is built.
 */
package com.alrilia.ylx.bean;

import java.util.List;

/**
 * 互动吧列表项；itemType 0 = 普通帖子，1 = 轮播（img_path / url_link）
 */
public class YCQBannerBean {
    private int itemType;//InteractionBa 的 NORMAL(0) / BANNER(1)
    private String BID;//帖子 id，打开详情（get_bbs_info 的 bid）
    private String PhotoURL;
    /**
     * Credit is an int, unlike the string counters below, so it can be compared as a number.
     */
    private int Credit;//悬赏积分 100/300/500
    private String NickName;
    private String Content;
    private String CreateTime;
    private String ReadCount;
    private String ReplyNum;
    private List<String> img_path;
    private List<String> url_link;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getBID() {
        return BID;
    }

    public String getPhotoURL() {
        return PhotoURL;
    }

    public int getCredit() {
        return Credit;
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

    public String getReadCount() {
        return ReadCount;
    }

    public String getReplyNum() {
        return ReplyNum;
    }

    public List<String> getImg_path() {
        return img_path;
    }

    public List<String> getUrl_link() {
        return url_link;
    }
}
