package com.alrilia.ylx.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.alrilia.ylx.callback.OnCommonRecyclerRefreshListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 下拉刷新 + 列表: 下拉时 onPull, 滑到底部时 onLoad
 */
public class CommonRefreshView extends SwipeRefreshLayout {
    private RecyclerView recyclerView;
    private OnCommonRecyclerRefreshListener listener;

    public CommonRefreshView(Context context) {
        this(context, null);
    }

    public CommonRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onPull();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && listener != null && !isRefreshing()
                        && !view.canScrollVertically(1)) {
                    listener.onLoad();
                }
            }
        });
    }

    public void setOnCommonRecyclerRefreshListener(OnCommonRecyclerRefreshListener listener) {
        this.listener = listener;
    }

    public void setAdapterConfig(BaseQuickAdapter adapter) {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }
}
