/*
 * Gives topic screens shared rounded-image options and a helper that appends tappable example
 * rows, each showing the asker and the master's reply.
 */
package com.alrilia.ylx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.bean.TcDetailsBean;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 同测各页面的基类: 缩略图的显示参数, 案例(一条提问和大师的回复)行
 */
public abstract class BaseTcActivity extends BaseActivity {
    protected DisplayImageOptions options;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // A subclass that overrides onActivityCreate must call this version, or options stays
        // null.
        options = ImageLoaderUtils.getInstance().getRoundImageLoaderOptions(10);
    }

    /**
     * 把第 i 个案例加进 container(i 为 0 时先清掉上次加载的), 点击打开这条回复
     */
    protected void createAnser(int i, final TcDetailsBean.ExampleBean example, LinearLayout container, String flag) {
        // Callers pass indexes from 0 upward in one pass; index 0 clears the rows of an earlier
        // load so a reload does not duplicate them.
        if (i == 0) {
            container.removeAllViews();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.tc_anser_item, container, false);
        ((TextView) view.findViewById(R.id.anser_user)).setText(example.getNickName() + " 的提问");
        ((TextView) view.findViewById(R.id.anser_reply)).setText(example.getByName() + "：" + example.getReply());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row opens the answer screen with the example's TID as KEY and its ID as id.
                startActivity(new Intent(mContext, TcAnserUserMasterActivity.class)
                        .putExtra("KEY", example.getTID()).putExtra("id", example.getID()));
            }
        });
        container.addView(view);
    }
}
