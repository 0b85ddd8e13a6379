/*
 * Lists one master's sayings page by page, and tapping a saying sends a like. The muid extra is
 * stored in a field that the loader's call(p) reads on every page request. A successful like
 * reloads from page 1, so the new like count appears in the list.
 */
package com.alrilia.ylx.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.MasterSayBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.utils.PageLoader;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 大师说(extra "muid"): 这位大师说过的话, 分页, 新的在前; 点一条给它点赞
 */
public class MasterSayList extends BaseActivity {
    /**
     * Read by call(p) each time a page is fetched, so it must be set before the first load.
     */
    private String muid;
    /**
     * Kept in a field so that like() can reload the list after a successful like.
     */
    private PageLoader<MasterSayBean.Talk> loader;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yi_class_list);
        muid = getIntent().getStringExtra("muid");
        final BaseQuickAdapter<MasterSayBean.Talk> adapter = new BaseQuickAdapter<MasterSayBean.Talk>(R.layout.yi_class_comment_item, null) {
            @Override
            protected void convert(BaseViewHolder holder, MasterSayBean.Talk talk) {
                ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(talk.getPhotoURL()), (ImageView) holder.getView(R.id.ivAvatar));
                holder.setText(R.id.tvName, talk.getByName());
                // The time and the like count share one line, for example "2 minutes ago  赞 3"
                // when the like count is 3.
                holder.setText(R.id.tvTime, talk.getCreateTime() + "  赞 " + talk.getLikeNum());
                holder.setText(R.id.tvContent, talk.getContent());
            }
        };
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Every tap on a row sends a like. Nothing here stops repeated taps on the same
                // saying.
                like(adapter.getItem(position));
            }
        });
        loader = new PageLoader<MasterSayBean.Talk>(this, (CommonRefreshView) findViewById(R.id.common_refresh_view), adapter) {
            @Override
            protected Call call(int p) {
                Map<String, String> map = new HashMap<>();
                map.put("muid", muid);
                map.put("p", String.valueOf(p));
                return apiService.getMasterSayByMuid(map);
            }
        };
        // The adapter, the click listener and muid are all ready before this first load.
        loader.load(1);
    }

    private void like(MasterSayBean.Talk talk) {
        // When checkLogin reports no login, no request is sent.
        if (!checkLogin()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        // The saying is identified by its SID. The user is identified by uid and token.
        map.put("sid", talk.getSID());
        executeHttp(apiService.masterSayLike(map), new HttpCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                showToast(baseBean.getMsg());
                // The whole list is refetched from page 1 rather than one row being updated, so
                // the server's like count replaces the shown one.
                loader.load(1);
            }
        });
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("大师说");
    }
}
