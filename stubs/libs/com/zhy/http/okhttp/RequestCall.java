/*
 * Stand-in for okhttputils' RequestCall: runs the GET on OkHttpUtils' client and hands the
 * response to a FileCallBack, which writes the file; results arrive on the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private static final int ID = 0;

    private final String url;

    RequestCall(String url) {
        this.url = url;
    }

    public void execute(final FileCallBack callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (final RuntimeException e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, e, ID);
                }
            });
            return;
        }
        OkHttpUtils.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(main, callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // okhttputils also calls onBefore and onAfter around this; this stub has
                    // neither.
                    if (!response.isSuccessful()) {
                        fail(main, callback, call, new IOException("HTTP " + response.code() + " for " + url));
                        return;
                    }
                    final File file = callback.saveFile(response, ID);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(file, ID);
                        }
                    });
                } catch (IOException e) {
                    fail(main, callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void fail(Handler main, final FileCallBack callback, final Call call, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, ID);
            }
        });
    }
}
