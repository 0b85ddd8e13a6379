/*
 * Describes one reply beneath a post as read-only strings.
 */
package com.alrilia.ylx.bean;

/**
 * InteractionBaDetailBean（BaseList<InteractionBaDetailItem>）的列表项：一条回复
 */
public class InteractionBaDetailItem {
    private String RID;//回复 id，点赞时提交
    private String NickName;
    private String PhotoURL;
    private String Content;
    private String CreateTime;
    /**
     * LikeNum is text, so showing a new count after a like needs parsing. With no setter, the new
     * value cannot be written back into this object.
     */
    private String LikeNum;

    public String getRID() {
        return RID;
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

    public String getLikeNum() {
        return LikeNum;
    }
}
