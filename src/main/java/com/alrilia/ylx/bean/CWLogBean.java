package com.alrilia.ylx.bean;

/**
 * 财务记录项，BaseList<CWLogBean>（调用方未读取任何成员）
 */
public class CWLogBean {
}
