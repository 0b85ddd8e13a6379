package com.alrilia.ylx.bean;

/**
 * getLSList 的 data: 一个订单的用户与大师之间的聊天记录, 早的在前
 */
public class ChatListData extends UserChatDataBean {
}
