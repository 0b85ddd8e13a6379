/*
 * Shows the order shares for the master given in extra muid, reusing a course list layout and a
 * comment row layout. Refreshing is disabled, so the list is filled only once: one request carries
 * only muid, and on success the adapter's data is replaced with the returned list.
 */
package com.alrilia.ylx.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.IndexBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户晒单(extra "muid"): 在这位大师处下单的用户晒出的订单(get_orders_share_list 的第一页), 新的在前
 */
public class AlxActivity extends BaseActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yi_class_list);
        CommonRefreshView refreshView = (CommonRefreshView) findViewById(R.id.common_refresh_view);
        // With refresh off, no pull gesture re-runs the request; the list is loaded only when the
        // screen is created.
        refreshView.setEnabled(false);
        final BaseQuickAdapter<IndexBean.ListBean> adapter = new BaseQuickAdapter<IndexBean.ListBean>(R.layout.yi_class_comment_item, null) {
            @Override
            protected void convert(BaseViewHolder holder, IndexBean.ListBean share) {
                ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(share.getPhotoURL()), (ImageView) holder.getView(R.id.ivAvatar));
                // Example: nickname A, DPName B and amount 50 show as "A · B 50".
                holder.setText(R.id.tvName, share.getNickName() + " · " + share.getDPName() + " " + share.getAmount());
                holder.setText(R.id.tvTime, share.getCreateTime());
                holder.setText(R.id.tvContent, share.getShareContent());
            }
        };
        refreshView.setAdapterConfig(adapter);
        Map<String, String> map = new HashMap<>();
        map.put("muid", getIntent().getStringExtra("muid"));
        executeHttp(apiService.getAlxData(map), new HttpCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                // The raw callback type means the data is cast to IndexBean, and the whole
                // returned list replaces whatever was shown.
                adapter.setNewData(((IndexBean) baseBean.getData()).getList());
            }
        });
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("用户晒单");
    }
}
