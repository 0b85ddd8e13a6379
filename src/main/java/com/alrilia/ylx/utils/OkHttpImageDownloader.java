package com.alrilia.ylx.utils;

import android.content.Context;

import com.alrilia.ylx.cfg.Cfg;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;

/**
 * 网络图片也走应用共用的 OkHttp 客户端(与接口请求发往同一服务器)
 */
public class OkHttpImageDownloader extends BaseImageDownloader {

    public OkHttpImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        return Cfg.getHttpClient().newCall(new Request.Builder().url(imageUri).build()).execute().body().byteStream();
    }
}
