/*
 * Stand-in for okhttputils' GetBuilder: collects the URL of a GET.
 */
package com.zhy.http.okhttp;

public class GetBuilder {

    private String url;

    GetBuilder() {
    }

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestCall build() {
        // Unlike okhttputils' GetBuilder, no params, headers, tag or id reach the call.
        return new RequestCall(url);
    }
}
