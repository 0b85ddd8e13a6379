/*
 * Base of every screen. onCreate wraps each subclass in a shared layout of toolbar plus content
 * area, and the overridden setContentView calls place the subclass layout inside that area instead
 * of replacing the window. Once the API service, toolbar and connectivity receiver are ready,
 * subclasses run onActivityCreate and then initToolbar, in that order. executeHttp runs Retrofit
 * calls with an optional progress dialog and routes every outcome into HttpCallback, ending with
 * onFinish. Payment starts in requestPingppCharge, which fetches a charge and hands it to Ping++;
 * pingppPaid reads the outcome back.
 */
package com.alrilia.ylx.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alrilia.ylx.R;
import com.alrilia.ylx.bean.PayRequestInfo;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.callback.OnSnackbarListener;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.network.APIService;
import com.alrilia.ylx.ui.activity.LoginActivity;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 所有页面的基类: 标题栏 + 内容区, 网络请求, 提示和进度框
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Both permissions are requested together as soon as either is missing.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Endpoint that returns the Ping++ charge; it receives the JSON form of a PayRequestInfo.
     */
    private static final String PINGPP_URL = "https://api.payserver.example/index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=index&c=Pingpp&m=ZTM";

    /**
     * Set to this in onCreate, so subclasses and anonymous listeners can use a Context without
     * writing BaseActivity.this.
     */
    protected Context mContext;
    protected APIService apiService;
    protected Gson gson = new Gson();
    private MyCustomToolbar toolbar;
    private ViewGroup content;
    private ProgressDialog progressDialog;

    /**
     * Registered in onCreate and unregistered in onDestroy. On each connectivity broadcast it
     * reads the current active network and passes connected or not to onConnecChange.
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // No active network counts as disconnected.
            onConnecChange(info != null && info.isConnected());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Must run before onActivityCreate, where subclasses start their requests.
        apiService = getApiService();
        // Calls super so the base layout fills the window; this class's own setContentView only
        // fills the content area.
        super.setContentView(R.layout.base_activity);
        toolbar = (MyCustomToolbar) findViewById(R.id.toolbar);
        content = (ViewGroup) findViewById(R.id.base_content);
        // By default, the navigation button closes the screen.
        toolbar.setNavigation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Subclass content is built before initToolbar, so toolbar setup can refer to views the
        // subclass created.
        onActivityCreate(savedInstanceState);
        initToolbar(toolbar);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(connectivityReceiver);
        // Dismisses a dialog that is still showing, so it does not outlive the window.
        hideProgress();
        super.onDestroy();
    }

    protected abstract void onActivityCreate(Bundle savedInstanceState);

    protected abstract void initToolbar(MyCustomToolbar toolbar);

    /**
     * Empty by default; override it to react to network changes.
     */
    protected void onConnecChange(boolean connected) {
    }

    @Override
    public void setContentView(int layoutResID) {
        // Clears the area first, so a second call replaces the earlier layout instead of stacking
        // on top of it.
        content.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, content, true);
    }

    @Override
    public void setContentView(View view) {
        content.removeAllViews();
        content.addView(view);
    }

    public BaseApplication getApp() {
        return (BaseApplication) getApplication();
    }

    /**
     * Returns the single Retrofit service built in BaseApplication.onCreate.
     */
    public APIService getApiService() {
        return getApp().getApiService();
    }

    /**
     * Shows the progress dialog and passes only result 1 to onSuccess.
     */
    public void executeHttp(Call call, HttpCallback callback) {
        executeHttp(call, callback, true, false);
    }

    /**
     * Same result handling as executeHttp, but with no dialog.
     */
    public void executeHttpNoLoading(Call call, HttpCallback callback) {
        executeHttp(call, callback, false, false);
    }

    /**
     * @param showLoading   显示进度框
     * @param anyResultSucceeds 任何 result 都交给 onSuccess, 由调用者自己判断
     */
    public void executeHttp(Call call, final HttpCallback callback, boolean showLoading, final boolean anyResultSucceeds) {
        if (showLoading) {
            showProgress();
        }
        call.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                // Retrofit delivers this callback on the main thread on Android, so UI calls are
                // allowed here.
                hideProgress();
                BaseBean bean = response.body();
                // Retrofit gives a null body for a non-2xx status. The caller then gets onFailure
                // carrying the code, e.g. a 500 becomes "HTTP 500".
                if (bean == null) {
                    showToast("服务器错误: " + response.code());
                    callback.onFailure(new IllegalStateException("HTTP " + response.code()));
                } else {
                    // onGetResult sees every parsed response before the result check, including
                    // those whose result is not 1.
                    callback.onGetResult(bean);
                    // With result 0 and a non-empty msg, the message is toasted and onSuccess is
                    // skipped, unless anyResultSucceeds is set. An empty msg shows nothing.
                    if (bean.getResult() == 1 || anyResultSucceeds) {
                        callback.onSuccess(bean);
                    } else if (!TextUtils.isEmpty(bean.getMsg())) {
                        showToast(bean.getMsg());
                    }
                }
                // onFinish runs last on every path, success or not.
                callback.onFinish();
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                // Called when the request fails before any response arrives. The dialog is hidden
                // first, so the callbacks can show their own UI.
                hideProgress();
                showToast("网络连接失败");
                callback.onFailure(t);
                callback.onFinish();
            }
        });
    }

    /**
     * 是否已登录; 未登录时打开登录页
     */
    public boolean checkLogin() {
        if (UserHelp.checkLogin()) {
            return true;
        }
        showToast("请先登录");
        startActivity(new Intent(this, LoginActivity.class));
        return false;
    }

    public void requestPermission() {
        // A single request asks for both permissions with request code 1; the result is not
        // handled here.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
                return;
            }
        }
    }

    public int getStatusBarHeight() {
        // Looks up the system status-bar height resource by name and returns 0 if the platform has
        // none.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showSnackbar(String msg) {
        showSnackbar(msg, Snackbar.LENGTH_SHORT, null);
    }

    public void showSnackbar(String msg, OnSnackbarListener listener) {
        showSnackbar(msg, Snackbar.LENGTH_SHORT, listener);
    }

    public void showSnackbar(String msg, int duration, final OnSnackbarListener listener) {
        // Anchored to the content-area view.
        Snackbar snackbar = Snackbar.make(content, msg, duration);
        if (listener != null) {
            // Attached only when a listener is given; onOpen and onClose then fire as the bar
            // shows and hides.
            snackbar.addCallback(new Snackbar.Callback() {
                @Override
                public void onShown(Snackbar sb) {
                    listener.onOpen();
                }

                @Override
                public void onDismissed(Snackbar sb, int event) {
                    listener.onClose();
                }
            });
        }
        snackbar.show();
    }

    public void showProgress() {
        showProgress(true);
    }

    public void showProgress(boolean cancelable) {
        // One dialog per activity, created lazily and reused; only its cancelability changes
        // between calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.setCancelable(cancelable);
        // Showing a dialog on a finishing activity can throw while attaching to the window, so it
        // is skipped.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 向 Ping++ 服务端申请支付凭据, 再交给 Ping++ 付款; 结果回到 onActivityResult(Pingpp.REQUEST_CODE_PAYMENT)
     */
    public void requestPingppCharge(PayRequestInfo info) {
        // The body is the JSON form of info, produced by the shared Gson.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(info));
        // Not cancelable, so the user cannot dismiss it while the charge is fetched; onCharge
        // hides it.
        showProgress(false);
        // Uses the shared OkHttp client directly and reads the reply as a raw string rather than a
        // BaseBean.
        Cfg.getHttpClient().newCall(new Request.Builder().url(PINGPP_URL).post(body).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // A network failure is reported as a null charge.
                onCharge(null);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // Runs on an OkHttp background thread, so onCharge switches to the UI thread. The
                // body is read whole whatever the status code.
                onCharge(response.body().string());
            }
        });
    }

    /**
     * Ping++ 付款的结果: 付款成功为 true; 取消或失败时提示
     */
    protected boolean pingppPaid(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a result other than RESULT_OK, returns false without a toast.
        if (requestCode != Pingpp.REQUEST_CODE_PAYMENT || resultCode != RESULT_OK) {
            return false;
        }
        // "success" returns true, "cancel" toasts a cancel message, and any other value toasts
        // error_msg.
        String result = data.getStringExtra("pay_result");
        if (!"success".equals(result)) {
            showToast("cancel".equals(result) ? "取消支付" : "支付失败：" + data.getStringExtra("error_msg"));
        }
        return "success".equals(result);
    }

    /**
     * Both the success and failure paths of the charge request end here.
     */
    private void onCharge(final String charge) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                // A null or empty reply counts as failure; any other text is passed to Ping++ as
                // the charge.
                if (TextUtils.isEmpty(charge)) {
                    showToast("交易失败！");
                } else {
                    Pingpp.createPayment(BaseActivity.this, charge, "YOUR_WX_APP_ID");
                }
            }
        });
    }
}
