/*
 * Wraps one hot search word in a single read-only Title string.
 */
package com.alrilia.ylx.bean;

/**
 * 热门搜索词(search_data act=0 的列表项)
 */
public class MainSearchBean {
    private String Title;

    public String getTitle() {
        return Title;
    }
}
