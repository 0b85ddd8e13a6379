/*
 * Describes one points record. Credit and Ctype are separate ints, and the direction of the change
 * comes only from Ctype.
 */
package com.alrilia.ylx.bean;

/**
 * 积分记录项
 */
public class ScoreListItem {
    private String CreateTime;
    private String Description;
    private int Ctype;//1 收入，其他 支出
    private int Credit;

    public String getCreateTime() {
        return CreateTime;
    }

    public String getDescription() {
        return Description;
    }

    public int getCtype() {
        return Ctype;
    }

    public int getCredit() {
        return Credit;
    }
}
