/*
 * Shows the daily list fragment and, from the toolbar's right button, swaps in the collection
 * fragment while fetching the user's collected items. onActivityCreate places a MrzyListFragment,
 * with its "boolean" argument set to false, into the mrzy_list_layout container. The button
 * handler calls getCollectList, retitles the toolbar and replaces the container's content with the
 * CollectListFragment. getCollectList posts the user id and token with act "3", then puts the
 * parsed items into mrzyListFragment's adapter. It reads that adapter directly, so the adapter
 * must already be set up.
 */
package com.alrilia.ylx.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.bean.CollectListBean;
import com.alrilia.ylx.bean.DailyTheoryBean;
import com.alrilia.ylx.ui.fragment.CollectListFragment;
import com.alrilia.ylx.ui.fragment.MrzyListFragment;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.MyCustomToolbar;

import okhttp3.Call;
import okhttp3.Response;

//mrzy 每日周易
public class Mrzy_Activity extends BaseActivity {

    private MrzyListFragment mrzyListFragment;
    private CollectListFragment collectListFragment;

    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_mrzy_);
        mrzyListFragment = new MrzyListFragment();
        collectListFragment = new CollectListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("boolean", false);
        mrzyListFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.mrzy_list_layout, mrzyListFragment).commit();
    }


    @Override
    protected void initToolbar(final MyCustomToolbar toolbar) {
        toolbar.setTitle("每日周易");
        toolbar.setRightImage(R.mipmap.sc_lb, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCollectList();
                toolbar.setTitle("收藏列表");
                getSupportFragmentManager().beginTransaction().replace(R.id.mrzy_list_layout, collectListFragment).commit();
            }
        });
    }

    private void getCollectList() {
        // The old rows are cleared before the request so the reply replaces them rather than
        // adding to them.
        mrzyListFragment.adapter.getData().clear();
        mrzyListFragment.adapter.notifyDataSetChanged();
        HttpParams params = new HttpParams();
        params.put("uid", UserHelp.getUid());
        params.put("token", UserHelp.getToken());
        params.put("act", "3");

        OkGo.post("https://api.example-app.example/index.php?m=Api&source=android&version=5.41&app=APP_ID&c=Ztm&a=get_collect_list")
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        Gson gson = new Gson();
                        CollectListBean collectListBean = gson.fromJson(body, CollectListBean.class);
                        // Nothing is shown when the response has no data or no list.
                        if (collectListBean.data != null && collectListBean.data.list != null) {
                            // The collect data is written back to JSON and read as a
                            // DailyTheoryBean, so its list comes out in DailyTheoryBean's list
                            // type. Gson matches fields by name, so only fields whose names match
                            // in both beans carry over.
                            String json = gson.toJson(collectListBean.data);
                            DailyTheoryBean dailyTheoryBean = gson.fromJson(json, DailyTheoryBean.class);
                            mrzyListFragment.adapter.notifyDataChangedAfterLoadMore(dailyTheoryBean.list, true);
                            mrzyListFragment.adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
