/*
 * Signs the user up for a topic and then pays for it. Pressing pay runs join: it requires login
 * and a chosen pay channel, posts the intent extras to sendTcReply, and hands the returned TPBean
 * with the channel to pay. pay converts the amount to cents and passes a PayRequestInfo to
 * requestPingppCharge. The payment result returns in onActivityResult, where pingppPaid decides
 * success; on success MyTcActivity opens and this page closes.
 */
package com.alrilia.ylx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.PayRequestInfo;
import com.alrilia.ylx.bean.TPBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.MyCustomToolbar;

import java.util.HashMap;
import java.util.Map;

/**
 * 立即参加同测: type 1 单独购买, 2、3 参加几人团; KEY 为专题的 Btype, tid 为专题, content 为提问内容。
 * 先在服务器上报名, 得到待支付的提问, 再用微信或支付宝经 Ping++ 付款
 */
public class LjJoin extends BaseActivity {
    /** Ping++ 订单类型: 同测 */
    private static final String PAY_TYPE = "TC";

    private int type;
    private RadioGroup payGroup;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.lj_join);
        // Defaults to 1 when the extra is missing, which the label shows as a single purchase; any
        // other value shows as "N人团", e.g. 3 shows "3人团".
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
        // Nothing is sent until checkLogin passes; it handles the not-logged-in case itself.
        if (!checkLogin()) {
            return;
        }
        int checked = payGroup.getCheckedRadioButtonId();
        // RadioGroup returns -1 when no button is checked.
        if (checked == -1) {
            showToast("请选择支付方式");
            return;
        }
        // Any checked button other than lj_join_wx selects alipay. channel is final because the
        // HTTP callback reads it later.
        final String channel = checked == R.id.lj_join_wx ? "wx" : "alipay";
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        map.put("tid", getIntent().getStringExtra("tid"));
        map.put("type", type + "");
        // KEY is read as an int and sent as text; a missing extra is sent as "0".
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
        // The amount string becomes whole cents: "12.5" gives 1250. Math.round is used instead of
        // a cast because float products can land just below the integer, e.g. 0.29f * 100 is about
        // 28.999998, which rounds to 29 but would truncate to 28.
        String amount = String.valueOf(Math.round(Float.parseFloat(topic.getAmount()) * 100));
        requestPingppCharge(new PayRequestInfo(channel, amount, topic.getID(), PAY_TYPE, UserHelp.getUid(), UserHelp.getToken()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that pingppPaid accepts leads anywhere; any other result leaves the page
        // open after the super call.
        if (pingppPaid(requestCode, resultCode, data)) {
            showToast("支付成功");
            // finish after opening MyTcActivity so Back does not return to the payment form.
            startActivity(new Intent(this, MyTcActivity.class));
            finish();
        }
    }
}
