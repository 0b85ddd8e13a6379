package com.alrilia.ylx.bean;

/**
 * fliterUser 的列表项，BaseList<FliterUserBean>（调用方未读取任何成员）
 */
public class FliterUserBean {
}
