package com.alrilia.ylx.bean;

/**
 * 晒单详情 data（调用方未读取任何成员）
 */
public class SDBean {
}
