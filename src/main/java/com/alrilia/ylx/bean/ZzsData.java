/*
 * Combines the inherited article page with the list of news categories; each NewsType pairs an
 * NTID with a display title and is read only through getters.
 */
package com.alrilia.ylx.bean;

import java.util.List;

/**
 * getZzs（资讯首页）的 data：资讯分类，以及第一个分类的第一页文章
 */
public class ZzsData extends BaseList<ZzsBean> {
    private List<NewsType> types;

    public List<NewsType> getTypes() {
        return types;
    }

    /**
     * 资讯分类
     */
    public static class NewsType {
        private String NTID;
        private String Title;

        public String getNTID() {
            return NTID;
        }

        public String getTitle() {
            return Title;
        }
    }
}
