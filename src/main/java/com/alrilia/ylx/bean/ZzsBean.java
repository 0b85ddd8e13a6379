package com.alrilia.ylx.bean;

/**
 * 资讯列表项，BaseList<ZzsBean>（调用方未读取任何成员）
 */
public class ZzsBean {
}
