/*
 * Maps the whole like response to an int result code and a message string.
 */
package com.alrilia.ylx.bean;

/**
 * 点赞接口的整个响应，用 Gson 直接解析
 */
public class toPraiseBean {
    private int result;//1 成功
    private String msg;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
