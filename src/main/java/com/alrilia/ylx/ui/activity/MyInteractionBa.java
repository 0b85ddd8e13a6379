package com.alrilia.ylx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alrilia.ylx.R;
import com.alrilia.ylx.adapter.InteractionBa;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.BaseList;
import com.alrilia.ylx.bean.YCQBannerBean;
import com.alrilia.ylx.utils.PageLoader;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import retrofit2.Call;

/**
 * 帖子列表: 没有 extra 时是登录用户自己的帖子; extra "muid" 时是这位大师的帖子。点一行打开帖子
 */
public class MyInteractionBa extends BaseActivity {
    private String muid;
    private PageLoader<YCQBannerBean> loader;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.my_interaction_ba);
        muid = getIntent().getStringExtra("muid");
        final InteractionBa adapter = new InteractionBa(null);
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                startActivity(new Intent(mContext, YcqDescriptionActivity.class).putExtra("KEY", adapter.getItem(position).getBID()));
            }
        });
        loader = new PageLoader<YCQBannerBean>(this, (CommonRefreshView) findViewById(R.id.common_refresh_view), adapter) {
            @Override
            protected Call<BaseBean<BaseList<YCQBannerBean>>> call(int p) {
                return muid == null ? apiService.getMyInteractionBa(p, UserHelp.getUid(), UserHelp.getToken())
                        : apiService.getMasterInteractionBa(p, muid);
            }
        };
        loader.load(1);
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle(muid == null ? "我的帖子" : "大师的帖子");
    }
}
