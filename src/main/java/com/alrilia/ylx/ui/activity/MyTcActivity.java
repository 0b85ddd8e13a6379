/*
 * Lists the user's group tests page by page and sends each row's buttons to a screen chosen by the
 * user's role and the row's payment state. For the left button, masters get the question list for
 * the topic and students get the reply view. For the other button, paid rows open the topic detail
 * and unpaid rows go to joining and paying.
 */
package com.alrilia.ylx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alrilia.ylx.R;
import com.alrilia.ylx.adapter.TcListAdapter;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.BaseList;
import com.alrilia.ylx.bean.MyTcItemBean;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.utils.PageLoader;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 我的同测(get_member_topic_list)。学员: 查看回复、去支付、邀请好友参团; 大师: 查看并回复这个专题下的提问
 */
public class MyTcActivity extends BaseTcActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The base class's setup runs before this screen sets its own layout.
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.mrzy_list_fragment);
        final TcListAdapter adapter = new TcListAdapter();
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                MyTcItemBean bean = adapter.getItem(position);
                // Masters and students share the left button, and UserHelp.isMaster decides which
                // screen it opens.
                if (view.getId() == R.id.left && UserHelp.isMaster()) {
                    startActivity(new Intent(mContext, TcListActivity.class).putExtra("KEY", bean.getTID()).putExtra("title", bean.getTitle()));
                } else if (view.getId() == R.id.left) {
                    startActivity(new Intent(mContext, TcAnserUserMasterActivity.class).putExtra("KEY", bean.getTID()).putExtra("id", bean.getID()));
                } else if ("1".equals(bean.getIsPay())) {
                    startActivity(new Intent(mContext, FlashoverDetails.class).putExtra("KEY", bean.getTID()));
                } else {
                    // Type and btype are parsed as ints, so a non-numeric value throws
                    // NumberFormatException on tap.
                    startActivity(new Intent(mContext, LjJoin.class).putExtra("type", Integer.parseInt(bean.getType()))
                            .putExtra("KEY", Integer.parseInt(bean.getBtype())).putExtra("tid", bean.getTID())
                            .putExtra("content", bean.getDescription()));
                }
            }
        });
        new PageLoader<MyTcItemBean>(this, (CommonRefreshView) findViewById(R.id.common_refresh_view), adapter) {
            @Override
            protected Call<BaseBean<BaseList<MyTcItemBean>>> call(int p) {
                Map<String, String> map = new HashMap<>();
                map.put("uid", UserHelp.getUid());
                map.put("token", UserHelp.getToken());
                // The page number is sent as a string alongside uid and token.
                map.put("p", p + "");
                return apiService.getTcList(map);
            }
        }.load(1);
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("我的同测");
    }
}
