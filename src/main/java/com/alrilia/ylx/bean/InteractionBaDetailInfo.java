package com.alrilia.ylx.bean;

/**
 * InteractionBaDetailBean.info 的类型（调用方未读取任何成员）
 */
public class InteractionBaDetailInfo {
}
