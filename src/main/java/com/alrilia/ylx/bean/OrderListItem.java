/*
 * Describes one order: the master's profile, the service, amount, status and sharing flag, all
 * read-only. Because it travels in an Intent, every field must stay serializable, and adding a
 * non-serializable field type would make writing it fail.
 */
package com.alrilia.ylx.bean;

import java.io.Serializable;

/**
 * 订单列表项；作为 OrderDetailBean.info 随 Intent 传递，所以是 Serializable
 */
public class OrderListItem implements Serializable {
    private String ImageURL;
    private String ByName;
    private String Amount;
    private String DOID;//订单号
    private String CreateTime;
    /**
     * Birthday and Birth_Address are kept as raw strings, and no format is fixed here.
     */
    private String Birthday;
    private String Birth_Address;
    private String PhotoURL;
    private String Title;
    private String Resume;
    private String Torder;
    private String MScore;//评分，Float.valueOf 解析
    private String FansNum;
    /**
     * Status is an int, so a missing key gives 0. That value falls inside the -1..3 range and
     * cannot be told apart from a real 0.
     */
    private int Status;//订单状态 -1..3
    /**
     * IsShare is a string, so compare it with equals against "0".
     */
    private String IsShare;//"0" 未晒单
    private String Featured;
    /**
     * MUID and UID are separate ids and are not interchangeable.
     */
    private String MUID;
    private String Rank;//"1".."3"
    private String DOName;
    private String UID;

    public String getImageURL() {
        return ImageURL;
    }

    public String getByName() {
        return ByName;
    }

    public String getAmount() {
        return Amount;
    }

    public String getDOID() {
        return DOID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getBirthday() {
        return Birthday;
    }

    public String getBirth_Address() {
        return Birth_Address;
    }

    public String getPhotoURL() {
        return PhotoURL;
    }

    public String getTitle() {
        return Title;
    }

    public String getResume() {
        return Resume;
    }

    public String getTorder() {
        return Torder;
    }

    public String getMScore() {
        return MScore;
    }

    public String getFansNum() {
        return FansNum;
    }

    public int getStatus() {
        return Status;
    }

    public String getIsShare() {
        return IsShare;
    }

    public String getFeatured() {
        return Featured;
    }

    public String getMUID() {
        return MUID;
    }

    public String getRank() {
        return Rank;
    }

    public String getDOName() {
        return DOName;
    }

    public String getUID() {
        return UID;
    }
}
