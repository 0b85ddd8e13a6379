/*
 * Shows the signed-in user's collected items as a paged list and lets them cancel a collection
 * from a row. onActivityCreate wires the adapter, the row click handler and the pull and load-more
 * listener, then calls refresh, which resets mPage to 1, empties the rows and calls getCollect.
 * getCollect sends uid, token, act "3" and the page number, then appends the returned list or
 * closes load-more. A cancel goes through userCollect as a separate form post, and a success
 * reloads from page 1. mPage is shared by refresh, onLoad and getCollect's callbacks, and
 * unCollectDidList is shared by the click handler and userCollect's error callback.
 */
package com.alrilia.ylx.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.alrilia.ylx.R;
import com.alrilia.ylx.adapter.CollectListAdapter;
import com.alrilia.ylx.adapter.IndexItemDecoration;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.base.BaseFragment;
import com.alrilia.ylx.bean.DailyTheoryBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.callback.OnCommonRecyclerRefreshListener;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.MyCustomToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Lists the user's collected items. Tapping a row's iv_01 child cancels that collection, and a did
 * can be sent for cancelling only once per fragment, unless that request fails.
 */
public class CollectListFragment extends BaseFragment {
    /**
     * Created with null data in onActivityCreate. Rows arrive only through
     * notifyDataChangedAfterLoadMore in getCollect, and refresh clears them in place.
     */
    public CollectListAdapter adapter;

    @BindView(R.id.common_refresh_view)
    CommonRefreshView commonRefreshView;

    /**
     * The next page to request, starting at 1. refresh sets it to 1, onLoad adds one, and a failed
     * getCollect takes one off while it is above 1.
     */
    private int mPage = 1;
    /**
     * The body of the latest successful list response, replaced on each success and read only
     * inside that callback.
     */
    private DailyTheoryBean dailyTheoryBean;

    /**
     * Holds the dids already sent for cancelling. An entry is added whatever the server answers
     * and is removed only when the request fails, so refresh does not unblock it.
     */
    private ArrayList<String>  unCollectDidList =new ArrayList<String>();
    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        adapter = new CollectListAdapter(null);

        // The position reported by the adapter indexes getData() directly to find the row's item.
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_01://收藏
                        String did = CollectListFragment.this.adapter.getData().get(position).ID;
                        if(unCollectDidList.contains(did)){
                            showToast("对不起,该收藏已被取消,不可重复点击,请刷新数据");
                            return;
                        }
                        // The did is recorded right after the request is sent, so a second tap on
                        // the same row is refused while this one is still pending.
                        userCollect("1",did);
                        unCollectDidList.add(did);
                        break;
                    default:
                        break;
                }
            }
        });

        commonRefreshView.addItemDecoration(new IndexItemDecoration(activity,LinearLayoutManager.VERTICAL,false));

        commonRefreshView.setLayoutManager(new LinearLayoutManager(activity));

        commonRefreshView.setOnCommonRecyclerRefreshListener(new OnCommonRecyclerRefreshListener() {

            @Override
            public void onLoad() {
                super.onLoad();
                // The counter advances before the request is made, and steps back if it fails.
                mPage++;
                getCollect();
            }

            @Override
            public void onPull() {
                super.onPull();
                refresh();
            }
        });
        // The adapter is attached and the spinner turned on before the first load, and
        // getCollect's onFinish turns the spinner off again.
        commonRefreshView.setAdapterConfig(adapter);
        commonRefreshView.setRefreshing(true);
        refresh();
    }


    /**
     * Does nothing until onActivityCreate has built the adapter. The dids in unCollectDidList are
     * left as they are, so rows already cancelled stay blocked after a reload.
     */
    public void refresh(){
        if(adapter!=null){
            mPage = 1;
            showProgress();
            // Clears the adapter's own list in place, so the old rows are gone before page 1 is
            // requested.
            if (adapter.getData()!=null&&adapter.getData().size() > 0) adapter.getData().clear();
            adapter.notifyDataSetChanged();
            getCollect();
        }
    }
    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("收藏列表");
    }

    @Override
    protected View onCreateV(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mrzy_list_fragment,null);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Sends uid, token, did, type "2" and act as form fields. Only act "1" has a success action
     * here: a toast and a reload from page 1.
     */
    public  void userCollect(final String  act,final String did){//act=1取消收藏
        HttpParams params = new HttpParams();
        params.put("uid", UserHelp.getUid());
        params.put("token",UserHelp.getToken());
        params.put("did",did);
        params.put("type","2");
        params.put("act",act);

        OkGo.post("https://api.app.example/index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=set_user_collect").params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The response string s is not parsed, so any reply that reaches onSuccess counts
                // as a cancelled collection.
                if(act.equals("1")){
                    showToast("取消收藏成功");
                    refresh();
                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Taking the did back out lets the same row be tapped again after a failed
                // request.
                unCollectDidList.remove(did);
            }
        });
    }

    /**
     * Builds the query map from the stored uid and token, act "3" and mPage as a string. For
     * example, page 2 sends p = "2".
     */
    public void getCollect(){
        Map<String, String> map = new HashMap<>();
        map.put("uid",UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        map.put("act", "3");
        map.put("p", mPage + "");
        retrofit2.Call<BaseBean<DailyTheoryBean>> call = apiService.getCollectList(map);
        executeHttpNoLoading(call, new HttpCallback<DailyTheoryBean>(){

            @Override
            public void onSuccess(BaseBean<DailyTheoryBean> data) {
                super.onSuccess(data);
                dailyTheoryBean = data.getData();
                // The page size is the number of items returned, and 0 when the body or its list
                // is null.
                adapter.setPageSize(dailyTheoryBean==null?0:dailyTheoryBean.list==null?0:dailyTheoryBean.list.size());
                // Once the counter passes the server's page count, or the response has no data,
                // load-more closes with nothing appended. For example, pages = 3 and mPage = 4 ends
                // the list.
                if(dailyTheoryBean==null||mPage>dailyTheoryBean.pages){
                    adapter.notifyDataChangedAfterLoadMore(false);
                }else{
                    // A present but null list appends nothing and does not close load-more.
                    if(dailyTheoryBean.list!=null){
                        adapter.notifyDataChangedAfterLoadMore(dailyTheoryBean.list,true);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Page 1 is never stepped below, so a failed first load or a failed refresh keeps
                // mPage at 1.
                if (mPage > 1) {
                    mPage--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after either outcome, so the pull spinner is turned off whether the request
                // succeeded or failed.
                if (commonRefreshView.isRefreshing()) {
                    commonRefreshView.setRefreshing(false);
                }
            }
        });
    }

}
