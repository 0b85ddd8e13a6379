/*
 * Loads daily articles page by page into a MrzyAdapter and lets a logged-in user collect one from
 * its row. getData is the single loader: page 1 replaces the rows, later pages are appended, and
 * both the pull and load-more listeners go through it. mPage and pages change only when a response
 * arrives, so they describe what is on screen. A successful collect reloads from page 1.
 */
package com.alrilia.ylx.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrilia.ylx.R;
import com.alrilia.ylx.adapter.IndexItemDecoration;
import com.alrilia.ylx.adapter.MrzyAdapter;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.base.BaseFragment;
import com.alrilia.ylx.bean.DailyTheoryBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.callback.OnCommonRecyclerRefreshListener;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 每日周易列表: 按页取 get_daily_theory; 点一行的收藏图标(iv_01)收藏这一篇。
 * 参数 "boolean": 是否显示本页自己的标题栏(放进已有标题栏的页面时为 false)
 */
public class MrzyListFragment extends BaseFragment {
    /**
     * Public so the host can reach the rows; created in onActivityCreate and null before then.
     */
    public MrzyAdapter adapter;

    private CommonRefreshView commonRefreshView;
    private int mPage = 1;
    /**
     * Starts at 1, so a load-more before the first reply asks for nothing.
     */
    private int pages = 1;

    @Override
    protected View onCreateV(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mrzy_list_fragment, container, false);
        commonRefreshView = (CommonRefreshView) v.findViewById(R.id.common_refresh_view);
        return v;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        adapter = new MrzyAdapter(null);
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Fires for a row child that the adapter registers for clicks; the row's ID
                // becomes the collected item's id.
                if (checkLogin()) {
                    collect(adapter.getData().get(position).ID);
                }
            }
        });
        commonRefreshView.addItemDecoration(new IndexItemDecoration(activity, LinearLayoutManager.VERTICAL, false));
        commonRefreshView.setOnCommonRecyclerRefreshListener(new OnCommonRecyclerRefreshListener() {
            @Override
            public void onLoad() {
                // Asks for the page after the last one received, e.g. page 2 when page 1 of 4 is
                // shown; nothing once mPage reaches pages.
                if (mPage < pages) {
                    getData(mPage + 1);
                }
            }

            @Override
            public void onPull() {
                getData(1);
            }
        });
        commonRefreshView.setAdapterConfig(adapter);
        getData(1);
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        // Missing arguments count as false, so the toolbar is hidden unless "boolean" is set to
        // true.
        boolean showToolbar = getArguments() != null && getArguments().getBoolean("boolean");
        toolbar.setTitle("每日周易").setVisibility(showToolbar ? View.VISIBLE : View.GONE);
    }

    /**
     * 第 1 页替换列表, 之后的页追加在后面
     */
    private void getData(final int p) {
        Map<String, String> map = new HashMap<>();
        map.put("p", p + "");
        // Uses the no-loading variant, while collect uses executeHttp.
        executeHttpNoLoading(apiService.getDailyTheory(map), new HttpCallback<DailyTheoryBean>() {
            @Override
            public void onSuccess(BaseBean<DailyTheoryBean> data) {
                super.onSuccess(data);
                DailyTheoryBean bean = data.getData();
                // p is captured, so each reply knows which page it answers.
                if (p == 1) {
                    adapter.getData().clear();
                }
                mPage = p;
                pages = bean.pages;
                // The page's list goes to the adapter together with whether more remain, e.g. page
                // 2 of 3 keeps load-more on.
                adapter.notifyDataChangedAfterLoadMore(bean.list, mPage < pages);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clears the spinner after success or failure.
                commonRefreshView.setRefreshing(false);
            }
        });
    }

    /**
     * 收藏一篇(type 2, act 0); 成功后重新加载, 收藏数随之更新
     */
    private void collect(String did) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        map.put("did", did);
        map.put("type", "2");
        map.put("act", "0");
        executeHttp(apiService.connectionFlash(map), new HttpCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                showToast(baseBean.getMsg());
                // Reloading from page 1 drops any later pages the user had loaded.
                getData(1);
            }
        });
    }
}
