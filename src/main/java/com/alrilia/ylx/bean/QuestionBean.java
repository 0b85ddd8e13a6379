/*
 * Mirrors the whole response in public fields, so result, msg and both lists are read directly
 * rather than through getters.
 */
package com.alrilia.ylx.bean;

import java.util.List;

/**
 * get_bbs_question 的整个响应，PublishInteractionBa2 用 Gson 直接解析并读取公共字段
 */
public class QuestionBean {
    public int result;//1 成功
    public String msg;
    public List<String> data;//问题文字
    public List<MasterBean> master;

    /**
     * 可 @ 的大师（调用方未读取任何成员）
     */
    public static class MasterBean {
    }
}
