/*
 * Carries a tip amount and message as mutable strings, set through setters and read back through
 * getters.
 */
package com.alrilia.ylx.bean;

/**
 * 打赏金额和留言（SendMoney 对话框的结果）
 */
public class SendMoneyBean {
    /**
     * money is text, so parse it before any check on the amount.
     */
    private String money;
    private String content;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
