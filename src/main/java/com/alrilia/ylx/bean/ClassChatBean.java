package com.alrilia.ylx.bean;

/**
 * 课堂聊天记录项，BaseList<ClassChatBean>（调用方未读取任何成员）
 */
public class ClassChatBean {
}
