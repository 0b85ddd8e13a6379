/*
 * Lists posts page by page. With no muid extra it shows the logged-in user's own posts and offers
 * two buttons for writing a new one. With muid it shows that master's posts. The muid field
 * chooses both the request and the title. Results from the publish screens either reload page 1 or
 * are passed back to this screen's caller.
 */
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
 * 帖子列表: 没有 extra 时是登录用户自己的帖子, 下方可去发帖(选择问题或自定义问题); extra "muid" 时是这位大师的帖子。
 * 点一行打开帖子
 */
public class MyInteractionBa extends BaseActivity implements View.OnClickListener {
    /** 发帖页的请求码; 我的页签也用它打开本页, 首页页签的 onActivityResult 按它处理积分不足(2017) */
    public static final int REQUEST_PUBLISH = 18;
    /**
     * Null means "my posts". It decides the request, the visibility of the ask bar and the title.
     */
    private String muid;
    private PageLoader<YCQBannerBean> loader;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.my_interaction_ba);
        muid = getIntent().getStringExtra("muid");
        final InteractionBa adapter = new InteractionBa(null);
        // Posts are opened by a child-view click, not a whole-row click, so only the child views
        // the InteractionBa adapter makes clickable respond.
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                startActivity(new Intent(mContext, YcqDescriptionActivity.class).putExtra("KEY", adapter.getItem(position).getBID()));
            }
        });
        loader = new PageLoader<YCQBannerBean>(this, (CommonRefreshView) findViewById(R.id.common_refresh_view), adapter) {
            @Override
            protected Call<BaseBean<BaseList<YCQBannerBean>>> call(int p) {
                // The user's own posts need uid and token. A master's posts are fetched by muid
                // alone.
                return muid == null ? apiService.getMyInteractionBa(p, UserHelp.getUid(), UserHelp.getToken())
                        : apiService.getMasterInteractionBa(p, muid);
            }
        };
        loader.load(1);
        // The publish buttons appear only on the user's own list. The ask bar stays in its layout
        // state for a master's list.
        if (muid == null) {
            findViewById(R.id.my_interaction_ba_ask_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.my_interaction_ba_ask).setOnClickListener(this);
            findViewById(R.id.my_interaction_ba_ask_custom).setOnClickListener(this);
        }
    }

    /**
     * 发帖页要 extra "dpid"(帖子的一级目录, 默认 "1")
     */
    @Override
    public void onClick(View view) {
        // The ask button opens PublishInteractionBa2. The only other registered view, the
        // custom-question button, opens PublishInteractionBa.
        Class<?> screen = view.getId() == R.id.my_interaction_ba_ask ? PublishInteractionBa2.class : PublishInteractionBa.class;
        startActivityForResult(new Intent(this, screen).putExtra("dpid", "1"), REQUEST_PUBLISH);
    }

    /**
     * 发帖成功(RESULT_OK, "refresh")后重新取第 1 页; 积分不足(2017, "msg")时带着结果回到主页, 由首页页签提示
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload needs both RESULT_OK and a true "refresh" flag. An OK result without that extra
        // changes nothing.
        if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("refresh", false)) {
            loader.load(1);
        } else if (resultCode == 2017) {
            // The 2017 result and its data, including "msg", are handed unchanged to whoever
            // started this screen, and this screen closes.
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle(muid == null ? "我的帖子" : "大师的帖子");
    }
}
