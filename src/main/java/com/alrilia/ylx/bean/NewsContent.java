/*
 * Holds only the four sharing fields of a news detail. All are read-only strings and are null if
 * the server omits them.
 */
package com.alrilia.ylx.bean;

/**
 * 资讯详情内容
 */
public class NewsContent {
    private String Share_URL;
    private String Share_Title;
    private String Share_Description;
    private String Share_IMG;

    public String getShare_URL() {
        return Share_URL;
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
}
