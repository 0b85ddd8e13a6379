package com.alrilia.ylx.ui.activity;

/**
 * "推荐有奖"网页(我的页签打开), 与 MyWebViewActivity 同样按 extras "url"、"title" 显示
 */
public class FXZMyWebViewActivity extends MyWebViewActivity {
}
