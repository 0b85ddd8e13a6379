/*
 * Builds a review form at runtime: three labelled star bars inserted at the top of a generic form
 * layout, a text box and a submit button. On submit it sends the doid and muid extras, each bar's
 * whole-star rating under its field name, and the trimmed text, then shows the server message and
 * closes on success.
 */
package com.alrilia.ylx.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.MyCustomToolbar;

import java.util.HashMap;
import java.util.Map;

/**
 * 评价订单(extra "doid"、"muid"): 服务态度、响应速度、准确程度各 1 到 5 星, 写下评价, 提交 reviews_add
 */
public class PjDialog extends BaseActivity implements View.OnClickListener {
    /**
     * ITEMS, FIELDS and bars share indexes, so label i is sent under FIELDS[i].
     */
    private static final String[] ITEMS = {"服务态度", "响应速度", "准确程度"};
    private static final String[] FIELDS = {"manner", "respond", "precision"};
    /**
     * Sized from ITEMS, so adding a criterion needs a matching FIELDS entry.
     */
    private final RatingBar[] bars = new RatingBar[ITEMS.length];
    private EditText input;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.form_activity);
        LinearLayout fields = (LinearLayout) findViewById(R.id.form_fields);
        for (int i = 0; i < ITEMS.length; i++) {
            TextView label = new TextView(this);
            label.setText(ITEMS[i]);
            // Label i goes to index 2i and its bar to 2i+1. For i = 0, 1 and 2 this fills indexes
            // 0 to 5, so the criteria come before the views the layout already holds.
            fields.addView(label, i * 2);
            bars[i] = new RatingBar(this);
            bars[i].setNumStars(5);
            // Whole-star steps plus the int cast below mean a full rating is sent as "5", not
            // "5.0".
            bars[i].setStepSize(1);
            // Every bar starts at five stars, so an untouched bar sends 5.
            bars[i].setRating(5);
            fields.addView(bars[i], i * 2 + 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        input = (EditText) findViewById(R.id.form_input);
        input.setHint("写下您的评价");
        findViewById(R.id.form_submit).setOnClickListener(this);
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("发表评论");
    }

    @Override
    public void onClick(View v) {
        String content = input.getText().toString().trim();
        // The text is required. Ratings are always sent, because the bars cannot be left unset.
        if (content.isEmpty()) {
            showToast("请输入评价内容");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        map.put("doid", getIntent().getStringExtra("doid"));
        map.put("muid", getIntent().getStringExtra("muid"));
        for (int i = 0; i < FIELDS.length; i++) {
            map.put(FIELDS[i], String.valueOf((int) bars[i].getRating()));
        }
        map.put("content", content);
        executeHttp(apiService.submitOrderPj(map), new HttpCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                showToast(baseBean.getMsg());
                // The form closes only on success. After a failure it stays open with the input
                // kept.
                finish();
            }
        });
    }
}
