package com.alrilia.ylx.bean;

/**
 * getMainSearchData 的列表项（调用方未读取任何成员）
 */
public class MainSearchBean {
}
