package com.alrilia.ylx.bean;

import java.util.List;

/**
 * getChatHistoryList 的 data: 两人之间的聊天记录, 早的在前
 */
public class UserChatDataBean {
    private List<Message> list;

    public List<Message> getList() {
        return list;
    }

    /** 一条消息: 发送人的昵称(大师为名号)和头像, 内容, 时间 */
    public static class Message {
        private String NickName;
        private String PhotoURL;
        private String Content;
        private String CreateTime;

        public String getNickName() {
            return NickName;
        }

        public String getPhotoURL() {
            return PhotoURL;
        }

        public String getContent() {
            return Content;
        }

        public String getCreateTime() {
            return CreateTime;
        }
    }
}
