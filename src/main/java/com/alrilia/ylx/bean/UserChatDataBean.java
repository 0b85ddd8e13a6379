/*
 * Carries one page of chat history: the inherited list of Message items, plus avatar strings in
 * users and a count in num when the response includes them.
 */
package com.alrilia.ylx.bean;

import java.util.List;

/**
 * getChatHistoryList 的 data: 一页聊天记录(list, pages); 直播间的讨论区还带着进过直播间的学员头像(users)和人数(num)
 */
public class UserChatDataBean extends BaseList<UserChatDataBean.Message> {
    private List<String> users;
    private int num;

    public List<String> getUsers() {
        return users;
    }

    public int getNum() {
        return num;
    }

    /** 一条消息, 字段同 ClassChatBean */
    public static class Message extends ClassChatBean {
    }
}
