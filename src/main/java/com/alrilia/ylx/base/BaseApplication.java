/*
 * Sets up app-wide singletons once per process. Preferences, database and image loader come first,
 * then the screen width, then one shared OkHttp client installed into OkGo, OkHttpUtils and a
 * Retrofit APIService. Screens reach that service through getApiService.
 */
package com.alrilia.ylx.base;

import android.app.Application;

import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.database.MainDataBase;
import com.alrilia.ylx.network.APIService;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 应用入口: 初始化图片加载、网络客户端和本地存储
 */
public class BaseApplication extends Application {
    private APIService apiService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any screen reads BasePreferences, whose getters use the instance stored
        // here.
        BasePreferences.init(this);
        MainDataBase.init(this);
        ImageLoaderUtils.init(this);
        Cfg.SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
        OkGo.getInstance().setOkHttpClient(Cfg.getHttpClient());
        OkHttpUtils.initClient(Cfg.getHttpClient());
        // Built once, with Gson conversion, against Cfg.getServer(); every screen shares this one
        // service.
        apiService = new Retrofit.Builder()
                .baseUrl(Cfg.getServer())
                .client(Cfg.getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(APIService.class);
    }

    public APIService getApiService() {
        return apiService;
    }

    public ImageLoader getImageLoader() {
        return ImageLoaderUtils.getInstance().getImageLoader();
    }
}
