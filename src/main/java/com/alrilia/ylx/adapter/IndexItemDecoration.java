/*
 * Adds an 8dp gap after every item of a RecyclerView list: below each row in vertical lists and to
 * the right of each item in horizontal ones. The same gap can optionally be added before the first
 * item.
 */
package com.alrilia.ylx.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alrilia.ylx.utils.Utils;

/**
 * 列表行之间的间隔: 竖向列表在每行下方, 横向列表在每项右侧留出空白
 */
public class IndexItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final boolean includeFirst;
    private final int space;

    /**
     * @param includeFirst 第一行之前也留出间隔
     */
    public IndexItemDecoration(Context context, int orientation, boolean includeFirst) {
        this.orientation = orientation;
        this.includeFirst = includeFirst;
        // Converted to pixels once, so every getItemOffsets call uses the same value.
        this.space = Utils.dp2px(context, 8);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean first = parent.getChildAdapterPosition(view) == 0;
        // Only adapter position 0 gets the leading gap. For example, with space 16px and
        // includeFirst true, the first vertical row gets top 16 and bottom 16, and every other row
        // gets top 0 and bottom 16.
        int before = includeFirst && first ? space : 0;
        // Any orientation other than VERTICAL is treated as horizontal.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, before, 0, space);
        } else {
            outRect.set(before, 0, space, 0);
        }
    }
}
