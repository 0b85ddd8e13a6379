/*
 * Holds one shared order's details as read-only fields, with the images kept as a list of strings.
 */
package com.alrilia.ylx.bean;

import java.util.List;

/**
 * 一条订单分享(晒单)的详情: 晒单的用户、服务项目和大师、金额、内容、图片和点赞数
 */
public class SDBean {
    /**
     * DOID links this share to its order.
     */
    private String DOID;
    private String NickName;
    private String PhotoURL;
    private String DPName;
    private String ByName;
    private String Amount;
    private String ShareContent;
    /**
     * ShareLike is a count stored as a string, so parse it before incrementing.
     */
    private String ShareLike;
    private String CreateTime;
    /**
     * ShareImg is null when its key is missing, so check it before iterating.
     */
    private List<String> ShareImg;

    public String getDOID() {
        return DOID;
    }

    public String getNickName() {
        return NickName;
    }

    public String getPhotoURL() {
        return PhotoURL;
    }

    public String getDPName() {
        return DPName;
    }

    public String getByName() {
        return ByName;
    }

    public String getAmount() {
        return Amount;
    }

    public String getShareContent() {
        return ShareContent;
    }

    public String getShareLike() {
        return ShareLike;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public List<String> getShareImg() {
        return ShareImg;
    }
}
