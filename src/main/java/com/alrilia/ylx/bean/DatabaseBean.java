/*
 * Carries one row of the local cache as three strings with setters. Callers can build a row and
 * write it, or read one back and parse data themselves.
 */
package com.alrilia.ylx.bean;

/**
 * 本地缓存一行：id = 调用方类名，uid，data = Gson JSON
 */
public class DatabaseBean {
    private String id;
    private String uid;
    /**
     * data holds serialized JSON text, not an object, so it must be deserialized with the matching
     * type.
     */
    private String data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
