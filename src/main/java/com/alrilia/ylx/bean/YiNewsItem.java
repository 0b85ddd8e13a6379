/*
 * Serializable record of one news entry: the NID and NTID ids, a title, a normal and a big image
 * URL, and read, review, like and favour counts, all stored as Strings behind plain getters and
 * setters.
 */
package com.alrilia.ylx.bean;

import java.io.Serializable;

public class YiNewsItem implements Serializable {
    private String NID;
    private String NTID;
    private String Title;
    private String ImageURL;
    /**
     * A second image URL alongside ImageURL; the two are independent, so either can be null while
     * the other is set.
     */
    private String BigImageURL;
    /**
     * Counts are Strings, so parse them before any arithmetic, such as adding one to a like count,
     * and allow for null.
     */
    private String ReadCount;
    private String ReviewNum;
    private String LikeNum;
    private String FavourNum;

    public String getNID() {
        return NID;
    }

    public void setNID(String NID) {
        this.NID = NID;
    }

    public String getNTID() {
        return NTID;
    }

    public void setNTID(String NTID) {
        this.NTID = NTID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getBigImageURL() {
        return BigImageURL;
    }

    public void setBigImageURL(String bigImageURL) {
        BigImageURL = bigImageURL;
    }

    public String getReadCount() {
        return ReadCount;
    }

    public void setReadCount(String readCount) {
        ReadCount = readCount;
    }

    public String getReviewNum() {
        return ReviewNum;
    }

    public void setReviewNum(String reviewNum) {
        ReviewNum = reviewNum;
    }

    public String getLikeNum() {
        return LikeNum;
    }

    public void setLikeNum(String likeNum) {
        LikeNum = likeNum;
    }

    public String getFavourNum() {
        return FavourNum;
    }

    public void setFavourNum(String favourNum) {
        FavourNum = favourNum;
    }
}
