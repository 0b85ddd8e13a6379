/*
 * Shows a topic's questions and their replies in a paged list and, for master accounts, a reply
 * bar at the bottom. Tapping a row either opens that question or, for a master on a status "1"
 * row, picks it as the reply target held in replyTo. reply sends the text for that target; on
 * success it clears the target and the input and reloads page 1 through the stored loader.
 */
package com.alrilia.ylx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.BaseList;
import com.alrilia.ylx.bean.TPBean;
import com.alrilia.ylx.bean.TcListBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.utils.PageLoader;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 一个同测专题(KEY)下的提问和大师回复。点一条打开它; 大师点选一条等待回复的提问后可在下方回复
 */
public class TcListActivity extends BaseTcActivity {
    private String tid;
    private EditText replyInput;
    /**
     * Null until a master taps a qualifying row, and reset after each successful reply, so every
     * reply needs a fresh selection.
     */
    private TcListBean replyTo;
    /**
     * Kept as a field so a successful reply can reload the list from page 1.
     */
    private PageLoader<TcListBean> loader;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The parent's setup runs before this layout is set.
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.tc_list_activity);
        tid = getIntent().getStringExtra("KEY");
        replyInput = (EditText) findViewById(R.id.tc_reply_input);
        // The bar is hidden for non-masters, so only masters can reach reply.
        findViewById(R.id.tc_reply_bar).setVisibility(UserHelp.isMaster() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tc_reply_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply();
            }
        });
        final BaseQuickAdapter<TcListBean> adapter = new BaseQuickAdapter<TcListBean>(R.layout.tc_list_item, null) {
            @Override
            protected void convert(BaseViewHolder holder, TcListBean bean) {
                holder.setText(R.id.nickName, bean.getNickName());
                holder.setText(R.id.createTime, bean.getCreateTime());
                holder.setText(R.id.anser_reply, TextUtils.isEmpty(bean.getReply()) ? "等待大师回复" : bean.getByName() + "：" + bean.getReply());
            }
        };
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TcListBean bean = adapter.getItem(position);
                // For a master, a status "1" row becomes the reply target and only changes the
                // input hint. Every other row, and every row for a non-master, opens the detail
                // screen with this topic's id and the row's id.
                if (UserHelp.isMaster() && "1".equals(bean.getStatus())) {
                    replyTo = bean;
                    replyInput.setHint("回复 " + bean.getNickName());
                } else {
                    startActivity(new Intent(mContext, TcAnserUserMasterActivity.class).putExtra("KEY", tid).putExtra("id", bean.getID()));
                }
            }
        });
        loader = new PageLoader<TcListBean>(this, (CommonRefreshView) findViewById(R.id.common_refresh_view), adapter) {
            @Override
            protected Call<BaseBean<BaseList<TcListBean>>> call(int p) {
                Map<String, String> map = new HashMap<>();
                map.put("tid", tid);
                map.put("p", p + "");
                return apiService.getTcListData(map);
            }
        };
        loader.load(1);
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle(getIntent().getStringExtra("title"));
    }

    private void reply() {
        String content = replyInput.getText().toString().trim();
        // replyTo is checked before the content, so with no selection the typed text is kept and
        // the selection prompt is shown.
        if (replyTo == null) {
            showToast("请先点选一条等待回复的提问");
        } else if (TextUtils.isEmpty(content)) {
            showToast("请输入回复内容");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("uid", UserHelp.getUid());
            map.put("token", UserHelp.getToken());
            map.put("id", replyTo.getID());
            map.put("content", content);
            executeHttp(apiService.sendTcReply(map), new HttpCallback<TPBean>() {
                @Override
                public void onSuccess(BaseBean<TPBean> data) {
                    super.onSuccess(data);
                    showToast(data.getMsg());
                    replyTo = null;
                    replyInput.setText("");
                    // Reloads from page 1 so the list is rebuilt from the server's latest data
                    // after the reply.
                    loader.load(1);
                }
            });
        }
    }
}
