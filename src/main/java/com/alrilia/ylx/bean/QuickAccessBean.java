package com.alrilia.ylx.bean;

/**
 * checkIsChat 的整个响应（不带 BaseBean 外层；调用方未读取任何成员）
 */
public class QuickAccessBean {
}
