/*
 * Takes a birth date, a birthplace and an optional note for booking one service of a master. It
 * sends them with uid, token and the muid and dpid extras as text parts of a multipart request. On
 * success it opens payment for the new order and closes with RESULT_OK.
 */
package com.alrilia.ylx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.OrdersBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.MyCustomToolbar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 预约大师的一项服务(extra "muid"、"dpid"): 填出生日期、出生地和补充说明, 以 multipart 提交 orders_add,
 * 下单成功后带新订单号去付款
 */
public class Orders extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.orders);
        findViewById(R.id.orders_submit).setOnClickListener(this);
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("填写订单");
    }

    /**
     * Returns the trimmed text of the view with the given id, so input made only of spaces counts
     * as empty.
     */
    private String input(int id) {
        return ((TextView) findViewById(id)).getText().toString().trim();
    }

    /** multipart 的文字部分: 名字和值交替给出 */
    static Map<String, RequestBody> textParts(String... namesAndValues) {
        Map<String, RequestBody> parts = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            parts.put(namesAndValues[i], RequestBody.create(MediaType.parse("text/plain"), namesAndValues[i + 1]));
        }
        return parts;
    }

    @Override
    public void onClick(View v) {
        // Birth date and birthplace are required and checked in that order, so only the first
        // missing one is reported. The note may be empty.
        if (input(R.id.orders_birthday).isEmpty()) {
            showToast("请输入出生日期");
        } else if (input(R.id.orders_address).isEmpty()) {
            showToast("请输入出生地");
        } else {
            executeHttp(apiService.orders(textParts("uid", UserHelp.getUid(), "token", UserHelp.getToken(),
                    "muid", getIntent().getStringExtra("muid"), "dpid", getIntent().getStringExtra("dpid"),
                    "birthday", input(R.id.orders_birthday), "birth_address", input(R.id.orders_address),
                    "content", input(R.id.orders_content))), new HttpCallback() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    super.onSuccess(baseBean);
                    // The response data is cast to OrdersBean, and its DOID is the order that
                    // PayActivity charges.
                    startActivity(new Intent(mContext, PayActivity.class).putExtra("doid", ((OrdersBean) baseBean.getData()).getDOID()));
                    // The booking screen reports RESULT_OK to its caller while payment opens on
                    // top.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }
}
