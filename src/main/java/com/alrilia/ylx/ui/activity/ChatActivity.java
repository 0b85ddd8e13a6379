/*
 * Shows a one-to-one chat with the user in extra KEY. History is fetched on open and on pull, and
 * sending posts the trimmed input and then fetches history again. Both requests go to chat-server
 * URLs built from the stored host and port, with the same uid, token and touid parameters.
 */
package com.alrilia.ylx.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alrilia.ylx.R;
import com.alrilia.ylx.adapter.ChatAdapter;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.UserChatDataBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.callback.OnCommonRecyclerRefreshListener;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.MyCustomToolbar;

import java.util.HashMap;
import java.util.Map;

/**
 * 一对一聊天(extra "title" 对方的名字, "KEY" 对方的 uid), 在首页取到的聊天服务器(host、port)上:
 * 打开和下拉时取两人的聊天记录, 发出一条后再取
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created along with the activity, so it exists before setAdapterConfig and before any history
     * arrives.
     */
    private final ChatAdapter<UserChatDataBean.Message> adapter = new ChatAdapter<>();
    private CommonRefreshView refreshView;
    private EditText input;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.chat_activity);
        refreshView = (CommonRefreshView) findViewById(R.id.common_refresh_view);
        refreshView.setAdapterConfig(adapter);
        refreshView.setOnCommonRecyclerRefreshListener(new OnCommonRecyclerRefreshListener() {
            @Override
            public void onPull() {
                getHistory();
            }
        });
        input = (EditText) findViewById(R.id.form_input);
        findViewById(R.id.form_submit).setOnClickListener(this);
        getHistory();
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle(getIntent().getStringExtra("title"));
    }

    /**
     * Builds a fresh map on each call, so the content onClick adds does not leak into later
     * history requests.
     */
    private Map<String, String> params() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        map.put("touid", getIntent().getStringExtra("KEY"));
        return map;
    }

    private void getHistory() {
        // Runs without the loading indicator so pulls stay quiet; each result replaces the whole
        // list rather than appending to it.
        executeHttpNoLoading(apiService.getChatHistoryList(Cfg.getChatUrl("get_chat_history"), params()), new HttpCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                adapter.setNewData(((UserChatDataBean) baseBean.getData()).getList());
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so the pull spinner always stops.
                super.onFinish();
                refreshView.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Input made only of whitespace counts as empty, and nothing is sent.
        if (input.getText().toString().trim().isEmpty()) {
            showToast("请输入消息");
            return;
        }
        Map<String, String> map = params();
        map.put("content", input.getText().toString().trim());
        executeHttp(apiService.powerSendHttp(Cfg.getChatUrl("send_chat_message"), map), new HttpCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                // The input is cleared only after the server accepts the message, so a failed send
                // keeps the text for a retry.
                input.setText("");
                getHistory();
            }
        });
    }
}
