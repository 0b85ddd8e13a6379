package com.alrilia.ylx.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.bigkoo.convenientbanner.holder.Holder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 轮播的一页: 按图片路径从服务器加载
 */
public class NetworkImageHolderView implements Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(data), imageView, ImageLoaderUtils.getInstance().getDefaultImageLoaderOptions());
    }
}
