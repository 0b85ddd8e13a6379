/*
 * Shows a row of round avatars in a RecyclerView, each loaded from a server image path. Every item
 * is a 36dp square ImageView built in code with a 6dp right margin. setData copies the given paths
 * into the adapter's own list, so later changes to the caller's list do not affect the display,
 * and a null list clears the row.
 */
package com.alrilia.ylx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.alrilia.ylx.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排圆形头像(课程的报名者、直播间里的学员), 数据是服务器上的头像路径
 */
public class MasterClassMainDetailsImageAdapter extends RecyclerView.Adapter<MasterClassMainDetailsImageAdapter.Holder> {
    private final Context context;
    private final List<String> data = new ArrayList<>();
    /**
     * Built once and shared by all rows; 90 is passed to the round-image options of
     * ImageLoaderUtils.
     */
    private final DisplayImageOptions options = ImageLoaderUtils.getInstance().getRoundImageLoaderOptions(90);

    public MasterClassMainDetailsImageAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No layout file is used: the ImageView is the whole item and is sized here, e.g. 36dp at
        // density 2 gives 72px squares.
        int size = Utils.dp2px(context, 36);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.rightMargin = Utils.dp2px(context, 6);
        ImageView image = new ImageView(context);
        image.setLayoutParams(params);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // itemView is the ImageView created in onCreateViewHolder, so the cast always holds.
        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(data.get(position)), (ImageView) holder.itemView, options);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Carries nothing beyond itemView.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }
}
