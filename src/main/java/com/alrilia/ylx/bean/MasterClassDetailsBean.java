/*
 * Gathers what the class detail screen shows for one master class: the master, price, schedule,
 * attendance, status codes and sharing fields. Nearly every value is a string, including numbers
 * and flags, so callers compare against literals such as "0" and parse prices themselves. With no
 * setters, the bean is read-only once deserialized.
 */
package com.alrilia.ylx.bean;

import java.util.List;

/**
 * 高人课堂详情
 */
public class MasterClassDetailsBean {
    private String MUID;
    private String IsPay;//"0" 需要付费
    private String ByName;
    /**
     * Double.parseDouble throws on a null or non-numeric Price, so check it before parsing.
     * PriceStr is a separate field and is not derived from Price here.
     */
    private String Price;//Double.parseDouble 解析
    private String Title;
    private String StartData;
    private String PriceStr;
    private String MasterHeaderUrl;
    private String MasterSummary;
    private String PhotoUrl;
    /**
     * AttendList is null when its key is missing, so check it before iterating. Its size is not
     * tied to ApplyNum.
     */
    private List<String> AttendList;//报名者头像
    private String ApplyNum;
    private String Description;
    /**
     * Status, IsAttend, Type and AttendStatus are all string codes, so compare them with equals,
     * not ==.
     */
    private String Status;//"0" "1" "2"
    private String IsAttend;//"0" "1"
    private String Type;//"2" "3"
    private String CAID;
    private String AttendStatus;//"0".."3"
    /**
     * The four Share_ fields are used together to build a share, and any of them is null if the
     * server omits it.
     */
    private String Share_Title;
    private String Share_Description;
    private String Share_IMG;
    private String Share_URL;
    private String ClassStatus;
    private String ZUID;
    private String PeopleCardinal;//基础人数

    public String getMUID() {
        return MUID;
    }

    public String getIsPay() {
        return IsPay;
    }

    public String getByName() {
        return ByName;
    }

    public String getPrice() {
        return Price;
    }

    public String getTitle() {
        return Title;
    }

    public String getStartData() {
        return StartData;
    }

    public String getPriceStr() {
        return PriceStr;
    }

    public String getMasterHeaderUrl() {
        return MasterHeaderUrl;
    }

    public String getMasterSummary() {
        return MasterSummary;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public List<String> getAttendList() {
        return AttendList;
    }

    public String getApplyNum() {
        return ApplyNum;
    }

    public String getDescription() {
        return Description;
    }

    public String getStatus() {
        return Status;
    }

    public String getIsAttend() {
        return IsAttend;
    }

    public String getType() {
        return Type;
    }

    public String getCAID() {
        return CAID;
    }

    public String getAttendStatus() {
        return AttendStatus;
    }

    public String getShare_Title() {
        return Share_Title;
    }

    public String getShare_Description() {
        return Share_Description;
    }

    public String getShare_IMG() {
        return Share_IMG;
    }

    public String getShare_URL() {
        return Share_URL;
    }

    public String getClassStatus() {
        return ClassStatus;
    }

    public String getZUID() {
        return ZUID;
    }

    public String getPeopleCardinal() {
        return PeopleCardinal;
    }
}
