/*
 * Displays the masters matching the search term in the "KEY" extra by passing the list view and
 * that term to MasterList.showMasters, and uses the same term as the toolbar title.
 */
package com.alrilia.ylx.ui.activity;

import android.os.Bundle;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.MyCustomToolbar;

/**
 * 搜索结果: 按搜索词(extra "KEY")找到的大师, 分页; 点一位打开 MasterDetail
 */
public class MainSearchMasterList extends BaseActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yi_class_list);
        MasterList.showMasters(this, (CommonRefreshView) findViewById(R.id.common_refresh_view), null, getIntent().getStringExtra("KEY"));
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle(getIntent().getStringExtra("KEY"));
    }
}
