package com.alrilia.ylx.bean;

/**
 * 课堂报名列表项，BaseList<ClassJoinListBean>（调用方未读取任何成员）
 */
public class ClassJoinListBean {
}
