/*
 * A generic page of a paged list: the total page count plus the items of the current page.
 */
package com.alrilia.ylx.bean;

import java.util.List;

/**
 * 分页列表的 data：{pages, list}
 */
public class BaseList<T> {
    private int pages;//总页数
    private List<T> list;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
