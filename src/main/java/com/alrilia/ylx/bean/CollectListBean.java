/*
 * Only data is mapped; Gson ignores the reply's other fields.
 */
package com.alrilia.ylx.bean;

/**
 * get_collect_list 的整个响应，Mrzy_Activity 用 Gson 直接解析；
 * data 与 DailyTheoryBean 同形（pages, list），调用方再经 JSON 转成 DailyTheoryBean
 */
public class CollectListBean {
    public DailyTheoryBean data;
}
