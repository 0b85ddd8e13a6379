/*
 * Holds the login result read-only. The user id and token together identify the session, and Utype
 * picks the role.
 */
package com.alrilia.ylx.bean;

/**
 * login / thirdLogin 的 data（UserHelp.login 保存）
 */
public class LoginBean {
    private String UID;//用户id
    private String Token;
    private int Utype;//1 学员，2 大师

    public String getUID() {
        return UID;
    }

    public String getToken() {
        return Token;
    }

    public int getUtype() {
        return Utype;
    }
}
