/*
 * Parses the question response: data is a list of question texts, and master lists the masters
 * that can be mentioned, each carrying only its ByName.
 */
package com.alrilia.ylx.bean;

import com.alrilia.ylx.base.BaseBean;

import java.util.List;

/**
 * get_bbs_question 的整个响应（getAiteMsterList2，不再套一层 BaseBean）：
 * {result, msg, data: [问题文字], master: [可 @ 的大师]}
 */
public class AlertPersonBean extends BaseBean<List<String>> {
    private List<MasterBean> master;

    public List<MasterBean> getMaster() {
        return master;
    }

    /**
     * 可 @ 的大师；选中的列表以 Gson 序列化后作为 "industry" 提交
     */
    public static class MasterBean {
        private String ByName;

        public String getByName() {
            return ByName;
        }
    }
}
