/*
 * Renders a course directory: title, formatted duration, play count, and a highlighted background
 * for the current entry.
 */
package com.alrilia.ylx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.ylx.R;
import com.alrilia.ylx.bean.DirectoryItem;

import java.util.List;

import org.firefox.utils.TimeUtils;

public class YiClassDetailDirAdapter extends BaseQuickAdapter<DirectoryItem> {
    private Context context;

    public YiClassDetailDirAdapter(List<DirectoryItem> objects, Context context) {
        super(R.layout.yi_class_dir_item, objects);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DirectoryItem directoryItem) {
        baseViewHolder.setText(R.id.tvTitle, directoryItem.getTitle());
        try {
            // AVTime is read as seconds and scaled to milliseconds, e.g. "75" becomes 75000 for
            // formatTime; any exception, such as a non-numeric or null value, shows "00:00"
            // instead.
            baseViewHolder.setText(R.id.tvTime, TimeUtils.formatTime(Long.valueOf(directoryItem.getAVTime())*1000));
        } catch (Exception e) {
            baseViewHolder.setText(R.id.tvTime, "00:00");
        }
        // The play count is passed exactly as the getter returns it.
        baseViewHolder.setText(R.id.tvPeopleNum, directoryItem.getPlayNum());
        LinearLayout llAll = baseViewHolder.getView(R.id.llAll);
        // The current item gets an opaque grey background, and all other
        // rows are fully transparent.
        if (directoryItem.getIsCurrent().equals("1")) {
            llAll.setBackgroundColor(0xFFD9D9D9);
        } else {
            // Set explicitly so a recycled row that was the current entry before loses its grey
            // background.
            llAll.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
