package com.alrilia.ylx.bean;

/**
 * register 的 data（调用方未读取任何成员）
 */
public class RegistData {
}
