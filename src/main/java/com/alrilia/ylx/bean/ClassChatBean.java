/*
 * Gson model of one live-room message. ID and UID are parsed but have no getters, so only the
 * nickname, avatar, content, type, audio length and time are read.
 */
package com.alrilia.ylx.bean;

/**
 * 直播间的一条消息: Type "1" 文字(Content 为内容), "2" 语音(Content 为上传后的文件路径, AudioTime 为秒数)
 */
public class ClassChatBean {
    private String ID;
    private String UID;
    private String NickName;
    private String PhotoURL;
    private String Content;
    private String Type;
    /**
     * A whole number of seconds; ChatAdapter shows it only when Type is "2".
     */
    private int AudioTime;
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

    public String getType() {
        return Type;
    }

    public int getAudioTime() {
        return AudioTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }
}
