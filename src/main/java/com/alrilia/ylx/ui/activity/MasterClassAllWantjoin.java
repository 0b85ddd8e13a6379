/*
 * Shows the people signed up for the course given by the "KEY" extra, using a PageLoader on a
 * CommonRefreshView. The loader's call builds a request with cid and page number p to
 * getClassJoinList for each page, and load(1) starts with the first page. The toolbar title uses
 * the "num" extra as given.
 */
package com.alrilia.ylx.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.bean.ClassJoinListBean;
import com.alrilia.ylx.cfg.Cfg;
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
 * 报名了一个课程的人(extra KEY = cid, num = 报名人数), 按 p 分页, 新报名的在前
 */
public class MasterClassAllWantjoin extends BaseActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yi_class_list);
        // final so the anonymous PageLoader can read it when it builds each page's request.
        final String cid = getIntent().getStringExtra("KEY");
        BaseQuickAdapter<ClassJoinListBean> adapter = new BaseQuickAdapter<ClassJoinListBean>(R.layout.yi_class_comment_item, null) {
            @Override
            protected void convert(BaseViewHolder holder, ClassJoinListBean item) {
                ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(item.getPhotoURL()), (ImageView) holder.getView(R.id.ivAvatar));
                holder.setText(R.id.tvName, item.getNickName());
                // The sign-up time is shown as the string the bean returns.
                holder.setText(R.id.tvTime, "报名时间 " + item.getCreateTime());
            }
        };
        // The loader is not kept in a field; nothing in this class calls it again after load(1).
        new PageLoader<ClassJoinListBean>(this, (CommonRefreshView) findViewById(R.id.common_refresh_view), adapter) {
            @Override
            protected Call call(int p) {
                Map<String, String> map = new HashMap<>();
                map.put("cid", cid);
                map.put("p", String.valueOf(p));
                return apiService.getClassJoinList(map);
            }
        }.load(1);
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        // String concatenation turns a missing "num" extra into "null人报名".
        toolbar.setTitle(getIntent().getStringExtra("num") + "人报名");
    }
}
