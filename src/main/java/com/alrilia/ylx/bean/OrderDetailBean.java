/*
 * Holds the detail for one order view: an OrderListItem record, a single CommentListItem, text for
 * content, reply and plan, a float balance, sharing fields, and report data made of a flag, a tag
 * list, report text and an image URL string. Each value sits in a private field behind a plain
 * getter and setter with no checks or copies.
 */
package com.alrilia.ylx.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean implements Serializable {
    private OrderListItem info;

    /**
     * Holds one CommentListItem, not a list; null until set.
     */
    private CommentListItem reviews;

    private  String content;

    private  String reply;

    private String plan;

    /**
     * A float, so it reads 0.0 when unset and, like any float, cannot hold most decimal amounts
     * exactly; for example, 0.1 is stored as the nearest binary value.
     */
    private float balance;

    private String Share_Title;//分享标题
    private String Share_Description;//分享内容
    private String Share_URL;//分享连接
    private String Share_IMG;//分享图片

    private int IsReport;  //是否举报

    private List<String> ReportTags;//举报内容

    private String reportContent;

    /**
     * A single String; nothing here splits it into separate URLs.
     */
    private String imagesURL;

    public String getReportContent() {
        return reportContent;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    public String getImagesURL() {
        return imagesURL;
    }

    public void setImagesURL(String imagesURL) {
        this.imagesURL = imagesURL;
    }

    public OrderListItem getInfo() {
        return info;
    }

    public void setInfo(OrderListItem info) {
        this.info = info;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public CommentListItem getReviews() {
        return reviews;
    }

    public void setReviews(CommentListItem reviews) {
        this.reviews = reviews;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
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

    public String getShare_URL() {
        return Share_URL;
    }

    public void setShare_URL(String share_URL) {
        Share_URL = share_URL;
    }

    public String getShare_IMG() {
        return Share_IMG;
    }

    public void setShare_IMG(String share_IMG) {
        Share_IMG = share_IMG;
    }

    /**
     * An int that reads 0 when never set.
     */
    public int getIsReport() {
        return IsReport;
    }

    public void setIsReport(int isReport) {
        IsReport = isReport;
    }

    /**
     * Returns the stored list itself, null if never set; changes made through it show in this
     * bean.
     */
    public List<String> getReportTags() {
        return ReportTags;
    }

    public void setReportTags(List<String> reportTags) {
        ReportTags = reportTags;
    }
}
