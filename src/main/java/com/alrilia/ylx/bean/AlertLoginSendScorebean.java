/*
 * Holds three text values, a subject, a summary and an image URL, each read and written through
 * its own getter and setter pair with no checks or conversion; unset values stay null.
 */
package com.alrilia.ylx.bean;

public class AlertLoginSendScorebean {

    /**
     * ZYSubject : 测试项目名称
     * ZYSummary : 可点击跳转下单页面
     * ZYImagesURL :
     */

    private String ZYSubject;
    private String ZYSummary;
    private String ZYImagesURL;

    public String getZYSubject() {
        return ZYSubject;
    }

    public void setZYSubject(String ZYSubject) {
        this.ZYSubject = ZYSubject;
    }

    public String getZYSummary() {
        return ZYSummary;
    }

    public void setZYSummary(String ZYSummary) {
        this.ZYSummary = ZYSummary;
    }

    public String getZYImagesURL() {
        return ZYImagesURL;
    }

    public void setZYImagesURL(String ZYImagesURL) {
        this.ZYImagesURL = ZYImagesURL;
    }
}
