/*
 * Stand-in for BRVAH 1.x's BaseMultiItemQuickAdapter: each row's view type is its item's
 * getItemType() (through MultiItemEntity, or a public int getItemType() method on the item's
 * class), and addItemType maps a type to the layout its rows inflate.
 */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.lang.reflect.Method;
import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T> extends BaseQuickAdapter<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int getDefItemViewType(int dataPosition) {
        Object item = mData.get(dataPosition);
        if (item instanceof MultiItemEntity) {
            return ((MultiItemEntity) item).getItemType();
        }
        try {
            Method m = item.getClass().getMethod("getItemType");
            return ((Number) m.invoke(item)).intValue();
        } catch (Exception e) {
            throw new IllegalStateException("item " + item.getClass().getName()
                    + " has no int getItemType()", e);
        }
    }

    @Override
    int getLayoutId(int viewType) {
        int layout = layouts.get(viewType, -1);
        if (layout == -1) {
            throw new IllegalStateException("no layout added for item type " + viewType);
        }
        return layout;
    }
}
