/*
 * Resolves the server base from a system property or a default, expands relative image paths, and
 * builds chat URLs from stored host and port. It also lazily creates one shared OkHttp client
 * whose interceptor re-reads the property on every request.
 */
package com.alrilia.ylx.cfg;

import android.text.TextUtils;

import com.alrilia.ylx.base.BasePreferences;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 配置: 服务器地址取自系统属性 "ylx.server" (启动命令和测试把它指向本机的服务器)
 */
public class Cfg {
    public static final String SERVER_PROPERTY = "ylx.server";
    private static final String DEFAULT_SERVER = "https://api.app.example/";

    public static int SCREEN_WIDTH;

    private static OkHttpClient httpClient;

    /**
     * A missing or empty property falls back to the default; otherwise a slash is added when
     * absent, so a value ending in :8080 becomes :8080/ and relative paths can be appended
     * directly.
     */
    public static String getServer() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return DEFAULT_SERVER;
        }
        return server.endsWith("/") ? server : server + "/";
    }

    /**
     * 图片路径转为完整地址; 已是完整地址或本地文件的原样返回
     */
    public static String GetImageUrl(String path) {
        // Null and empty paths, anything containing a scheme, and absolute local paths pass
        // through unchanged; only a relative path such as img/a.jpg gets the server prefix.
        if (TextUtils.isEmpty(path) || path.contains("://") || path.startsWith("/")) {
            return path;
        }
        return getServer() + path;
    }

    /**
     * 聊天服务器上的接口地址: 主机和端口是首页从 get_app_home 的 course_host_info 存下的
     */
    public static String getChatUrl(String action) {
        // Host and port are read from preferences on every call, so the URL follows whatever was
        // stored most recently.
        return "http://" + BasePreferences.getStringValue("host") + ":" + BasePreferences.getIntegerValue("port")
                + "/index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Chat&a=" + action;
    }

    /**
     * Retrofit、OkGo 与 OkHttpUtils 共用的客户端; 设置了服务器地址时, 所有请求都发往该服务器
     */
    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // The property is checked per request rather than when the client is built.
                    // Only the scheme, host and port are replaced, so the request's own path and
                    // query survive and any path inside the property is ignored.
                    HttpUrl server = TextUtils.isEmpty(System.getProperty(SERVER_PROPERTY)) ? null : HttpUrl.parse(getServer());
                    if (server != null) {
                        HttpUrl url = request.url().newBuilder().scheme(server.scheme())
                                .host(server.host()).port(server.port()).build();
                        request = request.newBuilder().url(url).build();
                    }
                    return chain.proceed(request);
                }
            }).build();
        }
        return httpClient;
    }
}
