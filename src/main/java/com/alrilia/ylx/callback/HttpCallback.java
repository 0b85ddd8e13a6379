/*
 * Every hook has an empty body, so a caller subclasses it and overrides only the stages it needs;
 * doing nothing is the default.
 */
package com.alrilia.ylx.callback;

import com.alrilia.ylx.base.BaseBean;

/**
 * 网络请求回调: onGetResult 收到每个返回, onSuccess 只收到成功(result 1)的返回,
 * onFailure 收到网络错误, onFinish 最后总会调用
 */
public class HttpCallback<T> {

    public void onSuccess(BaseBean<T> baseBean) {
    }

    public void onGetResult(BaseBean baseBean) {
    }

    public void onFailure(Throwable error) {
    }

    public void onFinish() {
    }
}
