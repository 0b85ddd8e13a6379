/*
 * Holds one page of daily-theory entries in public fields that are read directly, without getters.
 * pages gives the page count and list gives the entries.
 */
package com.alrilia.ylx.bean;

import java.util.List;

/**
 * 每日一理（收藏列表同形），公共字段
 */
public class DailyTheoryBean {
    public int pages;
    public List<ListBean> list;

    public static class ListBean {
        public String ID;
        public String Week;
        public String Date;
        public String Content;
        public String Column;
        public String CollectNum;//收藏数
    }
}
