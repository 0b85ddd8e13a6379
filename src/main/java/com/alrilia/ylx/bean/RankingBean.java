package com.alrilia.ylx.bean;

/**
 * 排行榜列表项，BaseList<RankingBean>（调用方未读取任何成员）
 */
public class RankingBean {
}
