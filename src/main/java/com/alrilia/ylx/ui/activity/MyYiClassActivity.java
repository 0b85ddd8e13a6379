/*
 * Reuses the course list screen for the courses the user has bought. It swaps in its own adapter
 * and sends the base class's request map, with the user's credentials added, to the user-course
 * endpoint.
 */
package com.alrilia.ylx.ui.activity;

import com.alrilia.ylx.adapter.MyYiClassListAdapter;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Map;

import retrofit2.Call;

/**
 * 我的易学堂: 已购买的课程(最近学习的在前), 分页; 点一门课打开课程详情
 */
public class MyYiClassActivity extends YiClassListActivity {

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new MyYiClassListAdapter(null, this);
    }

    @Override
    protected Call getCall(Map<String, String> map) {
        // The map comes from the base class, and uid and token are added to whatever it already
        // holds.
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        return apiService.getCollegeUserCourse(map);
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("我的易学堂");
    }
}
