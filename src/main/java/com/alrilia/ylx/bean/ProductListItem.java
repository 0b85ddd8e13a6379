/*
 * Describes one of a master's service products as read-only strings.
 */
package com.alrilia.ylx.bean;

/**
 * 服务项目
 */
public class ProductListItem {
    private String ImageURL;
    private String DPName;
    private String Price;
    private String Resume;
    /**
     * DPID identifies the product. Price is text and must be parsed before any calculation.
     */
    private String DPID;

    public String getImageURL() {
        return ImageURL;
    }

    public String getDPName() {
        return DPName;
    }

    public String getPrice() {
        return Price;
    }

    public String getResume() {
        return Resume;
    }

    public String getDPID() {
        return DPID;
    }
}
