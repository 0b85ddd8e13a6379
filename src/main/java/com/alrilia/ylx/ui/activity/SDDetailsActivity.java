/*
 * Loads one order share by the doid extra, renders it, and lets the user like it. onActivityCreate
 * stores doid, wires the like area and calls load. load fetches the details and hands them to
 * show, which fills the avatar, the texts and the image strip. like posts the vote and then calls
 * load again, so the shown count comes from the server rather than from a local increment.
 */
package com.alrilia.ylx.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.SDBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 晒单详情(extra "doid"): get_orders_share_info; 点赞数处点赞(set_divine_share_likenum, 需登录), 之后重新读取点赞数
 */
public class SDDetailsActivity extends BaseActivity {
    /**
     * Read once in onActivityCreate and reused by both load and like.
     */
    private String doid;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sd_details);
        doid = getIntent().getStringExtra("doid");
        findViewById(R.id.x_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                like();
            }
        });
        load();
    }

    private void load() {
        Map<String, String> map = new HashMap<>();
        map.put("doid", doid);
        executeHttp(apiService.getSDDetails(map), new HttpCallback<SDBean>() {
            @Override
            public void onSuccess(BaseBean<SDBean> bean) {
                super.onSuccess(bean);
                show(bean.getData());
            }
        });
    }

    private void show(SDBean share) {
        // The avatar uses rounded options with 10 as the corner value; the target line below joins
        // DPName, ByName and the amount, for example "A · B ￥30".
        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(share.getPhotoURL()), (ImageView) findViewById(R.id.index_item_header_image),
                ImageLoaderUtils.getInstance().getRoundImageLoaderOptions(10));
        ((TextView) findViewById(R.id.index_item_nickname)).setText(share.getNickName());
        ((TextView) findViewById(R.id.index_item_description)).setText(share.getShareContent());
        ((TextView) findViewById(R.id.index_item_target)).setText(share.getDPName() + " · " + share.getByName() + " ￥" + share.getAmount());
        ((TextView) findViewById(R.id.index_item_createTime)).setText(share.getCreateTime());
        ((TextView) findViewById(R.id.index_item_like_likenum)).setText(share.getShareLike());
        LinearLayout images = (LinearLayout) findViewById(R.id.sd_images);
        // show runs again after every successful like, so the old image views are removed first;
        // without this the strip would gain another copy of every image on each reload.
        images.removeAllViews();
        // One ImageView is added per path, in the order the server sends them; adjustViewBounds
        // keeps each image's aspect ratio.
        for (String path : share.getShareImg()) {
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            images.addView(image);
            ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(path), image, ImageLoaderUtils.getInstance().getDefaultImageLoaderOptions());
        }
    }

    private void like() {
        // Nothing is sent unless checkLogin passes.
        if (!checkLogin()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        map.put("doid", doid);
        executeHttp(apiService.sdLike(map), new HttpCallback() {
            @Override
            public void onSuccess(BaseBean bean) {
                super.onSuccess(bean);
                showToast(bean.getMsg());
                load();
            }
        });
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("晒单详情");
    }
}
