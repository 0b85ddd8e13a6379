/*
 * Fetches one question and its reply under a topic and shows the title, the asker line and the
 * reply. The request is sent once from onActivityCreate with the user's uid and token, the topic
 * id from KEY and the question id from id. The success callback fills three text views.
 */
package com.alrilia.ylx.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.HFBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.MyCustomToolbar;

import java.util.HashMap;
import java.util.Map;

/**
 * 一条同测提问和大师的回复: KEY 为专题 id, id 为这条提问的 id
 */
public class TcAnserUserMasterActivity extends BaseActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.tc_anser_activity);
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        map.put("tid", getIntent().getStringExtra("KEY"));
        map.put("id", getIntent().getStringExtra("id"));
        executeHttp(apiService.getHFData(map), new HttpCallback<HFBean>() {
            @Override
            public void onSuccess(BaseBean<HFBean> data) {
                super.onSuccess(data);
                // An empty reply shows a waiting notice; otherwise byName "M", reply "ok" and
                // replyTime "t" render as "M：ok" with "t" on the next line.
                HFBean bean = data.getData();
                ((TextView) findViewById(R.id.anser_title)).setText(bean.getTitle());
                ((TextView) findViewById(R.id.anser_user)).setText(bean.getNickName() + " 提问于 " + bean.getCreateTime());
                ((TextView) findViewById(R.id.anser_reply)).setText(TextUtils.isEmpty(bean.getReply()) ? "大师还没有回复"
                        : bean.getByName() + "：" + bean.getReply() + "\n" + bean.getReplyTime());
            }
        });
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("查看回复");
    }
}
