/*
 * Configures Universal Image Loader once and builds DisplayImageOptions for the app's image views.
 * init must be called with a context before the loader is used; it sets up a global configuration
 * with a 50 MB disk cache named by MD5, LIFO task order and an OkHttp-based downloader, then
 * initialises the library singleton. The five-argument option builder sets one placeholder for
 * loading, empty and failed images and caches in memory and on disk; its flags change only the
 * placeholder and the displayer.
 */
package com.alrilia.ylx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.alrilia.ylx.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 图片加载工具类
 */
public class ImageLoaderUtils {
    private static ImageLoaderUtils instance;
    private static ImageLoader mImageLoader;
    /**
     * Context kept from the last init call, so getImageLoader can run init again.
     */
    private static Context context;
    private DisplayImageOptions options;

    {
        // Fixed options built per instance: they wait 1000 ms before each load and downsample by
        // powers of two, and only getOptions returns them; they differ from the options built by
        // the methods below.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.grh_ic) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.grh_ic)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.grh_ic) // 设置图片加载/解码过程中错误时候显示的图片
                .resetViewBeforeLoading(false)  // 设置图片在加载前是否重置、复位
                .delayBeforeLoading(1000)// int delayInMillis为你设置的下载前的延迟时间
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .handler(new Handler())
                .build();
    }

    /**
     * Creates the helper on the first call and returns it afterwards; the helper holds only the
     * fixed options.
     */
    public static ImageLoaderUtils getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderUtils.class) {
                instance = new ImageLoaderUtils();
            }
        }
        return instance;
    }

    /**
     * Stores the context on every call but builds the configuration only while mImageLoader is
     * null, so repeated calls do no further setup.
     */
    public static void init(Context context) {
        ImageLoaderUtils.context = context;
        if (mImageLoader == null) {
            synchronized (ImageLoaderUtils.class) {
                ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
                // NORM_PRIORITY - 2 = 5 - 2 = 3, so loader threads run below normal priority.
                config.threadPriority(Thread.NORM_PRIORITY - 2);
                config.denyCacheImageMultipleSizesInMemory();
                config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
                // 50 * 1024 * 1024 = 52,428,800 bytes of disk cache.
                config.diskCacheSize(50 * 1024 * 1024);
                // LIFO makes the most recently queued display request load first.
                config.tasksProcessingOrder(QueueProcessingType.LIFO);
                config.writeDebugLogs();
                config.imageDownloader(new OkHttpImageDownloader(context));

                mImageLoader = ImageLoader.getInstance();
                mImageLoader.init(config.build());
            }
        }
    }

    public ImageLoader getImageLoader() {
        // Runs init again with the saved context so the loader is configured before it is
        // returned.
        init(context);
        return mImageLoader;
    }

    public DisplayImageOptions getOptions() {
        return options;
    }

    public DisplayImageOptions getDefaultImageLoaderOptions() {
        // Plain options: no rounding, no fade, radius 0.
        return getImageLoaderOptions(false, false, 0);
    }

    public DisplayImageOptions getRoundImageLoaderOptions(int size) {
        return getImageLoaderOptions(true, false, size);
    }

    public DisplayImageOptions getImageLoaderOptions(boolean isRound, boolean havaAnimation, int roundSize) {
        return getImageLoaderOptions(isRound, havaAnimation, roundSize, false, false);
    }

    public DisplayImageOptions getCircleImageLoaderOptions() {
        return getImageLoaderOptions(false, false, 0, false, true);
    }

    /**
     * Each later displayer call replaces the earlier one, so the last flag set wins: circle over
     * rounded over fade; for example, isRound and havaAnimation both true gives rounded corners
     * with no fade.
     */
    public DisplayImageOptions getImageLoaderOptions(boolean isRound, boolean havaAnimation, int roundSize, boolean isHeader, boolean isCircle) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.mipmap.grh_ic) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.grh_ic)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.grh_ic) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        // Header mode overrides the three placeholders set just above with default_pic.
        if (isHeader) {
            builder.showImageOnLoading(R.mipmap.default_pic) // 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.mipmap.default_pic)// 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.mipmap.default_pic);
        }
        if (havaAnimation) {
            builder.displayer(new FadeInBitmapDisplayer(100));
        }
        if (isRound) {
            builder.displayer(new RoundedBitmapDisplayer(roundSize));
        }
        if (isCircle) {
            builder.displayer(new CircleBitmapDisplayer());
        }
        return builder.build();
    }
}
