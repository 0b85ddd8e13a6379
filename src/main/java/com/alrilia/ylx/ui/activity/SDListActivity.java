/*
 * Lists order shares page by page in a refreshable list and opens a share's details when it is
 * tapped. onActivityCreate builds the row adapter, its click handler and an anonymous PageLoader,
 * then starts loading page 1. The loader asks call for each page number and turns each reply into
 * a page through toPage.
 */
package com.alrilia.ylx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.bean.BaseList;
import com.alrilia.ylx.bean.IndexBean;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.alrilia.ylx.utils.PageLoader;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 用户晒单(首页"晒单"的更多): 全部订单分享, 新的在前, 分页; 点一条打开 SDDetailsActivity(extra "doid")
 */
public class SDListActivity extends BaseActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yi_class_list);
        // Created empty; the adapter is handed to the PageLoader below, which is the only code
        // here that supplies rows.
        final BaseQuickAdapter<IndexBean.ListBean> adapter = new BaseQuickAdapter<IndexBean.ListBean>(R.layout.main_index_item, null) {
            @Override
            protected void convert(BaseViewHolder holder, IndexBean.ListBean share) {
                ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(share.getPhotoURL()), (ImageView) holder.getView(R.id.index_item_header_image),
                        ImageLoaderUtils.getInstance().getRoundImageLoaderOptions(10));
                holder.setText(R.id.index_item_nickname, share.getNickName());
                holder.setText(R.id.index_item_description, share.getShareContent());
                // Unlike the detail screen, the row shows only DPName and the amount with a space
                // between them, for example "X 30".
                holder.setText(R.id.index_item_target, share.getDPName() + " " + share.getAmount());
                holder.setText(R.id.index_item_createTime, share.getCreateTime());
                holder.setText(R.id.index_item_like_likenum, share.getShareLike());
                // The like area is hidden when the count is empty or exactly "0" and shown
                // otherwise; "3" shows it, and so does any other text, even "00".
                holder.getView(R.id.x_layout).setVisibility(TextUtils.isEmpty(share.getShareLike()) || "0".equals(share.getShareLike()) ? View.GONE : View.VISIBLE);
            }
        };
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current data, so doid comes from the row that was
                // tapped.
                startActivity(new Intent(mContext, SDDetailsActivity.class).putExtra("doid", adapter.getItem(position).getDOID()));
            }
        });
        new PageLoader<IndexBean.ListBean>(this, (CommonRefreshView) findViewById(R.id.common_refresh_view), adapter) {
            @Override
            protected Call call(int p) {
                Map<String, String> map = new HashMap<>();
                map.put("p", String.valueOf(p));
                return apiService.getAlxData(map);
            }

            @Override
            protected BaseList<IndexBean.ListBean> toPage(Object data) {
                BaseList<IndexBean.ListBean> page = new BaseList<>();
                page.setPages(((IndexBean) data).getPages());
                page.setList(((IndexBean) data).getList());
                return page;
            }
        }.load(1);
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("用户晒单");
    }
}
