/*
 * Shows local image files, given as absolute paths, one per grid cell, using the shared default
 * loader options.
 */
package com.alrilia.ylx.adapter;

import android.widget.ImageView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 选好的本地图片(文件路径)排成一格一张
 */
public class ImageAdapter extends BaseQuickAdapter<String> {

    public ImageAdapter(List<String> paths) {
        super(R.layout.image_adapter_item, paths);
    }

    @Override
    protected void convert(BaseViewHolder holder, String path) {
        ImageLoader.getInstance().displayImage("file://" + path, (ImageView) holder.getView(R.id.image_adapter_image),
                ImageLoaderUtils.getInstance().getDefaultImageLoaderOptions());
    }
}
