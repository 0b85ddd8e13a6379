/*
 * Loads the chat history for the order named by the "doid" extra once and shows it in a
 * ChatAdapter list. Pull-to-refresh is turned off, so the single request made in onActivityCreate
 * is the only load; the response data is cast to ChatListData and its list replaces the adapter
 * contents.
 */
package com.alrilia.ylx.ui.activity;

import android.os.Bundle;

import com.alrilia.ylx.R;
import com.alrilia.ylx.adapter.ChatAdapter;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.ChatListData;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.MyCustomToolbar;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单的历史记录(extra "doid"): 下单用户与大师之间的聊天记录
 */
public class LSActivity extends BaseActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yi_class_list);
        CommonRefreshView refreshView = (CommonRefreshView) findViewById(R.id.common_refresh_view);
        // Disabled because no pull listener is set; the list has no reload path.
        refreshView.setEnabled(false);
        final ChatAdapter adapter = new ChatAdapter();
        refreshView.setAdapterConfig(adapter);
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        map.put("doid", getIntent().getStringExtra("doid"));
        executeHttp(apiService.getLSList(map), new HttpCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                // The cast requires getLSList's data to be a ChatListData; any other type would
                // throw ClassCastException here.
                adapter.setNewData(((ChatListData) baseBean.getData()).getList());
            }
        });
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("历史记录");
    }
}
