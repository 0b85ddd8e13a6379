package com.alrilia.ylx.bean;

/**
 * getUserInfo 的 data（调用方未读取任何成员）
 */
public class UserInfo {
}
