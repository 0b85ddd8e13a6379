/*
 * Carries a single read-only int id per dialog option, and the id is its only data.
 */
package com.alrilia.ylx.bean;

/**
 * ListDialog 的选项；id 与 YiClassPayActivity 的 YE/WX/ALPAY 比较
 */
public class DialogSelectBean {
    private int id;

    public int getId() {
        return id;
    }
}
