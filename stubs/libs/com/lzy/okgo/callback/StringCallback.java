/*
 * Stand-in for OkGo's StringCallback: receives a request's body as a String, on the main thread.
 */
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {

    /** Body of a successful (2xx) response. */
    public abstract void onSuccess(String s, Call call, Response response);

    /** Network failure or non-2xx status; call or response may be null. */
    public void onError(Call call, Response response, Exception e) {
    }
}
