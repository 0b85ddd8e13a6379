package com.alrilia.ylx.bean;

/**
 * getAllProject 的列表项（调用方未读取任何成员）
 */
public class AllProject {
}
