/*
 * Carries only the CAID returned after signing up for a class.
 */
package com.alrilia.ylx.bean;

/**
 * 课堂报名结果
 */
public class BmBean {
    private String CAID;

    public String getCAID() {
        return CAID;
    }
}
