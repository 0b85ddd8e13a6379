/*
 * Loads the page at the "url" extra in a WebView with JavaScript on, shows load progress in a bar,
 * and shows an empty-state view instead when there is no url. The toolbar is kept in a field so
 * that, when no "title" extra was given, the page's own title can replace the empty one.
 */
package com.alrilia.ylx.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.view.MyCustomToolbar;

/**
 * 网页: extras "url" 为地址, "title" 为标题(没有时用网页自己的标题)
 */
public class MyWebViewActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progress;
    /**
     * Captured in initToolbar. onReceivedTitle checks it for null before writing the page title
     * into it.
     */
    private MyCustomToolbar toolbar;
    private String title;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.my_webview_activity);
        webView = (WebView) findViewById(R.id.webview);
        progress = (ProgressBar) findViewById(R.id.progress);
        title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // A null or empty url hides the WebView, shows the zwsj view, and skips all WebView setup.
        if (TextUtils.isEmpty(url)) {
            webView.setVisibility(View.GONE);
            findViewById(R.id.zwsj).setVisibility(View.VISIBLE);
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // The bar stays visible below 100 and hides once loading reaches 100.
                progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // An explicit title always wins. The page title is used only when the extra was
                // empty or missing.
                if (TextUtils.isEmpty(title) && toolbar != null) {
                    toolbar.setTitle(pageTitle);
                }
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        this.toolbar = toolbar;
        // A missing title shows an empty toolbar until the page reports its own.
        toolbar.setTitle(TextUtils.isEmpty(title) ? "" : title);
    }
}
