/*
 * Lists courses a page at a time. onActivityCreate builds the row adapter from createAdapter,
 * wires row clicks, and hands the adapter to a PageLoader whose call(p) puts the page number in a
 * map and passes it to getCall. getCall adds the catId and type extras from the intent and sends
 * the request, so a subclass can change the rows or the request by overriding createAdapter or
 * getCall.
 */
package com.alrilia.ylx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.bean.MyYiClassItem;
import com.alrilia.ylx.bean.YiClassItem;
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
 * 易学堂课程列表: 一个分类(extra catId)或一种课程(extra type: "1" 音频, "2" 视频)的课程, 分页;
 * 点一门课(登录后)打开课程详情. 标题是 extra title.
 */
public class YiClassListActivity extends BaseActivity {
    /**
     * Created by createAdapter in onActivityCreate; the click listener reads rows back from it.
     */
    protected BaseQuickAdapter adapter;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yi_class_list);
        adapter = createAdapter();
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The detail page opens only when checkLogin returns true, and it gets the row's
                // CID as extra "cid".
                if (checkLogin()) {
                    MyYiClassItem item = (MyYiClassItem) adapter.getItem(position);
                    startActivity(new Intent(mContext, YiClassDetailActivity.class).putExtra("cid", item.getCID()));
                }
            }
        });
        new PageLoader(this, (CommonRefreshView) findViewById(R.id.common_refresh_view), adapter) {
            @Override
            protected Call call(int p) {
                Map<String, String> map = new HashMap<>();
                map.put("p", String.valueOf(p));
                return getCall(map);
            }
        }.load(1);
    }

    /**
     * 课程行: 封面、类型图标、标题、讲师、价格和购买人数
     */
    protected BaseQuickAdapter createAdapter() {
        return new BaseQuickAdapter<YiClassItem>(R.layout.my_yi_class_list_item, null) {
            @Override
            protected void convert(BaseViewHolder holder, YiClassItem item) {
                // The cover is drawn with rounded corners (13 is passed to the round options). A
                // type of "2" gets the sp_tu icon, and any other value, null included, gets yy_tu.
                ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(item.getPhotoUrl()), (ImageView) holder.getView(R.id.ivPhoto),
                        ImageLoaderUtils.getInstance().getRoundImageLoaderOptions(13));
                ((ImageView) holder.getView(R.id.ivType)).setImageResource("2".equals(item.getType()) ? R.drawable.sp_tu : R.drawable.yy_tu);
                holder.setText(R.id.tvTitle, item.getTitle());
                holder.setText(R.id.tvDuration, "主讲:" + item.getByName());
                // e.g. price 99 and 12 buyers give "¥99  12人已购", with two spaces between the
                // parts.
                holder.setText(R.id.tvLastTime, "¥" + item.getPrice() + "  " + item.getBuyNum() + "人已购");
            }
        };
    }

    protected Call getCall(Map<String, String> map) {
        String catId = getIntent().getStringExtra("catId");
        String type = getIntent().getStringExtra("type");
        // Each extra is sent only when present, so a launch with catId alone, type alone, both or
        // neither all work; with neither, only the page is sent.
        if (catId != null) {
            map.put("catId", catId);
        }
        if (type != null) {
            map.put("type", type);
        }
        return apiService.getCollegeCourseList(map);
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle(getIntent().getStringExtra("title"));
    }
}
