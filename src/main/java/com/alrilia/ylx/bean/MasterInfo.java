/*
 * Holds one master's profile as plain private fields with a getter and setter each, mixing text
 * with numbers: IsVerify, Rank, FansNum and Torder are ints and MScore is a float, so unset
 * numbers read 0 or 0.0 rather than null. A group of Share_ fields carries the title, description,
 * image and URL used for sharing. No accessor checks, converts or copies anything.
 */
package com.alrilia.ylx.bean;

import java.io.Serializable;

/**
 * 大师基本信息
 */

public class MasterInfo implements Serializable{

    /**
     * UID : 10000132
     * IsVerify : 否
     * Rank : 商业咨询 》財務//
     * Summary : 退出大师邀请
     * Resume :
     * Telephone :
     * FansNum : 360
     * UpdateTime : 2016/9/8 8:22:53
     */

    private String UID;
    private String ByName;
    private String PhotoURL;
    private String Resume;
    private String Summary;
    private String Telephone;
    /**
     * An int field whose accessors take and return int, so a text value cannot be stored here.
     */
    private int IsVerify;
    private int Rank;
    /**
     * An int, so counts above 2147483647 cannot be held; an unset count reads 0.
     */
    private int FansNum;
    private float MScore;//大师评分
    private  String Title;
    /**
     * Kept as one string; this class does no coordinate parsing.
     */
    private String GPSmap;
    private  String IDphotos ;
    private int Torder;
    private String Verify_URL;//认证大师URl


    private String Share_Title;//分享标题
    private String Share_Description;//分享内容
    private String Share_IMG;//分享图标
    private String Share_URL;//分享拼接URL
    /**
     * Text with no getter logic; unset reads null.
     */
    private String Featured;

    public String getFeatured() {
        return Featured;
    }

    public void setFeatured(String featured) {
        Featured = featured;
    }

    public String getIDphotos() {
        return IDphotos;
    }

    public void setIDphotos(String IDphotos) {
        this.IDphotos = IDphotos;
    }

    public String getShare_URL() {
        return Share_URL;
    }

    public void setShare_URL(String share_URL) {
        Share_URL = share_URL;
    }

    public String getShare_Title() {
        return Share_Title;
    }

    public void setShare_Title(String share_Title) {
        Share_Title = share_Title;
    }

    public String getShare_Description() {
        return Share_Description;
    }

    public void setShare_Description(String share_Description) {
        Share_Description = share_Description;
    }

    public String getShare_IMG() {
        return Share_IMG;
    }

    public void setShare_IMG(String share_IMG) {
        Share_IMG = share_IMG;
    }


    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getGPSmap() {
        return GPSmap;
    }

    public void setGPSmap(String GPSmap) {
        this.GPSmap = GPSmap;
    }

    /**
     * Returns the float as stored; a score of 4.5 reads back as 4.5, and an unset one as 0.0.
     */
    public float getMScore() {
        return MScore;
    }

    public void setMScore(float MScore) {
        this.MScore = MScore;
    }


    /**
     * Returns the int as stored; no ordering is applied by this class.
     */
    public int getTorder() {
        return Torder;
    }

    public void setTorder(int torder) {
        Torder = torder;
    }

    public String getPhotoURL() {
        return PhotoURL;
    }

    public void setPhotoURL(String photoURL) {
        PhotoURL = photoURL;
    }

    public String getResume() {
        return Resume;
    }

    public void setResume(String resume) {
        Resume = resume;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    /**
     * Returns 0 when never set, which cannot be told apart from an explicit 0.
     */
    public int getIsVerify() {
        return IsVerify;
    }

    public void setIsVerify(int isVerify) {
        IsVerify = isVerify;
    }

    public int getRank() {
        return Rank;
    }

    public void setRank(int rank) {
        Rank = rank;
    }

    public String getByName() {
        return ByName;
    }

    public void setByName(String byName) {
        ByName = byName;
    }

    public int getFansNum() {
        return FansNum;
    }

    public void setFansNum(int fansNum) {
        FansNum = fansNum;
    }

    public String getTitle() {
        return Title;
    }

    /**
     * The parameter differs from the field only in case, so Title = title writes the field without
     * this.
     */
    public void setTitle(String title) {
        Title = title;
    }

    public String getVerify_URL() {
        return Verify_URL;
    }

    public void setVerify_URL(String verify_URL) {
        Verify_URL = verify_URL;
    }
}
