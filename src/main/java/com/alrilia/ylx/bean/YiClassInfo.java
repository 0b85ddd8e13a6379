/*
 * Serializable description of one course: ids, title, type, course and purchase counts,
 * description, price, author name, profile text, photo URL and purchase state, plus MTitle and
 * MUID as they stand. All are Strings behind plain getters and setters.
 */
package com.alrilia.ylx.bean;

import java.io.Serializable;

public class YiClassInfo implements Serializable {
    private String CID;//课程id
    private String Title;//课程标题
    private String Type;//课程类型  课程 专题 公开课 开放课
    /**
     * Counts are Strings too; parse them and allow for null before using them as numbers.
     */
    private String CourseNum;//课程数量
    private String BuyNum;//课程购买数量
    private String Desc;//课程描述
    /**
     * Price stays a String, so its formatting is as supplied and it must be parsed before
     * comparing or summing.
     */
    private String Price;//课程价格
    private String ByName;//专题课 公开课作者
    private String MTitle;
    private String Resume;//个人简介
    private String PhotoURL;//头像
    /**
     * Checked as text; null or any value other than "1" or "2" fits neither purchase state, so
     * callers must decide how to treat it.
     */
    private String IsPlay;//是否已购买（1：未购买，2：已购买）
    private String COID;//ID

    private String MUID;

    public String getMUID() {
        return MUID;
    }

    public void setMUID(String MUID) {
        this.MUID = MUID;
    }

    public String getCID() {
        return CID;
    }

    public void setCID(String CID) {
        this.CID = CID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getCourseNum() {
        return CourseNum;
    }

    public void setCourseNum(String courseNum) {
        CourseNum = courseNum;
    }

    public String getBuyNum() {
        return BuyNum;
    }

    public void setBuyNum(String buyNum) {
        BuyNum = buyNum;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getByName() {
        return ByName;
    }

    public void setByName(String byName) {
        ByName = byName;
    }

    public String getMTitle() {
        return MTitle;
    }

    public void setMTitle(String MTitle) {
        this.MTitle = MTitle;
    }

    public String getResume() {
        return Resume;
    }

    public void setResume(String resume) {
        Resume = resume;
    }

    public String getPhotoURL() {
        return PhotoURL;
    }

    public void setPhotoURL(String photoURL) {
        PhotoURL = photoURL;
    }

    public String getIsPlay() {
        return IsPlay;
    }

    public void setIsPlay(String isPlay) {
        IsPlay = isPlay;
    }

    public String getCOID() {
        return COID;
    }

    public void setCOID(String COID) {
        this.COID = COID;
    }
}
