package com.alrilia.ylx.bean;

/**
 * sendTcReply / sendThemeWZ / answerTheme 的 data（调用方未读取任何成员）
 */
public class TPBean {
}
