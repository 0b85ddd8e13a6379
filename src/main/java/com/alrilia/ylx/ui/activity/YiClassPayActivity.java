/*
 * Loads one order, lets the user pay it from account balance, from one external channel, or from
 * both, and returns the outcome. onActivityCreate binds views, reads the order id and calls
 * getData. getData's callback stores bean, fills the labels and sets the starting values of
 * isUseYe, isUseWx and isUseAlipay. onClick toggles those flags and, on pay_enter, picks payYe for
 * a server-side balance payment or payByPingpp, which posts a JSON request on a background
 * AsyncTask and passes the returned charge to Ping++. The Ping++ result comes back through
 * onActivityResult. Every click is refused until getData has set bean.
 */
package com.alrilia.ylx.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.DialogSelectBean;
import com.alrilia.ylx.bean.PayOrdersData;
import com.alrilia.ylx.bean.PayRequestInfo;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.callback.OnSnackbarListener;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.dialog.ListDialog;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.CustomTypefaceTextView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingplusplus.android.Pingpp;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Call;

public class YiClassPayActivity extends BaseActivity {
    @BindView(R.id.pay_header)
    ImageView payHeader;
    @BindView(R.id.nickName)
    CustomTypefaceTextView nickName;
    @BindView(R.id.pay_ddh)
    CustomTypefaceTextView payDdh;
    @BindView(R.id.pay_zje)
    CustomTypefaceTextView payZje;
    @BindView(R.id.pay_use_yhq_select_image)
    View payUseYhqSelectImage;
    @BindView(R.id.pay_use_yhq_tv)
    CustomTypefaceTextView payUseYhqTv;
    @BindView(R.id.pay_use_yhq_layout)
    FrameLayout payUseYhqLayout;
    @BindView(R.id.pay_use_ye_select_image)
    View payUseYeSelectImage;
    @BindView(R.id.pay_use_ye_select_text)
    CustomTypefaceTextView payUseYeSelectText;
    @BindView(R.id.pay_use_ye_layout)
    FrameLayout payUseYeLayout;
    @BindView(R.id.pay_use_zfb_image)
    View payUseZfbImage;
    @BindView(R.id.pay_use_wx_select)
    View payUseWxImage;
    @BindView(R.id.pay_enter)
    CustomTypefaceTextView payEnter;
    @BindView(R.id.pay_dd_name)
    CustomTypefaceTextView payDDName;
    @BindView(R.id.orders_success)
    CustomTypefaceTextView ordersSuccess;

