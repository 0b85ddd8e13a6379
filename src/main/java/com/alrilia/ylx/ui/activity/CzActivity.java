/*
 * Turns the entered amount into fen, checks it and the chosen pay method, then calls
 * requestPingppCharge with a PayRequestInfo. The payment result comes back through
 * onActivityResult, where pingppPaid decides success.
 */
package com.alrilia.ylx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.bean.PayRequestInfo;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.MyCustomToolbar;

/**
 * 余额充值; extra "KEY"(float) 为当前余额。输入金额, 选微信或支付宝, 经 Ping++ 付款
 */
public class CzActivity extends BaseActivity {
    /** Ping++ 订单类型: 余额充值 */
    private static final String PAY_TYPE = "CZ";

    private EditText money;
    private RadioGroup payGroup;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cz_activity);
        ((TextView) findViewById(R.id.cz_balance)).setText("当前余额：¥" + getIntent().getFloatExtra("KEY", 0));
        money = (EditText) findViewById(R.id.cz_money);
        payGroup = (RadioGroup) findViewById(R.id.cz_pay_group);
        findViewById(R.id.cz_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recharge();
            }
        });
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("充值");
    }

    private void recharge() {
        long fen;
        try {
            // Example: "12.5" becomes 1250 fen; empty or non-numeric text throws and falls back to
            // 0.
            fen = Math.round(Double.parseDouble(money.getText().toString()) * 100);
        } catch (NumberFormatException e) {
            fen = 0;
        }
        // Zero, negative and unparseable amounts all end up here.
        if (fen <= 0) {
            showToast("请输入充值金额");
        } else if (payGroup.getCheckedRadioButtonId() == -1) {
            showToast("请选择支付方式");
        } else {
            // Any checked button other than cz_wx selects "alipay"; the -1 check above means that
            // no button is checked.
            String channel = payGroup.getCheckedRadioButtonId() == R.id.cz_wx ? "wx" : "alipay";
            // The amount is sent as a fen string, and the uid is passed twice alongside PAY_TYPE.
            requestPingppCharge(new PayRequestInfo(channel, fen + "", UserHelp.getUid(), PAY_TYPE, UserHelp.getUid(), UserHelp.getToken()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that pingppPaid accepts shows the toast and closes the screen; any other
        // result leaves it open.
        if (pingppPaid(requestCode, resultCode, data)) {
            showToast("充值成功");
            finish();
        }
    }
}
