/*
 * Wraps a single NewsContent under the key list, read-only.
 */
package com.alrilia.ylx.bean;

/**
 * 资讯详情；list 是单个对象，不是列表
 */
public class NewsDetailsBean {
    private NewsContent list;

    public NewsContent getList() {
        return list;
    }
}