    /**
     * Taken once from the "doid" intent extra; it is sent as the order id in getData and payYe and
     * as the body of the Ping++ request.
     */
    private String doid;//订单id
    /**
     * Stays null until getData succeeds; onClick rejects every click while it is null.
     */
    private PayOrdersData bean;
    /**
     * isUseYe starts true only for a non-zero balance. onClick never leaves isUseWx and
     * isUseAlipay both true, because selecting one clears the other.
     */
    private boolean isUseYe;
    private boolean isUseWx;
    private boolean isUseAlipay;
    private float yhqJg;//优惠券的价格;
    private String yhqId;//优惠券的id;
    /**
     * Compared against DialogSelectBean ids in showDialog to pick balance, wx or alipay payment.
     */
    private final int YE=0x00;
    private final int WX=0x01;
    private final int ALPAY=0x02;
    private static final String PAY_TYPE="XT";
    /**
     * A true "boolean" extra (default false) shows the ordersSuccess label before the order data
     * is requested.
     */
    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_yi_class_pay);
        ButterKnife.bind(this);
        doid=getIntent().getStringExtra("doid");
        boolean isOrdersSuccess=getIntent().getBooleanExtra("boolean",false);
        if (isOrdersSuccess){
            ordersSuccess.setVisibility(View.VISIBLE);
        }
        getData();
    }

    /**
     * Sends uid, token, doid and the payType() value. All view updates wait for onSuccess, and
     * nothing is drawn when the response carries no data.
     */
    private void getData() {
        Map<String,String> map = new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token",UserHelp.getToken());
        map.put("doid",doid);
        map.put("type",payType());
        Call<BaseBean<PayOrdersData>> call = apiService.getOrdersData(map);
        executeHttp(call, new HttpCallback() {
            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                bean= (PayOrdersData) baseBean.getData();
                if (bean!=null){
                    nickName.setText(bean.getByName());
                    ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(bean.getPhotoURL()),payHeader, ImageLoaderUtils.getInstance().getRoundImageLoaderOptions(90));
                    payDdh.setText("订单编号：");
                    payDdh.append(Html.fromHtml(String.format("<font color='#000000'>%s</font>",doid)));
                    setZjg();
                    setYhqRightText();
                    payUseYeSelectText.setText("余额：");
                    payUseYeSelectText.append(Html.fromHtml(String.format("<font color='#3fafee'>%s</font>",bean.getBalance()+"元")));
                    // The balance string is parsed as a float. Exactly zero marks the balance
                    // option with chacha and leaves isUseYe false. Any other value preselects it,
                    // so balance is used by default when it can be.
                    float ye=Float.parseFloat(bean.getBalance());
                    if (ye==0){
                        payUseYeSelectImage.setBackgroundResource(R.mipmap.chacha);
                    }else {
                        payUseYeSelectImage.setSelected(true);
                        isUseYe=true;
                    }
                    payDDName.setText("订单名称："+bean.getDPName());
                    // When the balance alone covers the amount, e.g. balance 50 and amount 30,
                    // both channel flags are cleared and marked with chacha. onClick repeats the
                    // same comparison, so the channels cannot be switched on afterwards.
                    if (ye>=Float.parseFloat(bean.getAmount())){
                        isUseWx=false;
                        isUseAlipay=false;
                        payUseWxImage.setBackgroundResource(R.mipmap.chacha);
                        payUseZfbImage.setBackgroundResource(R.mipmap.chacha);
                    }
                }
            }
        });

    }

    /**
     * Shows the list size, or 0 when the list is null, and marks the option with chacha for a null
     * or empty list. It dereferences bean, so it is only called after onSuccess has checked bean.
     */
    private void setYhqRightText() {
        payUseYhqTv.setText("可用优惠券数量 :");
        payUseYhqTv.append(Html.fromHtml(String.format("<font color='#3fafee'>%s</font>",(bean.getList()==null?0:bean.getList().size())+ "张")));
        if (bean.getList()==null||bean.getList().size()==0){
            payUseYhqSelectImage.setBackgroundResource(R.mipmap.chacha);
        }
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("易学堂支付");
    }

    /**
     * Each case re-parses the balance and amount strings from bean, so the rules always follow the
     * data most recently loaded.
     */
    @OnClick({R.id.pay_use_zfb_layout, R.id.pay_use_wx_layout,R.id.pay_use_yhq_layout,R.id.pay_use_ye_layout,R.id.pay_enter})
    public void onClick(View view) {
        if (bean==null){
            showToast("获取数据异常");
            return;
        }
        switch (view.getId()){
            case R.id.pay_use_ye_layout:
                // A balance of zero or less ignores the tap, keeping the option unselected as
                // getData left it.
                if (Float.parseFloat(bean.getBalance())<=0)
                    return;
                if (payUseYeSelectImage.isSelected()){
                    //不用余额
                    isUseYe=false;
                    payUseYeSelectImage.setSelected(false);
                }else {
                    //使用余额
                    isUseYe=true;
                    payUseYeSelectImage.setSelected(true);
                }
                break;
            case R.id.pay_use_zfb_layout:
                // Ignored when the balance covers the amount, matching the state getData set, so a
                // channel can only be added when there is a shortfall.
                if (Float.parseFloat(bean.getBalance())>=Float.parseFloat(bean.getAmount()))
                    return;
                // Turning alipay on also deselects wx, keeping at most one external channel
                // active.
                if (payUseZfbImage.isSelected()){
                    //不用支付宝
                    isUseAlipay=false;
                    payUseZfbImage.setSelected(false);
                }else {
                    //使用支付宝
                    isUseWx=false;
                    isUseAlipay=true;
                    payUseWxImage.setSelected(false);
                    payUseZfbImage.setSelected(true);
                }
                break;
            case R.id.pay_use_wx_layout:
                if (Float.parseFloat(bean.getBalance())>=Float.parseFloat(bean.getAmount()))
                    return;
                if (payUseWxImage.isSelected()){
                    //不用微信
                    isUseWx=false;
                    payUseWxImage.setSelected(false);
                }else {
                    //使用微信
                    isUseWx=true;
                    isUseAlipay=false;
                    payUseZfbImage.setSelected(false);
                    payUseWxImage.setSelected(true);
                }
                break;
            case R.id.pay_enter:
                // With no flag set, nothing is sent and a toast asks for a payment method.
                if (!isUseYe&&!isUseAlipay&&!isUseWx){
                    //如果没有选择余额什么的
                    showToast("请选择支付方式");
                    return;
                }else {
                    float zj=Float.parseFloat(bean.getAmount());
                    float tempZj=zj;
                    // zfJg is the balance minus the amount. With balance 20 and amount 50 it is
                    // -30, so with a channel selected pay(30) charges only the shortfall; without
                    // one, a toast asks the user to add a channel. With balance 80 and amount 50
                    // it is 30: a selected channel is charged the full 50, otherwise payYe pays
                    // from the balance.
                    float userYe=Float.parseFloat(bean.getBalance());
                    //计算支付金额
                    float zfJg=userYe-tempZj;
                    // In the else branch a channel flag must be set, because of the check above,
                    // so pay(tempZj) charges the full amount.
                    if (isUseYe){
                        //如果用了余额
                        if (zfJg<0){
                            if (isUseWx||isUseAlipay){
                                //使用支付宝或者微信
                                pay(Math.abs(zfJg));
                            }else {
                                showToast("余额不够支付,请添加支付宝或者微信支付补齐差价");
                            }
                        }else {
                            if (isUseWx||isUseAlipay){
                                //使用支付宝或者微信
                                pay(tempZj);
                            }else {
                                //都不用,就是直接使用余额
                                payYe();
                            }
                        }
                    }else {
                        //没有使用余额那么就使用支付宝或者微信支付
                        pay(tempZj);
                    }
                }
                break;
        }
    }
    /**
     * total is passed only to the channel payments. A YE choice calls payYe, which settles the
     * order server-side without an amount, and an unknown id does nothing.
     */
    private void showDialog(List<DialogSelectBean>list, final float total){
        ListDialog dialog = new ListDialog(mContext);
        dialog.setData(list);
        dialog.setOnMenuClickListener(new ListDialog.OnMenuClickListener() {
            @Override
            public void onMenuClick(DialogSelectBean bean) {
                switch (bean.getId()){
                    case YE:
                        payYe();
                        break;
                    case WX:
                        payByPingpp("wx",total);
                        break;
                    case ALPAY:
                        payByPingpp("alipay",total);
                        break;
                }
            }
        });
        dialog.show();

    }
    /**
     * Alipay takes priority over wx. With neither flag set the call does nothing, and the user
     * gets no feedback.
     */
    private void pay(float amount) {
        if (isUseAlipay){
            payByPingpp("alipay",amount);
        }else if (isUseWx){
            payByPingpp("wx",amount);
        }
    }

    /**
     * Sends the same four parameters as getData. Only the success callback acts: it shows a
     * snackbar and calls onPaid once the snackbar closes, so navigation waits for the message.
     */
    private void payYe() {
        Map<String,String> map=new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        map.put("doid",doid);
        map.put("type",payType());
        Call<BaseBean>call=apiService.ordersByYe(map);
        executeHttp(call, new HttpCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                showSnackbar("支付成功!", Snackbar.LENGTH_SHORT, new OnSnackbarListener() {
                    @Override
                    public void onOpen() {

                    }

                    @Override
                    public void onClose() {
                        onPaid();
                    }
                });
            }
        });
    }

    /** 订单类型: prepare_pay、余额支付和 Ping++ 都按它找订单 */
    protected String payType() {
        return PAY_TYPE;
    }

    /** 余额支付成功的提示关闭后: 打开易学堂 */
    protected void onPaid() {
        startActivity(new Intent(mContext,MainActivity.class).putExtra("open_type",9));
    }

    /**
     * Only the Ping++ request code with RESULT_OK is handled. "success" returns RESULT_OK to the
     * caller and finishes. "fail", "cancel" and "invalid" show a toast and keep the screen open so
     * the user can retry.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - 支付成功
                 * "fail"    - 支付失败
                 * "cancel"  - 取消支付
                 * "invalid" - 支付插件未安装
                 */
                if (result.equals("success")) {
                    setResult(RESULT_OK);
                    finish();
                }else if (result.equals("fail")){
                    showToast("支付异常，请检查支付环境！");
                }else if (result.equals("cancel")){
                    showToast("取消支付");
                }else if (result.equals("invalid")){
                    showToast("支付插件未安装");
                }
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg");
            }
        }
    }
    /**
     * total*100 is rounded rather than truncated because float error can fall just below the whole
     * cent. For example, 12.34 becomes about 1233.9999, which Math.round turns into "1234".
     */
    private void payByPingpp(String payType,float total){
        showProgress();
        String amount=Math.round(total*100)+"";//金额,微信和支付宝均以分为单位
        String body=doid;//订单的id
        String type=payType();//订单的类型
        String gjc=UserHelp.getUid();//用户id
        String token=UserHelp.getToken();//token
        // Field order is channel, amount in cents, order id, order type, uid, token.
        // doInBackground serialises this object with gson.
        PayRequestInfo info=new PayRequestInfo(payType,amount,body,type,gjc,token);
        new MyPayTask().execute(info);
    }
    /**
     * 设置总金额
     */
    private void setZjg() {
        // Plain prefix first, then the amount appended as coloured HTML, so setText must come
        // before append.
        payZje.setText("订单金额：");
        payZje.append(Html.fromHtml(String.format("<font color='#000000'>%s</font>",bean.getAmount()+"元")));
    }

    /**
     * Ping++内部类,在子线程操作
     */
    private class MyPayTask extends AsyncTask<PayRequestInfo, Void, String> {
        @Override
        protected void onPreExecute() {
            showProgress(false);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            hideProgress();
        }

        /**
         * Runs on the main thread. Empty or null data, from an exception or an empty body, shows a
         * failure toast. Otherwise the charge string goes to Pingpp.createPayment, whose result
         * returns through onActivityResult under Pingpp.REQUEST_CODE_PAYMENT.
         */
        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            hideProgress();
            if (TextUtils.isEmpty(data)) {
                showToast("交易失败！");
            } else {
                Log.d("charge", data);
                Pingpp.createPayment(YiClassPayActivity.this, data,"YOUR_WX_APP_ID");
            }
        }

        /**
         * Uses only the first request. Any exception is logged and null is returned, which
         * onPostExecute treats as a failed transaction.
         */
        @Override
        protected String doInBackground(PayRequestInfo... params) {
            PayRequestInfo request = params[0];
            String data = null;
            String json = gson.toJson(request);
            try {
                data  = postJson("https://api.payserver.example/index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=index&c=Pingpp&m=ZTM", json);
            } catch (Exception e) {
                e.printStackTrace();
                hideProgress();
            }
            return data;
        }
    }

    /**
     * Performs a blocking OkHttp call on the calling thread, so it must not run on the main
     * thread; here it runs only from doInBackground. The body is returned as a string without
     * checking the HTTP status.
     */
    private static String postJson(String url, String json)
            throws IOException {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder().url(url).post(body).build();
        OkHttpClient client = Cfg.getHttpClient();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }
}
