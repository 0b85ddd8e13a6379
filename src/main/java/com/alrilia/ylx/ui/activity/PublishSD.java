/*
 * Shows a one-field form for writing an order share and posts it with the user's uid and token and
 * the order id taken from the launching intent. onActivityCreate fills the shared form layout and
 * makes this activity the submit button's listener. onClick checks the text and sends it; on
 * success it shows the server's message and closes the screen.
 */
package com.alrilia.ylx.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.MyCustomToolbar;

/**
 * 晒单(extra "doid"): 写下对已完成订单的感受, 以 multipart 提交 orders_share_add
 */
public class PublishSD extends BaseActivity implements View.OnClickListener {
    private EditText input;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.form_activity);
        input = (EditText) findViewById(R.id.form_input);
        input.setHint("说说大师的解答对您的帮助");
        findViewById(R.id.form_submit).setOnClickListener(this);
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("晒单有奖");
    }

    @Override
    public void onClick(View v) {
        String content = input.getText().toString().trim();
        // The text is trimmed before this check, so input of only spaces counts as empty and
        // nothing is sent.
        if (content.isEmpty()) {
            showToast("请输入晒单内容");
            return;
        }
        executeHttp(apiService.publishSD(Orders.textParts("uid", UserHelp.getUid(), "token", UserHelp.getToken(),
                "doid", getIntent().getStringExtra("doid"), "content", content)), new HttpCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                showToast(baseBean.getMsg());
                finish();
            }
        });
    }
}
