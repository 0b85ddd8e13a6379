/*
 * Stand-in for BRVAH 1.x's BaseQuickAdapter: a RecyclerView adapter over a live list, one
 * layout per row, an optional header block above the rows, row and child click callbacks with
 * data positions, and the simple page-append calls.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** View type of the header block; data rows never use it (multi-item types are small ints). */
    static final int HEADER_VIEW = 0x10000111;

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private OnRecyclerViewItemClickListener mItemClickListener;
    private OnRecyclerViewItemChildClickListener mItemChildClickListener;

    /** A null list becomes a new empty list; otherwise the given list is used as is (live). */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    /** The live backing list: callers may change it and then notify. */
    public List<T> getData() {
        return mData;
    }

    /** Item at a data position (header not counted). */
    public T getItem(int position) {
        return mData.get(position);
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ViewParent parent = header.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(header);
        }
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    /** Page size of the caller's paging; the caller decides when to load the next page. */
    public void setPageSize(int pageSize) {
    }

    /** Ends a page load; the caller tracks whether further pages exist. */
    public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
        notifyDataSetChanged();
    }

    /** Appends a loaded page to the data and ends the page load. */
    public void notifyDataChangedAfterLoadMore(List<T> data, boolean isNextLoad) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataChangedAfterLoadMore(isNextLoad);
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnRecyclerViewItemChildClickListener(OnRecyclerViewItemChildClickListener listener) {
        mItemChildClickListener = listener;
    }

    int getHeaderLayoutCount() {
        return mHeaderLayout == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        return getDefItemViewType(position - headers);
    }

    /** View type of the data row at a data position. */
    int getDefItemViewType(int dataPosition) {
        return 0;
    }

    /** Layout of the data rows of a view type. */
    int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW) {
            ViewParent old = mHeaderLayout.getParent();
            if (old instanceof ViewGroup) {
                ((ViewGroup) old).removeView(mHeaderLayout);
            }
            return new BaseViewHolder(mHeaderLayout);
        }
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == HEADER_VIEW) {
            return;
        }
        convert(holder, mData.get(position - getHeaderLayoutCount()));
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, holder.getLayoutPosition() - getHeaderLayoutCount());
                    }
                }
            });
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerViewItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Click listener for a row's child view (given to BaseViewHolder.setOnClickListener). A click
     * goes to the adapter's OnRecyclerViewItemChildClickListener with the row's data position.
     */
    public class OnItemChildClickListener implements View.OnClickListener {
        BaseViewHolder mViewHolder;

        public OnItemChildClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (mItemChildClickListener != null && mViewHolder != null) {
                mItemChildClickListener.onItemChildClick(BaseQuickAdapter.this, v,
                        mViewHolder.getLayoutPosition() - getHeaderLayoutCount());
            }
        }
    }
}
