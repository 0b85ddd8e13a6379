/*
 * Stand-in for okhttputils (zhy)'s OkHttpUtils: GET requests on okhttp 3, results on the main
 * thread. It uses the client given to initClient (the app's shared client), or a plain
 * new OkHttpClient() until one is given.
 */
package com.zhy.http.okhttp;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static final OkHttpUtils INSTANCE = new OkHttpUtils();
    private static OkHttpClient client;

    private OkHttpUtils() {
    }

    public static synchronized OkHttpUtils initClient(OkHttpClient okHttpClient) {
        // Unlike okhttputils, null throws and later calls replace the first client.
        if (okHttpClient == null) {
            throw new IllegalArgumentException("okHttpClient == null");
        }
        client = okHttpClient;
        return INSTANCE;
    }

    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
