/*
 * Describes one of the user's own test-topic entries as read-only strings, including its ids,
 * purchase type, payment state and status codes.
 */
package com.alrilia.ylx.bean;

/**
 * 我的同测列表项
 */
public class MyTcItemBean {
    /**
     * ID and TID are two separate identifiers and are not interchangeable.
     */
    private String ID;
    private String TID;
    /**
     * Type, IsPay and Status are strings, so compare them with equals against literals such as
     * "1".
     */
    private String Type;//1 单独购买，2、3 几人团
    private String Btype;
    private String Description;//专题的提问内容
    private String Thumbnail;
    private String NickName;
    private String Title;
    /**
     * Amount is text and must be parsed before any arithmetic.
     */
    private String Amount;
    private String CreateTime;
    private String IsPay;//"1" 已支付
    private String Status;//"0".."3"

    public String getThumbnail() {
        return Thumbnail;
    }

    public String getNickName() {
        return NickName;
    }

    public String getTitle() {
        return Title;
    }

    public String getAmount() {
        return Amount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getIsPay() {
        return IsPay;
    }

    public String getStatus() {
        return Status;
    }

    public String getID() {
        return ID;
    }

    public String getTID() {
        return TID;
    }

    public String getType() {
        return Type;
    }

    public String getBtype() {
        return Btype;
    }

    public String getDescription() {
        return Description;
    }
}
