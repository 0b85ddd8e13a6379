/*
 * Describes one master in the list as read-only strings, covering identity and display fields
 * through score, fans, price and rank.
 */
package com.alrilia.ylx.bean;

/**
 * 大师列表项
 */
public class MasterListItem {
    private String UID;//大师 id
    private String PhotoURL;
    private String ByName;
    /**
     * String.split takes a regex, so split Title with split("\\|"). For example, "A|B" gives [A,
     * B], while an unescaped "|" splits between every character.
     */
    private String Title;//以 | 分隔
    private String Resume;
    private String Torder;
    /**
     * Float.valueOf throws on a null or non-numeric MScore, so guard it before parsing.
     */
    private String MScore;//评分，Float.valueOf 解析
    private String FansNum;
    private String Price;
    private String Featured;
    /**
     * Featured, IsBusy and IsNew are string flags, so compare them by value with equals.
     */
    private String IsBusy;
    private String IsNew;
    private String Rank;//"1".."3"

    public String getUID() {
        return UID;
    }

    public String getPhotoURL() {
        return PhotoURL;
    }

    public String getByName() {
        return ByName;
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

    public String getPrice() {
        return Price;
    }

    public String getFeatured() {
        return Featured;
    }

    public String getIsBusy() {
        return IsBusy;
    }

    public String getIsNew() {
        return IsNew;
    }

    public String getRank() {
        return Rank;
    }
}
