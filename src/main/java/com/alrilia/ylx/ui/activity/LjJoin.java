package com.alrilia.ylx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.PayRequestInfo;
import com.alrilia.ylx.bean.TPBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.pingplusplus.android.Pingpp;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 立即参加同测: type 1 单独购买, 2、3 参加几人团; KEY 为专题的 Btype, tid 为专题, content 为提问内容。
 * 先在服务器上报名, 得到待支付的提问, 再用微信或支付宝经 Ping++ 付款
 */
public class LjJoin extends BaseActivity {
    /** Ping++ 订单类型: 同测 */
    private static final String PAY_TYPE = "TC";
    private static final String PINGPP_URL = "http://api.payserver.example/index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=index&c=Pingpp&m=ZTM";

    private int type;
    private RadioGroup payGroup;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.lj_join);
        type = getIntent().getIntExtra("type", 1);
        ((TextView) findViewById(R.id.lj_join_type)).setText(type == 1 ? "单独购买" : type + "人团");
        ((TextView) findViewById(R.id.lj_join_content)).setText(getIntent().getStringExtra("content"));
        payGroup = (RadioGroup) findViewById(R.id.lj_join_pay_group);
        findViewById(R.id.lj_join_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                join();
            }
        });
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("立即参加");
    }

    private void join() {
        if (!checkLogin()) {
            return;
        }
        int checked = payGroup.getCheckedRadioButtonId();
        if (checked == -1) {
            showToast("请选择支付方式");
            return;
        }
        final String channel = checked == R.id.lj_join_wx ? "wx" : "alipay";
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        map.put("tid", getIntent().getStringExtra("tid"));
        map.put("type", type + "");
        map.put("btype", getIntent().getIntExtra("KEY", 0) + "");
        executeHttp(apiService.sendTcReply(map), new HttpCallback<TPBean>() {
            @Override
            public void onSuccess(BaseBean<TPBean> data) {
                super.onSuccess(data);
                pay(channel, data.getData());
            }
        });
    }

    /**
     * 向 Ping++ 服务端申请支付凭据(金额以分为单位, body 为待支付的提问 id), 再交给 Ping++ 付款
     */
    private void pay(String channel, TPBean topic) {
        String amount = String.valueOf(Math.round(Float.parseFloat(topic.getAmount()) * 100));
        PayRequestInfo info = new PayRequestInfo(channel, amount, topic.getID(), PAY_TYPE, UserHelp.getUid(), UserHelp.getToken());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(info));
        showProgress(false);
        Cfg.getHttpClient().newCall(new Request.Builder().url(PINGPP_URL).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onCharge(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                onCharge(response.body().string());
            }
        });
    }

    private void onCharge(final String charge) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                if (TextUtils.isEmpty(charge)) {
                    showToast("交易失败！");
                } else {
                    Pingpp.createPayment(LjJoin.this, charge, "YOUR_WX_APP_ID");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK) {
            String result = data.getStringExtra("pay_result");
            if ("success".equals(result)) {
                showToast("支付成功");
                startActivity(new Intent(this, MyTcActivity.class));
                finish();
            } else {
                showToast("cancel".equals(result) ? "取消支付" : "支付失败：" + data.getStringExtra("error_msg"));
            }
        }
    }
}
