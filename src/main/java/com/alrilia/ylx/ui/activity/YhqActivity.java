/*
 * Shows the user's coupons as a paged list. A PageLoader is bound to the refresh view and a
 * YhqAdapter, asks for each page through getAllyhq, and load(1) starts with the first page.
 */
package com.alrilia.ylx.ui.activity;

import android.os.Bundle;

import com.alrilia.ylx.R;
import com.alrilia.ylx.adapter.YhqAdapter;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.BaseList;
import com.alrilia.ylx.bean.PayOrdersData;
import com.alrilia.ylx.utils.PageLoader;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.MyCustomToolbar;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 我的优惠券(未使用的和已过期的), 分页
 */
public class YhqActivity extends BaseActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.score_activity_list);
        // The adapter starts with no data. PageLoader fills it page by page and calls call(p)
        // whenever it needs page p.
        new PageLoader<PayOrdersData.ListBean>(this, (CommonRefreshView) findViewById(R.id.common_refresh_view), new YhqAdapter(null)) {
            @Override
            protected Call<BaseBean<BaseList<PayOrdersData.ListBean>>> call(int p) {
                // Each request carries the logged-in user's uid and token plus the page number as
                // text, e.g. page 3 sends p="3".
                Map<String, String> map = new HashMap<>();
                map.put("uid", UserHelp.getUid());
                map.put("token", UserHelp.getToken());
                map.put("p", p + "");
                return apiService.getAllyhq(map);
            }
        }.load(1);
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("我的优惠券");
    }
}
