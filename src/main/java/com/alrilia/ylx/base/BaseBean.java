/*
 * Outer wrapper that every API reply is parsed into: a result code, a message and a typed payload.
 * BaseActivity.executeHttp treats result 1 as success and toasts msg otherwise.
 */
package com.alrilia.ylx.base;

import java.io.Serializable;

/**
 * 接口返回的外层 {result, msg, data}
 */
public class BaseBean<T> implements Serializable {
    private int result;//1 成功
    private String msg;
    private T data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
