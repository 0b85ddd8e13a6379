package com.alrilia.ylx.utils;

import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.BaseList;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.callback.OnCommonRecyclerRefreshListener;
import com.alrilia.ylx.view.CommonRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import retrofit2.Call;

/**
 * 分页列表(接口按 p 分页, 返回 BaseList): 下拉重新取第 1 页, 滑到底部时取下一页
 */
public abstract class PageLoader<T> {
    private final BaseActivity activity;
    private final CommonRefreshView refreshView;
    private final BaseQuickAdapter<T> adapter;
    private int page = 1;
    private int pages = 1;
    private int requests;

    public PageLoader(BaseActivity activity, CommonRefreshView refreshView, BaseQuickAdapter<T> adapter) {
        this.activity = activity;
        this.refreshView = refreshView;
        this.adapter = adapter;
        refreshView.setOnCommonRecyclerRefreshListener(new OnCommonRecyclerRefreshListener() {
            @Override
            public void onPull() {
                load(1);
            }

            @Override
            public void onLoad() {
                if (page < pages) {
                    load(page + 1);
                }
            }
        });
        refreshView.setAdapterConfig(adapter);
    }

    /** The request for page p */
    protected abstract Call<BaseBean<BaseList<T>>> call(int p);

    /** A page has been shown; for screens that read more of its data than the list */
    protected void onLoaded(BaseList<T> data) {
    }

    /** The page in a reply's data; a call whose data carries pages and list in another bean converts it here */
    @SuppressWarnings("unchecked")
    protected BaseList<T> toPage(Object data) {
        return (BaseList<T>) data;
    }

    public void load(final int p) {
        final int request = ++requests;
        activity.executeHttpNoLoading(call(p), new HttpCallback<BaseList<T>>() {
            @Override
            public void onSuccess(BaseBean<BaseList<T>> bean) {
                super.onSuccess(bean);
                if (request != requests) {
                    return; // a later load (another tab, a pull) has replaced this one
                }
                BaseList<T> data = toPage(bean.getData());
                page = p;
                pages = data.getPages();
                if (p == 1) {
                    adapter.getData().clear();
                }
                adapter.notifyDataChangedAfterLoadMore(data.getList(), page < pages);
                onLoaded(data);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshView.setRefreshing(false);
            }
        });
    }
}
