package com.alrilia.ylx.bean;

/**
 * getZzs 的 data（调用方未读取任何成员）
 */
public class ZzsData {
}
