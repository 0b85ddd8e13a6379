/*
 * Lists topics from apiService.getTcMainData in a pull-to-refresh list and opens FlashoverDetails
 * for a tapped row, passing that row's TID under "KEY". onActivityCreate builds the adapter, wires
 * the item click and the pull listener, then calls getData once. The first load and every pull
 * both go through getData, which replaces the whole list and then clears the refresh indicator.
 */
package com.alrilia.ylx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.TcMainBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.callback.OnCommonRecyclerRefreshListener;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 闪电测试首页: 列出各同测专题(get_topic_home), 点一个打开它的详情
 */
public class FlashoverTest extends BaseTcActivity {
    private CommonRefreshView listView;
    /**
     * Kept as a field because the click listener and the getData callback both read or replace its
     * data after onActivityCreate has returned.
     */
    private BaseQuickAdapter<TcMainBean> adapter;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.mrzy_list_fragment);
        listView = (CommonRefreshView) findViewById(R.id.common_refresh_view);
        adapter = new BaseQuickAdapter<TcMainBean>(R.layout.tc_main_item, null) {
            @Override
            protected void convert(BaseViewHolder holder, TcMainBean bean) {
                // options is not declared in this class, so it comes from BaseTcActivity; the
                // thumbnail path goes through Cfg.GetImageUrl before loading.
                ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(bean.getThumbnail()), (ImageView) holder.getView(R.id.image), options);
                holder.setText(R.id.title, bean.getTitle());
                holder.setText(R.id.description, bean.getSummary());
                // Count and price are shown as the strings the bean returns, with a fixed suffix
                // or prefix; a topic number of 12 shows as "12人参与".
                holder.setText(R.id.cs_num, bean.getTopicNum() + "人参与");
                holder.setText(R.id.price, "¥" + bean.getPrice());
            }
        };
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // getItem(position) maps the tapped row back to its bean, so the TID sent always
                // belongs to the row that was clicked.
                startActivity(new Intent(mContext, FlashoverDetails.class).putExtra("KEY", adapter.getItem(position).getTID()));
            }
        });
        listView.setAdapterConfig(adapter);
        listView.setOnCommonRecyclerRefreshListener(new OnCommonRecyclerRefreshListener() {
            @Override
            public void onPull() {
                getData();
            }
        });
        getData();
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("闪电测试");
    }

    private void getData() {
        executeHttpNoLoading(apiService.getTcMainData(), new HttpCallback<List<TcMainBean>>() {
            @Override
            public void onSuccess(BaseBean<List<TcMainBean>> data) {
                super.onSuccess(data);
                // setNewData replaces the list rather than appending to it, so a pull always shows
                // exactly the server's current list; there is no paging here.
                adapter.setNewData(data.getData());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clearing the refresh state in onFinish rather than in onSuccess keeps it
                // separate from whether new data arrived.
                listView.setRefreshing(false);
            }
        });
    }
}
