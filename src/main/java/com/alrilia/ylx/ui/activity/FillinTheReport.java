/*
 * Builds one checkbox per report tag from the OrderDetailBean in extra KEY. On submit it sends the
 * order's DOID, the checked tags and the trimmed text, and closes on success.
 */
package com.alrilia.ylx.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.OrderDetailBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.MyCustomToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大师对订单的报告(extra "KEY" = OrderDetailBean): 勾选类别(ReportTags), 写明情况, 提交 create_orders_report
 */
public class FillinTheReport extends BaseActivity implements View.OnClickListener {
    private final List<CheckBox> tags = new ArrayList<>();
    private OrderDetailBean bean;
    private EditText input;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.form_activity);
        // The bean must be present, because it is dereferenced right away.
        bean = (OrderDetailBean) getIntent().getSerializableExtra("KEY");
        LinearLayout fields = (LinearLayout) findViewById(R.id.form_fields);
        // A null tag list just leaves no checkboxes.
        if (bean.getReportTags() != null) {
            for (String tag : bean.getReportTags()) {
                CheckBox box = new CheckBox(this);
                box.setText(tag);
                // Inserting at tags.size() keeps the boxes in tag order, ahead of the layout's
                // existing children.
                fields.addView(box, tags.size());
                tags.add(box);
            }
        }
        input = (EditText) findViewById(R.id.form_input);
        input.setHint("写明情况");
        findViewById(R.id.form_submit).setOnClickListener(this);
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("填写报告");
    }

    @Override
    public void onClick(View v) {
        String content = input.getText().toString().trim();
        // Checked tags alone are not enough; the text is required.
        if (content.isEmpty()) {
            showToast("请输入报告内容");
            return;
        }
        List<CharSequence> checked = new ArrayList<>();
        for (CheckBox box : tags) {
            if (box.isChecked()) {
                checked.add(box.getText());
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        map.put("doid", bean.getInfo().getDOID());
        // Example: checking A and C gives "A,C"; with none checked, an empty string is sent.
        map.put("tags", TextUtils.join(",", checked));
        map.put("content", content);
        executeHttp(apiService.submitReport(map), new HttpCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                // The server's message is shown before the screen closes.
                showToast(baseBean.getMsg());
                finish();
            }
        });
    }
}
