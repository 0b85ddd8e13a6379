/*
 * Shows news articles grouped by category tabs. The first request builds one radio button per
 * category, tags each with its NTID, checks the first and shows the first page that came back with
 * it; only after that is the tab listener set. Switching tabs or pulling calls showType, which
 * resets to page 1, empties the list and fetches again. Loading more bumps mPage and fetches the
 * next page of the same category. ntid, mPage and pages are the state every request reads.
 */
package com.alrilia.ylx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alrilia.ylx.R;
import com.alrilia.ylx.adapter.SsWzAdapter;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.BaseList;
import com.alrilia.ylx.bean.SsWzBean;
import com.alrilia.ylx.bean.ZzsBean;
import com.alrilia.ylx.bean.ZzsData;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.callback.OnCommonRecyclerRefreshListener;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 资讯: 分类页签(news_index 给出分类和第一个分类的第一页), 选中分类的文章(get_news_list_by_ntid, 分页);
 * 点一篇文章打开 ZzsDetailsActivity
 */
public class ZzsActivity extends BaseActivity {
    private RadioGroup rgTypes;
    private CommonRefreshView refreshView;
    private SsWzAdapter adapter;
    /**
     * NTID of the category being shown; empty until the category list arrives.
     */
    private String ntid = "";
    private int mPage = 1;
    /**
     * Page count from the last response; load-more asks for a page only while mPage is below it.
     */
    private int pages;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zzs);
        rgTypes = (RadioGroup) findViewById(R.id.rgTypes);
        refreshView = (CommonRefreshView) findViewById(R.id.common_refresh_view);
        adapter = new SsWzAdapter(null);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SsWzBean.DataEntity.ListEntity news = adapter.getItem(position);
                startActivity(new Intent(mContext, ZzsDetailsActivity.class).putExtra("KEY", news.NID).putExtra("title", news.Title));
            }
        });
        refreshView.setAdapterConfig(adapter);
        refreshView.setOnCommonRecyclerRefreshListener(new OnCommonRecyclerRefreshListener() {
            @Override
            public void onPull() {
                showType(ntid);
            }

            @Override
            public void onLoad() {
                // e.g. with mPage 2 and pages 3 this asks for page 3; at page 3 nothing more is
                // requested.
                if (mPage < pages) {
                    mPage++;
                    getList();
                }
            }
        });
        executeHttp(apiService.getZzs(), new HttpCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                ZzsData data = (ZzsData) baseBean.getData();
                for (ZzsData.NewsType type : data.getTypes()) {
                    RadioButton rb = new RadioButton(mContext);
                    rb.setText(type.getTitle());
                    rb.setTag(type.getNTID());
                    rgTypes.addView(rb);
                }
                // With no categories nothing is checked and the list stays empty.
                if (rgTypes.getChildCount() > 0) {
                    // The first tab is checked before the change listener is attached, so this
                    // does not trigger showType. The first page already in the response is shown
                    // instead, without a second request.
                    rgTypes.check(rgTypes.getChildAt(0).getId());
                    ntid = data.getTypes().get(0).getNTID();
                    showPage(data);
                }
                rgTypes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // The category's NTID is read back from the tag set when the button was
                        // made.
                        showType((String) group.findViewById(checkedId).getTag());
                    }
                });
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the refresh spinner whether the request succeeded or failed.
                refreshView.setRefreshing(false);
            }
        });
    }

    private void showType(String ntid) {
        this.ntid = ntid;
        mPage = 1;
        // The old rows are cleared before the request, so a new category never mixes with the
        // previous one.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        getList();
    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("ntid", ntid);
        map.put("p", String.valueOf(mPage));
        executeHttp(apiService.getZzsByNtid(map), new HttpCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                showPage((BaseList<ZzsBean>) baseBean.getData());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshView.setRefreshing(false);
            }
        });
    }

    private void showPage(BaseList<ZzsBean> page) {
        pages = page.getPages();
        adapter.getData().addAll(page.getList());
        // Tells the adapter whether more pages remain, e.g. page 1 of 1 turns load-more off.
        adapter.notifyDataChangedAfterLoadMore(mPage < pages);
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("资讯");
    }
}
