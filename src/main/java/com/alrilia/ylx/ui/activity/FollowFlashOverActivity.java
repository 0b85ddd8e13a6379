/*
 * Shows the signed-in user's followed masters or collected tests in one paged list, switched by a
 * radio group. Each switch calls show, which gives the same CommonRefreshView a new adapter and a
 * new PageLoader and loads page 1, so the loader field always holds the loader for the visible
 * tab. Tapping a row's child view cancels that follow or collection through cancel, which on
 * success toasts the server message and reloads page 1 of the current loader. Every request
 * carries uid and token from UserHelp through userMap.
 */
package com.alrilia.ylx.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.alrilia.ylx.R;
import com.alrilia.ylx.adapter.ConnectionFlashTest;
import com.alrilia.ylx.adapter.MasterListAdapter;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.ConnectionTcBean;
import com.alrilia.ylx.bean.MasterListItem;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.utils.PageLoader;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 我的关注(我的页的关注一行): 关注的大师(可取消关注)和收藏的同测(可取消收藏), get_collect_list 分页
 */
public class FollowFlashOverActivity extends BaseActivity {
    private CommonRefreshView listView;
    /**
     * Replaced on every tab switch; cancel reloads whichever loader is current, so a cancel always
     * refreshes the visible tab.
     */
    private PageLoader loader;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.follow_flash_over);
        listView = (CommonRefreshView) findViewById(R.id.common_refresh_view);
        ((RadioGroup) findViewById(R.id.follow_tabs)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.follow_masters) {
                    showMasters();
                } else {
                    showTests();
                }
            }
        });
        // The masters list is loaded directly at start, because the radio listener only fires when
        // the checked button changes.
        showMasters();
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("我的关注");
    }

    /**
     * A new map is built for each request, so keys added for one call (muid, did, act, p) never
     * carry over into another.
     */
    private Map<String, String> userMap() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        return map;
    }

    private void showMasters() {
        MasterListAdapter adapter = new MasterListAdapter(null);
        adapter.setFollowGo();
        // The "1" is both sent as the act parameter and used inside call to choose
        // getFollowOrConnection over getConnection.
        show("1", adapter);
    }

    private void showTests() {
        show("2", new ConnectionFlashTest());
    }

    /**
     * 分页显示一种关注(act 1 大师, 2 同测); 点一行的取消, 取消关注这位大师或取消收藏这个同测
     */
    private void show(final String act, final BaseQuickAdapter adapter) {
        // The request is chosen from the item's class: a MasterListItem cancels the follow by its
        // UID as muid; any other item is treated as a ConnectionTcBean and its TID is sent as did.
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Map<String, String> map = userMap();
                Object item = adapter.getItem(position);
                if (item instanceof MasterListItem) {
                    map.put("muid", ((MasterListItem) item).getUID());
                    cancel(apiService.cancelAttentionMaster(map));
                } else {
                    map.put("did", ((ConnectionTcBean) item).getTID());
                    // type and act are fixed at "1" for this cancel request to connectionFlash.
                    map.put("type", "1");
                    map.put("act", "1");
                    cancel(apiService.connectionFlash(map));
                }
            }
        });
        loader = new PageLoader(this, listView, adapter) {
            @Override
            protected Call call(int p) {
                Map<String, String> map = userMap();
                map.put("act", act);
                map.put("p", p + "");
                // act "1" goes to getFollowOrConnection and any other act to getConnection; both
                // receive the same uid, token, act and page number p.
                return "1".equals(act) ? apiService.getFollowOrConnection(map) : apiService.getConnection(map);
            }
        };
        // Each tab switch starts again from page 1 rather than keeping the previous tab's
        // position.
        loader.load(1);
    }

    /** 取消一项关注或收藏, 成功后从第 1 页重新取 */
    private void cancel(Call call) {
        executeHttp(call, new HttpCallback() {
            @Override
            public void onSuccess(BaseBean bean) {
                super.onSuccess(bean);
                showToast(bean.getMsg());
                // Reloading from page 1 instead of removing the row locally makes the list match
                // the server after the removal, including later pages.
                loader.load(1);
            }
        });
    }
}
