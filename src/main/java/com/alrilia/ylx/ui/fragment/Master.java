/*
 * Shows the full master list inside a fragment whose whole layout is one CommonRefreshView. The
 * listing itself is handed to MasterList.showMasters once the activity exists.
 */
package com.alrilia.ylx.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseFragment;
import com.alrilia.ylx.ui.activity.MasterList;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.MyCustomToolbar;

/**
 * 全部大师(MasterAllListActivity 里): get_master_list, 分页; 点一位打开大师详情
 */
public class Master extends BaseFragment {
    private CommonRefreshView refreshView;

    /**
     * Each call returns a fresh fragment with no arguments.
     */
    public static Master getInstance() {
        return new Master();
    }

    @Override
    protected View onCreateV(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a CommonRefreshView for this cast to hold; the view is kept
        // for showMasters.
        refreshView = (CommonRefreshView) inflater.inflate(R.layout.activity_yi_class_list, container, false);
        return refreshView;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        MasterList.showMasters(activity, refreshView, null);
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("全部大师");
    }
}
