package com.alrilia.ylx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.adapter.IndexItemDecoration;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.BaseList;
import com.alrilia.ylx.bean.TcDetailsBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.callback.OnCommonRecyclerRefreshListener;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.alrilia.ylx.view.CommonRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import retrofit2.Call;

/**
 * 同测各页面的基类: 缩略图的显示参数, 案例(一条提问和大师的回复)行, 分页列表
 */
public abstract class BaseTcActivity extends BaseActivity {
    protected DisplayImageOptions options;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        options = ImageLoaderUtils.getInstance().getRoundImageLoaderOptions(10);
    }

    /**
     * 把第 i 个案例加进 container(i 为 0 时先清掉上次加载的), 点击打开这条回复
     */
    protected void createAnser(int i, final TcDetailsBean.ExampleBean example, LinearLayout container, String flag) {
        if (i == 0) {
            container.removeAllViews();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.tc_anser_item, container, false);
        ((TextView) view.findViewById(R.id.anser_user)).setText(example.getNickName() + " 的提问");
        ((TextView) view.findViewById(R.id.anser_reply)).setText(example.getByName() + "：" + example.getReply());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, TcAnserUserMasterActivity.class)
                        .putExtra("KEY", example.getTID()).putExtra("id", example.getID()));
            }
        });
        container.addView(view);
    }

    /**
     * 分页列表: 下拉(或 onPull())从第 1 页重取, 滑到底部取下一页, 过了最后一页不再请求
     */
    protected abstract class PagedList<T> extends OnCommonRecyclerRefreshListener {
        private final CommonRefreshView listView;
        private final BaseQuickAdapter<T> adapter;
        private int page;
        private int pages = 1;

        protected PagedList(CommonRefreshView listView, BaseQuickAdapter<T> adapter) {
            this.listView = listView;
            this.adapter = adapter;
            listView.addItemDecoration(new IndexItemDecoration(mContext, LinearLayoutManager.VERTICAL, false));
            listView.setOnCommonRecyclerRefreshListener(this);
            listView.setAdapterConfig(adapter);
        }

        protected abstract Call<BaseBean<BaseList<T>>> call(int p);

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

        private void load(final int p) {
            executeHttpNoLoading(call(p), new HttpCallback<BaseList<T>>() {
                @Override
                public void onSuccess(BaseBean<BaseList<T>> data) {
                    super.onSuccess(data);
                    if (p == 1) {
                        adapter.getData().clear();
                    }
                    page = p;
                    pages = data.getData().getPages();
                    adapter.notifyDataChangedAfterLoadMore(data.getData().getList(), page < pages);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    listView.setRefreshing(false);
                }
            });
        }
    }
}
