/*
 * One balance-change record with its direction, amount, description and time. Ftype decides
 * whether Amount is income or spending.
 */
package com.alrilia.ylx.bean;

/**
 * 财务记录项(余额的一次收入或支出)
 */
public class CWLogBean {
    private int Ftype;//1 收入, 2 支出
    private String Amount;//金额(元)
    private String Description;
    private String CreateTime;

    public int getFtype() {
        return Ftype;
    }

    public String getAmount() {
        return Amount;
    }

    public String getDescription() {
        return Description;
    }

    public String getCreateTime() {
        return CreateTime;
    }
}
