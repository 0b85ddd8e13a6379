/*
 * Serializable record of one comment: its id, text and time, and the commenter's nickname and
 * photo URL, all stored as Strings with plain getters and setters.
 */
package com.alrilia.ylx.bean;

import java.io.Serializable;

public class YiCommentItem implements Serializable {
    private String RID;
    private String Content;//评论内容
    /**
     * The time is a String in whatever format it was set with, so parse it before sorting or
     * comparing by time.
     */
    private String Createtime;//评论时间
    private String NickName;//昵称
    private String PhotoURL;//头像

    public String getRID() {
        return RID;
    }

    public void setRID(String RID) {
        this.RID = RID;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreatetime() {
        return Createtime;
    }

    public void setCreatetime(String createtime) {
        Createtime = createtime;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        this.NickName = nickName;
    }

    public String getPhotoURL() {
        return PhotoURL;
    }

    public void setPhotoURL(String photoURL) {
        PhotoURL = photoURL;
    }
}
