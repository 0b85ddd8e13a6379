/*
 * Shows a paged list of topics and opens the speech screen for a tapped row. getInstance hands out
 * one shared fragment held in a static field. onActivityCreate sets up the adapter, the click
 * handler and the pull and load-more listener, then refresh resets mPage to 1, clears the rows and
 * calls getData. getData sends only the page number and appends the returned list or closes
 * load-more. mPage is shared by refresh, onLoad and the request callbacks.
 */
package com.alrilia.ylx.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrilia.ylx.R;
import com.alrilia.ylx.adapter.DssAdapter;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.base.BaseFragment;
import com.alrilia.ylx.bean.BaseList;
import com.alrilia.ylx.bean.DssBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.callback.OnCommonRecyclerRefreshListener;
import com.alrilia.ylx.ui.activity.DssSpeechActicity;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.MyCustomToolbar;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**倒师说主页面
 */

public class DssFragment extends BaseFragment {

    @BindView(R.id.common_refresh_view)
    CommonRefreshView commonRefreshView;
    private DssAdapter adapter;
    private int mPage = 1;
    private BaseList<DssBean> dssBeanBaseList;
    /**
     * Set by the first getInstance call and returned by every later one for as long as the class
     * stays loaded.
     */
    private static DssFragment fragment;
    private String uid;

    /**
     * Creates the fragment lazily on first use. Later calls return the same object, including its
     * page counter and rows.
     */
    public static DssFragment getInstance() {
        if (fragment == null) {
            fragment = new DssFragment();
        }
        return fragment;
    }

    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        adapter = new DssAdapter(null);
        View header_view = LayoutInflater.from(activity).inflate(R.layout.dss_item, null);
        // Taps on tv_into_zl and on tv_talkabout are handled the same way, and any other child id
        // is ignored.
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.tv_into_zl://点击跳转到倒师说列表
                    case R.id.tv_talkabout:
                            // The speech screen opens only when checkLogin() returns true.
                            if (checkLogin()) {
                                Intent intent = new Intent(activity, DssSpeechActicity.class);
                                // The topic id passed on is read from the tapped item's getTID.
                                intent.putExtra("tid", ((DssBean) adapter.getItem(i)).getTID());
                                // The "uid" extra carries the user's uid only for a master
                                // account. Otherwise it is an empty string.
                                if (UserHelp.isMaster()) {
                                    uid = UserHelp.getUid();
                                } else {
                                    uid = "";
                                }
                                intent.putExtra("uid", uid);
                                // The adapter index of the tapped row is passed on as "position".
                                intent.putExtra("position", i);
                                startActivity(intent);
                            }
                        break;
                }
            }
        });
        commonRefreshView.setLayoutManager(new LinearLayoutManager(activity));
        commonRefreshView.setOnCommonRecyclerRefreshListener(new OnCommonRecyclerRefreshListener() {

            @Override
            public void onLoad() {
                super.onLoad();
                mPage++;
                getData();
            }

            @Override
            public void onPull() {
                super.onPull();
                refresh();
            }
        });
        commonRefreshView.setAdapterConfig(adapter);
        commonRefreshView.setRefreshing(true);
        refresh();
    }

    /**
     * Does nothing before onActivityCreate has created the adapter. Otherwise it shows progress,
     * empties the rows in place and loads page 1.
     */
    public void refresh() {
        if (adapter != null) {
            mPage = 1;
            showProgress();
            if (adapter.getData() != null && adapter.getData().size() > 0) adapter.getData().clear();
            adapter.notifyDataSetChanged();
            getData();
        }
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
    }

    @Override
    protected View onCreateV(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dss_fragment, null);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Returns the bound view, which stays null until onCreateV has run ButterKnife.bind.
     */
    public CommonRefreshView getCommonRefreshView() {
        return commonRefreshView;
    }

    /**
     * Sends no uid or token, only the page number.
     */
    public void getData() {
        Map<String, String> map = new HashMap<>();
        // The page number is sent as a string. onLoad increments it before this call, a failed
        // request steps it back, and refresh resets it to 1.
        map.put("p", "" + mPage);
        Call<BaseBean<BaseList<DssBean>>> call = apiService.getDssTopic(map);
        executeHttpNoLoading(call, new HttpCallback<BaseList<DssBean>>() {
            @Override
            public void onSuccess(BaseBean<BaseList<DssBean>> data) {
                super.onSuccess(data);
                dssBeanBaseList = data.getData();
                // The page size is the size of the returned list, and 0 when the body or the list
                // is null.
                adapter.setPageSize(dssBeanBaseList == null ? 0 : dssBeanBaseList.getList() == null ? 0 : dssBeanBaseList.getList().size());
                // Past the last page the server reports, or with no data, load-more closes without
                // appending. For example, with 5 pages, a request for page 6 ends the list.
                if (dssBeanBaseList == null || mPage > dssBeanBaseList.getPages()) {
                    adapter.notifyDataChangedAfterLoadMore(false);
                } else {
                    // A null list under a valid page appends nothing and leaves load-more open.
                    if (dssBeanBaseList.getList() != null)
                        adapter.notifyDataChangedAfterLoadMore(dssBeanBaseList.getList(), true);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Page 1 is never stepped below, so a failed first load keeps the counter at 1.
                if (mPage > 1) {
                    mPage--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success and after failure, and turns off the pull spinner if it is
                // showing.
                if (commonRefreshView.isRefreshing()) {
                    commonRefreshView.setRefreshing(false);
                }
            }
        });
    }

}
