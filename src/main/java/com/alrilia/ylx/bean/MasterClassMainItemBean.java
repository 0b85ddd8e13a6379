/*
 * Describes one master class in the list as read-only strings, with CID as its identifier.
 */
package com.alrilia.ylx.bean;

/**
 * 高人课堂列表项
 */
public class MasterClassMainItemBean {
    private String CID;
    /**
     * Parsing StartData with the stated pattern fails on any other layout, so check the format
     * before relying on the result.
     */
    private String StartData;//开课时间 yyyy-MM-dd HH:mm:ss
    private String Status;//"1" "2"
    private String Title;
    private String ApplyNum;
    private String PhotoUrl;

    public String getCID() {
        return CID;
    }

    public String getStartData() {
        return StartData;
    }

    public String getStatus() {
        return Status;
    }

    public String getTitle() {
        return Title;
    }

    public String getApplyNum() {
        return ApplyNum;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }
}
