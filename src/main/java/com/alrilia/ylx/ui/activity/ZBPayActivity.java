/*
 * Reuses the course payment screen with order type "ZB". Once paid, it returns RESULT_OK and
 * closes, so the screen that started it can react.
 */
package com.alrilia.ylx.ui.activity;

import com.alrilia.ylx.view.MyCustomToolbar;

/**
 * 高人课堂的支付页, 与易学堂支付同一个页面(extra "doid" = 报名得到的 CAID), 订单类型 ZB。
 * 余额付款成功后回到课程详情, 详情页回来时重新读取课程
 */
public class ZBPayActivity extends YiClassPayActivity {

    @Override
    protected String payType() {
        return "ZB";
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("课程支付");
    }

    @Override
    protected void onPaid() {
        setResult(RESULT_OK);
        finish();
    }
}
