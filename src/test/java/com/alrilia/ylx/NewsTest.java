/*
 * Drives the news screens against the test server and checks what they show. The list screen fills
 * its type buttons and rows after setup. Switching the type reloads the rows, and tapping a row
 * starts the article screen with the row's id and title. The article tests open that screen
 * directly with the same extras. They check the page URL, the read counter kept in the server
 * store, the copy-link popup, in-page link handling, and the case with no id at all.
 */
package com.alrilia.ylx;

import static com.alrilia.ylx.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.alrilia.ylx.stubserver.Store;
import com.alrilia.ylx.ui.activity.ZzsActivity;
import com.alrilia.ylx.ui.activity.ZzsDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The news list by type (ZzsActivity) and an article (ZzsDetailsActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class NewsTest extends ServerTestBase {

    /**
     * Reads the article's ReadCount from the server's news table while holding the store's
     * monitor. Every test here locks that same object before reading or changing store rows.
     */
    private String readCount(String nid) {
        synchronized (server.store()) {
            return Store.text(server.store().find("news", "NID", nid), "ReadCount");
        }
    }

    @Test
    public void listsTheNewsOfEachTypeAndOpensAnArticle() throws Exception {
        Activity news = Robolectric.buildActivity(ZzsActivity.class, new Intent()).setup().get();
        View root = news.getWindow().getDecorView();
        ViewGroup types = (ViewGroup) news.findViewById(R.id.rgTypes);
        // Waits for both the four type buttons and the first type's two rows, since both are
        // filled in only after setup returns.
        waitUntil(() -> types.getChildCount() == 4 && list(root).getChildCount() == 2);
        assertEquals("平台公告", ((RadioButton) types.getChildAt(0)).getText().toString());
        // rowTexts joins the given view's text from each list row with "|", so two rows give two
        // segments.
        assertEquals("新用户注册即送优惠券，快来领取|高人课堂每周三晚八点准时开讲", rowTexts(root, R.id.zzs_content));

        click(types.getChildAt(2));
        // Waits on the first row's text rather than the row count. The previous type also had two
        // rows, so a count check would pass before the reload.
        waitUntil(() -> rowTexts(root, R.id.zzs_content).startsWith("家居风水"));
        assertEquals("家居风水：客厅摆放的五个要点|办公桌风水小常识", rowTexts(root, R.id.zzs_content));
        // The first of these read counts is 2210; the article test below expects it to become 2211
        // once that article is opened.
        assertEquals("2210|432", rowTexts(root, R.id.zzs_looknum));
        assertEquals("2024/5/10 11:05:10", text(list(root).getChildAt(0), R.id.zzs_createtime));

        click(list(root).getChildAt(0));
        // getNextStartedActivity returns the intent the row tap started, which carries the
        // article's id as KEY and its title.
        Intent started = shadowOf(news).getNextStartedActivity();
        assertEquals(ZzsDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("50000004", started.getStringExtra("KEY"));
        assertEquals("家居风水：客厅摆放的五个要点", started.getStringExtra("title"));
    }

    @Test
    public void readsAnArticleAndCopiesItsLink() throws Exception {
        Activity article = Robolectric.buildActivity(ZzsDetailsActivity.class,
                new Intent().putExtra("KEY", "50000004").putExtra("title", "家居风水：客厅摆放的五个要点")).setup().get();
        WebView page = (WebView) article.findViewById(R.id.webview);
        String url = "https://wap.app-host.example/index.php?m=ZTM&c=Index&a=news&nid=50000004";
        // The page loads after setup returns; its URL carries the same nid that was passed as KEY.
        waitUntil(() -> url.equals(shadowOf(page).getLastLoadedUrl()));
        // Opening the article adds one to its ReadCount, so the 2210 shown in the list becomes
        // 2211.
        assertEquals("2211", readCount("50000004"));
        assertEquals(View.GONE, article.findViewById(R.id.zwsj).getVisibility());

        clickToolbarRight(article);
        // The copy control sits in the popup that the toolbar's right button shows; the copied
        // text is the page URL loaded above.
        click(latestPopup().getContentView().findViewById(R.id.iv_fzlj));
        assertEquals("复制完成", ShadowToast.getTextOfLatestToast());
        assertEquals(url, ((ClipboardManager) article.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // a link tapped in the article opens in the page
        String link = url.replace("50000004", "50000005");
        // Calls the page's WebViewClient directly with a request for another article. The true
        // result, together with the next assertion, shows that the link loads in the same WebView
        // instead of leaving the screen.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(link); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        }));
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void anArticleWithoutIdShowsTheEmptyView() throws Exception {
        Activity article = Robolectric.buildActivity(ZzsDetailsActivity.class, new Intent()).setup().get();
        // Without a KEY extra the screen toasts and shows its empty view instead of loading a
        // page.
        assertEquals("文章id为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, article.findViewById(R.id.zwsj).getVisibility());
        clickToolbarRight(article);
        // With no article loaded, the toolbar's right button opens no popup.
        assertNull(latestPopup());
    }
}
