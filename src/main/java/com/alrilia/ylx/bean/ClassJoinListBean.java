/*
 * One sign-up entry with the person's nickname, avatar path and sign-up time, all held as strings.
 */
package com.alrilia.ylx.bean;

/**
 * 课堂报名列表项: 报名的人和报名时间
 */
public class ClassJoinListBean {
    private String NickName;
    private String PhotoURL;
    private String CreateTime;

    public String getNickName() {
        return NickName;
    }

    public String getPhotoURL() {
        return PhotoURL;
    }

    public String getCreateTime() {
        return CreateTime;
    }
}
