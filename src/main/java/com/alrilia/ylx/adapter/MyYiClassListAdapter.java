/*
 * Renders rows of a class list: a rounded cover photo, a type badge chosen from the item's type
 * code, the title, a formatted duration and the last study time.
 */
package com.alrilia.ylx.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.ylx.R;
import com.alrilia.ylx.bean.MyYiClassItem;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.firefox.utils.TimeUtils;

public class MyYiClassListAdapter extends BaseQuickAdapter<MyYiClassItem> {
    private Context context;
    /**
     * Rounded options built once with radius argument 13 and shared by all rows.
     */
    private DisplayImageOptions options;

    public MyYiClassListAdapter(List<MyYiClassItem> objects, Context context) {
        super(R.layout.my_yi_class_list_item, objects);
        options = ImageLoaderUtils.getInstance().getRoundImageLoaderOptions(13);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyYiClassItem myYiClassItem) {
        ImageView ivPhoto = baseViewHolder.getView(R.id.ivPhoto);
        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(myYiClassItem.getPhotoUrl()), ivPhoto, options);
        ImageView ivType = baseViewHolder.getView(R.id.ivType);
        // Type "1" and "2" each pick their own badge; any other value, an empty string included,
        // gets the third badge.
        if (myYiClassItem.getType().equals("1")) {
            ivType.setImageResource(R.drawable.yy_tu);
        } else if (myYiClassItem.getType().equals("2")) {
            ivType.setImageResource(R.drawable.sp_tu);
        } else {
            ivType.setImageResource(R.drawable.tw_tu);
        }
        baseViewHolder.setText(R.id.tvTitle, myYiClassItem.getTitle());
        // AVTime is a string read as seconds and scaled to milliseconds before formatting, e.g.
        // "90" becomes 90000 passed to formatTime.
        baseViewHolder.setText(R.id.tvDuration, "时长:" + TimeUtils.formatTime(Integer.valueOf(myYiClassItem.getAVTime())*1000));
        baseViewHolder.setText(R.id.tvLastTime, "上次学习时间:" + myYiClassItem.getLearnTime());
    }
}
