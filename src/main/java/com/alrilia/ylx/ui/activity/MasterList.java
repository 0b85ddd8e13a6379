/*
 * Shows a paged list of masters, and each row opens that master's detail screen. The list comes
 * from one of three requests. It is a keyword search when a keyword is given, the masters of one
 * service when a dpid is given, and all masters otherwise. The static showMasters methods build
 * the adapter and the PageLoader on whatever BaseActivity and CommonRefreshView they are given, so
 * the activity itself only supplies the layout and the extra.
 */
package com.alrilia.ylx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alrilia.ylx.R;
import com.alrilia.ylx.adapter.MasterListAdapter;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.bean.MasterListItem;
import com.alrilia.ylx.utils.PageLoader;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 提供一项服务的大师(extra "dpid", 首页的服务格子打开): get_master_list_by_dpid, 分页
 */
public class MasterList extends BaseActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yi_class_list);
        // The extra may be absent, and then the null dpid makes the list show all masters.
        showMasters(this, (CommonRefreshView) findViewById(R.id.common_refresh_view), getIntent().getStringExtra("dpid"));
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("大师列表");
    }

    /**
     * 分页的大师列表: dpid 为 null 时是全部大师(get_master_list)。点一位打开 MasterDetail, 带上 dpid 选中这项服务
     */
    public static void showMasters(BaseActivity activity, CommonRefreshView view, String dpid) {
        // A null keyword means the search branch is never taken.
        showMasters(activity, view, dpid, null);
    }

    /**
     * keyword 不为 null 时是按这个词搜到的大师(search_data, act 1)
     */
    public static void showMasters(final BaseActivity activity, CommonRefreshView view, final String dpid, final String keyword) {
        final MasterListAdapter adapter = new MasterListAdapter(null);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The dpid is passed on even for keyword results, where it may be null, so the
                // detail screen gets whatever service context the list was built with.
                activity.startActivity(new Intent(activity, MasterDetail.class)
                        .putExtra("KEY", adapter.getItem(position).getUID()).putExtra("dpid", dpid));
            }
        });
        new PageLoader<MasterListItem>(activity, view, adapter) {
            @Override
            protected Call call(int p) {
                // The keyword takes priority over dpid: when both are set, only the search request
                // is sent and dpid is ignored for loading.
                if (keyword != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("act", "1");
                    map.put("keyword", keyword);
                    map.put("p", String.valueOf(p));
                    return activity.getApiService().getMainSearchMasterList(map);
                }
                // The trailing 0 is passed unchanged to both list requests.
                return dpid == null ? activity.getApiService().getMasterListAll(p, 0) : activity.getApiService().getMasterList(p, dpid, 0);
            }
        }.load(1);
    }
}
