/*
 * Reuses the course payment screen for a master's orders and only changes the order type and what
 * happens after payment. The IS_LAUCH_HB extra selects DS over DD. After a successful payment, a
 * plain order closes the screen at once, while the DS case first shows a red-packet dialog whose
 * share button opens the system share data and whose close button ends the screen.
 */
package com.alrilia.ylx.ui.activity;

import com.alrilia.ylx.bean.ShareParamsBean;
import com.alrilia.ylx.bean.SystemData;
import com.alrilia.ylx.dialog.HbDialog;
import com.alrilia.ylx.utils.ShareUtils;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.MyCustomToolbar;

/**
 * 大师订单的支付页, 与易学堂支付同一个页面(extra "doid"), 只是订单类型不同: 预约服务的订单是 DD,
 * 赞赏(extra "IS_LAUCH_HB" 为 true)是 DS。余额付款成功后回到下单的页面; 赞赏先弹出分享领红包
 */
public class PayActivity extends YiClassPayActivity {

    /**
     * The extra is read from the intent on every call rather than stored, and a missing extra
     * means DD.
     */
    private boolean isLaunchHb() {
        return getIntent().getBooleanExtra("IS_LAUCH_HB", false);
    }

    @Override
    protected String payType() {
        // Returns DS when the extra is true and DD otherwise.
        return isLaunchHb() ? "DS" : "DD";
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("订单支付");
    }

    @Override
    protected void onPaid() {
        // The result is set before either path, so the caller sees RESULT_OK whether the screen
        // closes now or after the dialog.
        setResult(RESULT_OK);
        if (!isLaunchHb()) {
            finish();
            return;
        }
        HbDialog hbDialog = new HbDialog(mContext);
        hbDialog.setCancel(false);
        hbDialog.setListener(new HbDialog.OnClick() {
            @Override
            public void onClose() {
                // Closing the dialog is the path shown here that ends the screen after paying with
                // the DS type.
                finish();
            }

            @Override
            public void onShare() {
                // The share title, text and link come from the cached system data. Sharing does
                // not close the screen.
                SystemData data = UserHelp.getSystemData();
                ShareParamsBean bean = new ShareParamsBean("member");
                bean.setTitle(data.getShare_Title());
                bean.setContent(data.getShare_Description());
                bean.setShareUrl(data.getShare_URL());
                ShareUtils.getInstance().showShare(mContext, bean, null);
            }
        });
        hbDialog.show();
    }
}
