/*
 * Shows an article's web page in a WebView and offers it for sharing. The launching intent
 * supplies a title and an article id under "KEY"; if the id is empty or there is no connection,
 * creation stops early and the zwsj view is shown. Otherwise the WebView is configured and getData
 * fetches the details through apiService.getZzsDetails. Its share URL is then loaded into the
 * WebView. The toolbar's right icon opens a bottom popup of share targets, which works only once
 * that request has filled bean; until then it shows a snackbar.
 */
package com.alrilia.ylx.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.code19.library.NetUtils;
import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.NewsContent;
import com.alrilia.ylx.bean.NewsDetailsBean;
import com.alrilia.ylx.bean.ShareParamsBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.utils.MyShareUtils;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.MyCustomToolbar;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Fields are filled in three stages: the intent extras and bound views in onActivityCreate, the
 * details bean in the network callback, and the share fields on each click of the share icon.
 */
public class ZzsDetailsActivity extends BaseActivity {
    /**
     * Kept from initToolbar so the WebChromeClient can replace the title with the page's own
     * title; it stays null until initToolbar runs, which is why the title callback checks it.
     */
    private MyCustomToolbar toolbar;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.progress)
    ProgressBar progress;
    private String url;
    /**
     * Null until getData succeeds; the share icon checks it and its list before building the
     * popup.
     */
    private NewsDetailsBean bean;//详情bean
    private String title;
    private String nid;
    /**
     * Made visible on every failure path: empty id, no connection, load error, SSL error and
     * failed request.
     */
    @BindView(R.id.zwsj)
    View zwsj;

    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.my_webview_activity);
        ButterKnife.bind(this);
        progress.setProgress(1);
        // Hidden at start so it appears only when one of the failure paths reveals it.
        zwsj.setVisibility(View.GONE);
        title = getIntent().getStringExtra("title");
        nid = getIntent().getStringExtra("KEY");

        // Both guards return before the WebView is configured or getData runs, so in these cases
        // nothing is requested or loaded.
        if (TextUtils.isEmpty(nid)) {
            showToast("文章id为空");
            zwsj.setVisibility(View.VISIBLE);
            return;
        }
        if (!NetUtils.isConnected(mContext)) {
            showToast("网络无连接,请检查您的网络设置");
            zwsj.setVisibility(View.VISIBLE);
            return;
        }
        initWebViewSetting();
        // Title and progress updates come from this chrome client; page lifecycle and errors come
        // from the WebViewClient set next.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (toolbar != null) {
                    toolbar.setTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progress.setProgress(newProgress);
            }
        });

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Loads the tapped link in this WebView. Returning true tells the WebView the
                // navigation was handled here, so it does not load the request itself.
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                zwsj.setVisibility(View.VISIBLE);
                showToast("网页加载失败!");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                zwsj.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The bar is hidden once a page finishes; later navigations still update its
                // progress, but nothing here makes it visible again.
                progress.setVisibility(View.GONE);
                hideProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgress();
                if (url.substring(url.length() - 4, url.length()).toLowerCase().contains("apk")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });

        // Runs last so both WebView clients are in place before the loaded URL triggers any
        // callback.
        getData();
    }

    /**
     * Sends nid every time and uid only when a user is logged in. No loading dialog is used here;
     * the page callbacks drive showProgress and hideProgress instead.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        if (UserHelp.checkLogin()) {
            map.put("uid", UserHelp.getUid());
        }
        map.put("nid", nid);
        Call<BaseBean<NewsDetailsBean>> call = apiService.getZzsDetails(map);
        executeHttpNoLoading(call, new HttpCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                // The details' list object carries the share fields, and its share URL is both the
                // page shown here and the link shared later.
                bean = (NewsDetailsBean) baseBean.getData();
                url = bean.getList().getShare_URL();
                // A null or empty URL is replaced so loadUrl never receives null.
                if (TextUtils.isEmpty(url)) {
                    url = "";
                }
                webview.loadUrl(url);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                zwsj.setVisibility(View.VISIBLE);
            }
        });
    }

    //初始化webview的设置
    private void initWebViewSetting() {
        // Wide viewport plus overview mode fit the page's layout width to the screen, and with
        // zoom turned off the user cannot change that scale.
        WebSettings webSettings = webview.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);//打开js支持
        webSettings.setBuiltInZoomControls(false);//隐藏webview缩放按钮
        webSettings.setSupportZoom(false);//不支持缩放
    }

    /**
     * Uses the intent's title, or a fixed label when none was passed, until the page reports its
     * own title.
     */
    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        this.toolbar = toolbar;
        if (TextUtils.isEmpty(title)) {
            toolbar.setTitle("详情");
        } else {
            toolbar.setTitle(title);
        }
        toolbar.setRightImage(R.mipmap.icon_share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // diyshare must run first: it fills sharebean and info, which the icon listener
                // reads. A new PopupWindow is built on every click, and the earlier one is closed.
                if (bean != null && bean.getList() != null) {
                    diyshare();
                    if (sharepw != null) {
                        sharepw.dismiss();
                    }
                    View diyshare = View.inflate(mContext, R.layout.diy_share, null);
                    sharepw = new PopupWindow(diyshare, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Scales the popup content from 30% to full size over 500 ms, pivoting on its
                    // left edge horizontally and its vertical centre.
                    ScaleAnimation sa = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);
                    sa.setDuration(500);
                    diyshare.startAnimation(sa);
                    // Lets a touch outside the popup dismiss it, alongside the close icon.
                    sharepw.setOutsideTouchable(true);
                    sharepw.showAtLocation(webview, Gravity.BOTTOM, 0, 0);
                    // The icons are looked up in each new content view, so these fields always
                    // point into the popup currently shown. All seven icons share one listener.
                    diyshareclose = (ImageView) sharepw.getContentView().findViewById(R.id.iv_diyshare_close);
                    weixin = (ImageView) sharepw.getContentView().findViewById(R.id.iv_weixin);
                    wxpyq = (ImageView) sharepw.getContentView().findViewById(R.id.iv_pengyouquan);
                    weibo = (ImageView) sharepw.getContentView().findViewById(R.id.iv_weibo);
                    qq = (ImageView) sharepw.getContentView().findViewById(R.id.iv_QQ);
                    qzone = (ImageView) sharepw.getContentView().findViewById(R.id.iv_QZone);
                    fzlj = (ImageView) sharepw.getContentView().findViewById(R.id.iv_fzlj);
                    diyshareclose.setOnClickListener(listener);
                    weixin.setOnClickListener(listener);
                    wxpyq.setOnClickListener(listener);
                    weibo.setOnClickListener(listener);
                    qq.setOnClickListener(listener);
                    qzone.setOnClickListener(listener);
                    fzlj.setOnClickListener(listener);
                } else {
                    showSnackbar("数据未初始化完毕,请稍后再点击");
                }
            }
        });
    }

    /**
     * Both are rebuilt by diyshare on each share click from the current bean, so a share always
     * reflects the loaded details.
     */
    private ShareParamsBean sharebean;
    private NewsContent info;//分享内容
    /**
     * Dispatches on the clicked icon's id. The five social icons differ only in the platform name
     * passed to MyShareUtils.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_diyshare_close:
                    sharepw.dismiss();
                    break;

                case R.id.iv_weixin:
                    //微信分享
                    MyShareUtils.getInstance().showShare(Wechat.NAME, mContext, sharebean, null, 1);
                    break;

                case R.id.iv_pengyouquan:
                    //朋友圈分享
                    MyShareUtils.getInstance().showShare(WechatMoments.NAME, mContext, sharebean, null, 1);
                    break;

                case R.id.iv_weibo:
                    //微博分享
                    MyShareUtils.getInstance().showShare(SinaWeibo.NAME, mContext, sharebean, null, 1);
                    break;

                case R.id.iv_QQ:
                    //qq分享
                    MyShareUtils.getInstance().showShare(QQ.NAME, mContext, sharebean, null, 1);
                    break;

                case R.id.iv_QZone:
                    //qq空间分享
                    MyShareUtils.getInstance().showShare(QZone.NAME, mContext, sharebean, null, 1);
                    break;

                case R.id.iv_fzlj:
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the same share URL field that getData loaded into the WebView; info
                    // is set by diyshare before the popup exists.
                    cm.setText(info.getShare_URL());
                    showToast("复制完成");
                    break;
            }
        }
    };
    /**
     * Replaced on every share click after the previous instance is dismissed; onDestroy dismisses
     * the last one.
     */
    private PopupWindow sharepw;
    private ImageView diyshareclose;
    private ImageView weixin;
    private ImageView wxpyq;
    private ImageView weibo;
    private ImageView qq;
    private ImageView qzone;
    private ImageView fzlj;

    /**
     * Requires bean and its list to be non-null, which the share click handler checks before
     * calling it.
     */
    private void diyshare() {

        sharebean = new ShareParamsBean("news");
        info = bean.getList();
        sharebean.setTitle(info.getShare_Title());
        sharebean.setContent(info.getShare_Description());
        sharebean.setShareImagePath(info.getShare_IMG());
        sharebean.setShareUrl(info.getShare_URL());
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the popup window is not left attached to the
        // finishing activity.
        if (sharepw != null) {
            sharepw.dismiss();
        }
        super.onDestroy();
    }
}
