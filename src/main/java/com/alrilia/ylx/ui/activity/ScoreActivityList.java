/*
 * Shows the user's points history as a paged list, with an optional current-points line above it.
 * The line appears only when the launcher passes the KEY extra. The list comes from an anonymous
 * PageLoader that requests each page with the user's uid and token, starting from page 1; no
 * toPage override is needed because the call already returns a BaseList page.
 */
package com.alrilia.ylx.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.adapter.ScoreListAdapter;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.BaseList;
import com.alrilia.ylx.bean.ScoreListItem;
import com.alrilia.ylx.utils.PageLoader;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.MyCustomToolbar;

import retrofit2.Call;

/**
 * 积分记录; extra "KEY"(int) 为当前积分, 有时显示在列表上方
 */
public class ScoreActivityList extends BaseActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.score_activity_list);
        // Without KEY the total view keeps whatever state the layout gives it; with KEY = 120 it
        // reads "当前积分：120" and is made visible.
        if (getIntent().hasExtra("KEY")) {
            TextView total = (TextView) findViewById(R.id.score_total);
            total.setText("当前积分：" + getIntent().getIntExtra("KEY", 0));
            total.setVisibility(View.VISIBLE);
        }
        new PageLoader<ScoreListItem>(this, (CommonRefreshView) findViewById(R.id.common_refresh_view), new ScoreListAdapter(null)) {
            @Override
            protected Call<BaseBean<BaseList<ScoreListItem>>> call(int p) {
                return apiService.getScoreList(p, UserHelp.getUid(), UserHelp.getToken());
            }
        }.load(1);
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("积分记录");
    }
}
