package com.alrilia.ylx.bean;

/**
 * 同测列表项，BaseList<TcListBean>（调用方未读取任何成员）
 */
public class TcListBean {
}
