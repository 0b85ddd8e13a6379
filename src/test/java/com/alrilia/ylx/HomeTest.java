/*
 * Drives MainActivity's home tab under Robolectric against the server that ServerTestBase
 * provides, checking what the home page shows and which screen each tappable part starts. Each
 * test first changes rows in the server's store through edit. It then starts the activity with
 * startApp, which blocks until the page is bound, and reads opened screens back with started one
 * tap at a time. Tests that start the app twice call quitApp in between, so the old activity is
 * destroyed before a new one builds its own views.
 */
package com.alrilia.ylx;

import static com.alrilia.ylx.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.ui.activity.ChatActivity;
import com.alrilia.ylx.ui.activity.FlashoverTest;
import com.alrilia.ylx.ui.activity.LSActivity;
import com.alrilia.ylx.ui.activity.LoginActivity;
import com.alrilia.ylx.ui.activity.MainActivity;
import com.alrilia.ylx.ui.activity.MainSearchActivity;
import com.alrilia.ylx.ui.activity.MasterAllListActivity;
import com.alrilia.ylx.ui.activity.MasterClassMain;
import com.alrilia.ylx.ui.activity.MasterClassMainDetails;
import com.alrilia.ylx.ui.activity.MasterDetail;
import com.alrilia.ylx.ui.activity.MasterList;
import com.alrilia.ylx.ui.activity.MyInteractionBa;
import com.alrilia.ylx.ui.activity.MyOrderList;
import com.alrilia.ylx.ui.activity.MyTcActivity;
import com.alrilia.ylx.ui.activity.MyWebViewActivity;
import com.alrilia.ylx.ui.activity.PhotoSingleLookActivity;
import com.alrilia.ylx.ui.activity.PublishInteractionBa2;
import com.alrilia.ylx.ui.activity.SDDetailsActivity;
import com.alrilia.ylx.ui.activity.SDListActivity;
import com.alrilia.ylx.ui.activity.SignActivity;
import com.alrilia.ylx.ui.activity.TcAnserUserMasterActivity;
import com.alrilia.ylx.ui.activity.YcqDescriptionActivity;
import com.alrilia.ylx.ui.activity.ZzsActivity;
import com.alrilia.ylx.ui.activity.ZzsDetailsActivity;
import com.alrilia.ylx.utils.UserHelp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.sharesdk.framework.ShareSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

/** The home tab (首页) from the app's start: the home page online and from its cache, and what each part of it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeTest extends ServerTestBase {
    /**
     * Controller for the running MainActivity, kept so quitApp can take this same instance through
     * the end of its lifecycle.
     */
    private ActivityController<MainActivity> app;
    private MainActivity main;

    /** Starts the app on its home tab and waits for the home page. */
    private void startApp() throws Exception {
        // setup runs create, start, post-create, resume and visible, so the home views exist
        // before the wait begins.
        app = Robolectric.buildActivity(MainActivity.class).setup();
        main = app.get();
        // A non-empty fifth master name is the sign that the home data has been bound. With fewer
        // than five masters that slot stays empty, which is why the fewer-masters test builds the
        // activity itself and waits on the news list instead.
        waitUntil(() -> text(main, R.id.nickName4).length() > 0);
    }

    private void quitApp() {
        // Takes the activity from resumed to destroyed, so the next startApp gets a fresh activity
        // and fresh views.
        app.pause().stop().destroy();
    }

    private String toast() {
        // Text of the most recent toast shown anywhere in the app, or null if none has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    private void edit(Runnable change) {
        // Test-side changes to the store run under the store object's monitor, the same lock that
        // count and the other tests take, so they never interleave with other code holding that
        // lock.
        synchronized (server.store()) {
            change.run();
        }
    }

    private int count(String table, String field, String value) {
        synchronized (server.store()) {
            return server.store().count(table, field, value);
        }
    }

    /**
     * getAsJsonObject throws if the top level of the text is not an object, so callers pass object
     * literals only.
     */
    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    /**
     * Home sections are containers whose rows the tests count and index, hence the cast to
     * ViewGroup.
     */
    private ViewGroup group(int id) {
        return (ViewGroup) main.findViewById(id);
    }

    @Test
    public void homePageShowsEachPartAndSavesTheChatHost() throws Exception {
        startApp();
        // The five master slots are joined with "|", so one assertion checks the whole row in
        // server order.
        assertEquals("玄机子|明心居士|清风道长|静安老师|云水先生", text(main, R.id.nickName0) + "|" + text(main, R.id.nickName1) + "|"
                + text(main, R.id.nickName2) + "|" + text(main, R.id.nickName3) + "|" + text(main, R.id.nickName4));
        assertEquals("八字命理|流年运势", text(main, R.id.nickDes0));
        // The first page of the product pager is itself a GridView. With eight cells on it, the
        // test expects the page indicator below to be hidden.
        GridView products = (GridView) ((ViewPager) main.findViewById(R.id.index_viewpager)).getChildAt(0);
        assertEquals(8, products.getAdapter().getCount());
        assertEquals("八字详批", text(products.getChildAt(0), R.id.index_grid_name));
        assertEquals(View.GONE, main.findViewById(R.id.index_viewpager_pointer).getVisibility());
        assertEquals("闪电测试|高人课堂", text(main, R.id.tvNewItem1) + "|" + text(main, R.id.tvNewItem2));
        ViewFlipper notices = (ViewFlipper) main.findViewById(R.id.viewFlipper);
        assertEquals(2, notices.getChildCount());
        // The two notices must already be flipping on their own once the page is bound.
        assertTrue(notices.isFlipping());
        assertEquals(View.VISIBLE, main.findViewById(R.id.convenientBanner).getVisibility());

        ViewGroup shares = group(R.id.sd_layout);
        assertEquals(5, shares.getChildCount());
        assertEquals("小雨", text(shares.getChildAt(0), R.id.index_item_nickname));
        assertEquals("八字详批", text(shares.getChildAt(0), R.id.index_item_target));
        assertEquals("2024/5/19", text(shares.getChildAt(0), R.id.index_item_createTime));
        assertEquals("40", text(shares.getChildAt(0), R.id.index_item_like_likenum));
        // Only the last share row is expected to hide x_layout; the earlier rows are not checked
        // for it.
        assertEquals(View.GONE, shares.getChildAt(4).findViewById(R.id.x_layout).getVisibility());
        ViewGroup news = group(R.id.rm_layout);
        assertEquals(3, news.getChildCount());
        assertEquals("家居风水：客厅摆放的五个要点", text(news.getChildAt(0), R.id.title));
        assertEquals("2210", text(news.getChildAt(0), R.id.look_num));

        // Loading the home page stores the chat host and port, so Cfg.getChatUrl now resolves to
        // the local test server. MasterClassTest's keepChatHost sets the same values by hand when
        // it skips the home page.
        assertTrue(Cfg.getChatUrl("get_chat").startsWith("http://127.0.0.1:9909/"));
    }

    @Test
    public void offlineTheHomePageComesFromTheSignedInUsersCache() throws Exception {
        // The offline cache belongs to the signed-in user and is written during this first online
        // start, so signing in comes first.
        signIn("13800000001", "123456");
        startApp();
        quitApp();
        // Renaming the first master after the cache is written tells cached data from fresh data:
        // the old name must still show.
        edit(() -> server.store().find("masters", "UID", "20001").addProperty("ByName", "改名"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so the second start must fall
        // back to the cache.
        shadowOf(cm).setActiveNetworkInfo(null);
        startApp();
        assertEquals("玄机子", text(main, R.id.nickName0));
        // The news list is also restored from the cache, with the same three rows as online.
        assertEquals(3, group(R.id.rm_layout).getChildCount());
    }

    /** Taps banner page i (the banner keeps only the pages next to the shown one). */
    private void tapBanner(ViewPager pager, int i) throws Exception {
        // Jumping without animation and idling the looper lets the banner build the page views
        // around i before any lookup.
        pager.setCurrentItem(i, false);
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager.LayoutParams.position is not public, so reflection reads which adapter
        // position each child holds. Only pages near the current one exist, and a child's index
        // need not equal its adapter position.
        Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        // If no child holds position i, nothing is tapped and the caller's check on the started
        // screen fails.
        for (int c = 0; c < pager.getChildCount(); c++) {
            if (position.getInt(pager.getChildAt(c).getLayoutParams()) == i) {
                click(pager.getChildAt(c));
            }
        }
    }

    @Test
    public void eachFormOfBannerLinkOpensItsScreen() throws Exception {
        // Links take the form type#argument, and "8#1#2" carries two arguments. The first link is
        // a plain web address, while "2#5" and "x" are expected to open nothing.
        String[] links = {"https://wap.app-host.example/a", "0#0", "1#801", "3#0", "4#AB10002", "5#50000003", "6#1281", "7#20002",
                "8#1#2", "9#0", "13#1", "14#22", "2#5", "x"};
        JsonArray urls = new JsonArray();
        JsonArray banners = new JsonArray();
        // One image per link keeps the image and link arrays the same length, so the banner gets
        // exactly one page per link.
        for (String link : links) {
            urls.add(link);
            banners.add("UploadFiles/images/banner/1.jpg");
        }
        edit(() -> {
            server.store().settings("system").add("BBS_URL", urls);
            server.store().settings("system").add("BBS_Banner", banners);
        });
        // The chat screen opened by link "4#AB10002" takes its title from this locally stored nick
        // name, so it must be set before the app starts.
        UserHelp.setNickName("AB10002", "木子");
        startApp();
        // Banner links come from system data, so the test waits for that first. It then runs five
        // seconds of main-looper time so the banner can finish building its pages.
        waitUntil(() -> UserHelp.getSystemData() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The banner widget wraps its own ViewPager; the first ViewPager found under it holds the
        // pages.
        ViewPager pager = find(main.findViewById(R.id.convenientBanner), ViewPager.class, new ArrayList<ViewPager>()).get(0);
        assertEquals(links.length, pager.getAdapter().getCount());
        // screens[i] is the activity that link i must open. Type 0 opens MainActivity again, and
        // type 3 opens the order list.
        Class<?>[] screens = {MyWebViewActivity.class, MainActivity.class, YcqDescriptionActivity.class, MyOrderList.class,
                ChatActivity.class, ZzsDetailsActivity.class, LSActivity.class, MasterDetail.class, TcAnserUserMasterActivity.class,
                MyTcActivity.class, MasterClassMainDetails.class, MasterList.class};
        Intent[] opened = new Intent[screens.length];
        // Each tap's intent is collected before the next tap, so every intent lines up with its
        // link index.
        for (int i = 0; i < screens.length; i++) {
            tapBanner(pager, i);
            opened[i] = started(main, screens[i]);
        }
        assertEquals("https://wap.app-host.example/a", opened[0].getStringExtra("url"));
        assertEquals("801", opened[2].getStringExtra("KEY"));
        // The chat key arrives lower-cased even though the link used upper case, while the title
        // was found under the upper-case id.
        assertEquals("ab10002", opened[4].getStringExtra("KEY"));
        assertEquals("木子", opened[4].getStringExtra("title"));
        assertEquals("50000003", opened[5].getStringExtra("KEY"));
        assertEquals("1281", opened[6].getStringExtra("doid"));
        assertEquals("20002", opened[7].getStringExtra("KEY"));
        assertEquals("1", opened[8].getStringExtra("KEY"));
        assertEquals("2", opened[8].getStringExtra("id"));
        assertEquals("1", opened[10].getStringExtra("KEY"));
        assertEquals("22", opened[11].getStringExtra("dpid"));
        // Only the presence of fromNotifaction is checked, not its value.
        assertTrue(opened[3].hasExtra("fromNotifaction"));
        // Pages 12 and 13 hold "2#5" and "x". Neither may start anything, which is checked once
        // after both taps.
        tapBanner(pager, 12);
        tapBanner(pager, 13);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aProductCellOpensItsMastersAndTheMasterSlotsOpenMasterDetail() throws Exception {
        // This extra master has an empty UID. The test expects it in the first slot, where tapping
        // it gives the empty-UID toast and opens nothing.
        edit(() -> server.store().table("masters").add(json("{\"UID\": \"\", \"ByName\": \"新大师\", \"Torder\": 999}")));
        startApp();
        GridView products = (GridView) ((ViewPager) main.findViewById(R.id.index_viewpager)).getChildAt(0);
        // The second product cell opens the master list, passing that product's dpid.
        products.performItemClick(products.getChildAt(1), 1, 1);
        assertEquals("22", started(main, MasterList.class).getStringExtra("dpid"));

        click(main.findViewById(R.id.zero_master_click));
        assertEquals("大师的UID为空", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // While signed out, a master slot opens login instead of the master's detail.
        click(main.findViewById(R.id.one_master_click));
        started(main, LoginActivity.class);
        signIn("13800000001", "123456");
        // After sign-in, slots one to four open masters 20001 to 20004. They are shifted by one
        // because the empty-UID master took slot zero.
        int[] slots = {R.id.one_master_click, R.id.two_master_click, R.id.three_master_click, R.id.four_master_click};
        String[] uids = {"20001", "20002", "20003", "20004"};
        for (int i = 0; i < slots.length; i++) {
            click(main.findViewById(slots[i]));
            assertEquals(uids[i], started(main, MasterDetail.class).getStringExtra("KEY"));
        }
    }

    @Test
    public void withFewerThanFiveMastersTheUnfilledMasterSlotsOpenNothing() throws Exception {
        // subList(3, 6).clear() drops rows three to five of the masters table in place. The test
        // then expects slot zero to be blank and slots three and four to open nothing.
        edit(() -> server.store().table("masters").subList(3, 6).clear());
        signIn("13800000001", "123456");
        // The activity is built directly rather than through startApp, whose wait on the fifth
        // name would never end here; the count of news rows serves as the readiness signal
        // instead.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> group(R.id.rm_layout).getChildCount() == 3);
        assertEquals("", text(main, R.id.nickName0));
        click(main.findViewById(R.id.three_master_click));
        click(main.findViewById(R.id.four_master_click));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Replaces the quick_nav table with exactly two entries. Each entry's id picks the screen it
     * opens, and extra carries that screen's argument.
     */
    private void quickNav(String first, String second) {
        edit(() -> {
            JsonArray nav = new JsonArray();
            nav.add(json(first));
            nav.add(json(second));
            // Clearing first keeps entries from earlier rounds out of the table.
            server.store().table("quick_nav").clear();
            for (int i = 0; i < nav.size(); i++) {
                server.store().table("quick_nav").add(nav.get(i).getAsJsonObject());
            }
        });
    }

    @Test
    public void eachQuickNavEntryOpensItsScreen() throws Exception {
        // Id 0 opens the web page given in extra, and id 10 opens the flash test.
        quickNav("{\"id\": 0, \"title\": \"活动\", \"extra\": \"https://wap.app-host.example/act\"}", "{\"id\": 10, \"title\": \"闪电测试\"}");
        startApp();
        // Both the label and the icon of a quick entry open it.
        click(main.findViewById(R.id.tvNewItem1));
        assertEquals("https://wap.app-host.example/act", started(main, MyWebViewActivity.class).getStringExtra("url"));
        click(main.findViewById(R.id.ivNewItem2));
        started(main, FlashoverTest.class);
        quitApp();

        // Id 11 needs a signed-in user, and id 12 opens the class list.
        quickNav("{\"id\": 11, \"title\": \"每日签到\"}", "{\"id\": 12, \"title\": \"高人课堂\"}");
        startApp();
        // Tapping kstw while signed out opens login.
        click(main.findViewById(R.id.kstw));
        started(main, LoginActivity.class);
        signIn("13800000001", "123456");
        click(main.findViewById(R.id.ivNewItem1));
        started(main, SignActivity.class);
        // Tapping right opens the class list with EnterPath.INDEX, the entry path under which
        // MasterClassTest expects the tab bar.
        click(main.findViewById(R.id.right));
        assertEquals(MasterClassMain.EnterPath.INDEX, started(main, MasterClassMain.class).getSerializableExtra("enterPath"));
    }

    @Test
    public void noticesNewsSharesAndTheOtherEntriesOpenTheirScreens() throws Exception {
        startApp();
        // The first notice opens its article, passing the article's id as KEY and the notice text
        // as title.
        click(((ViewGroup) main.findViewById(R.id.viewFlipper)).getChildAt(0));
        Intent notice = started(main, ZzsDetailsActivity.class);
        assertEquals("50000001", notice.getStringExtra("KEY"));
        assertEquals("新用户注册即送优惠券，快来领取", notice.getStringExtra("title"));
        click(group(R.id.rm_layout).getChildAt(1));
        assertEquals("50000006", started(main, ZzsDetailsActivity.class).getStringExtra("KEY"));
        click(group(R.id.sd_layout).getChildAt(2));
        assertEquals("1282", started(main, SDDetailsActivity.class).getStringExtra("doid"));
        // The avatar inside a share row opens the photo viewer with the avatar path, not the share
        // detail.
        click(group(R.id.sd_layout).getChildAt(0).findViewById(R.id.index_item_header_image));
        assertEquals("UploadFiles/images/avatar/10001.jpg", started(main, PhotoSingleLookActivity.class).getStringExtra("KEY"));

        click(main.findViewById(R.id.look_more_master));
        started(main, MasterAllListActivity.class);
        click(main.findViewById(R.id.look_rm));
        started(main, ZzsActivity.class);
        click(main.findViewById(R.id.yhsd_go_list));
        started(main, SDListActivity.class);
        click(main.findViewById(R.id.main_search));
        started(main, MainSearchActivity.class);
        // The sign button needs a session, like the master slots: login first, then the sign
        // screen.
        click(main.findViewById(R.id.sign_btn));
        started(main, LoginActivity.class);
        signIn("13800000001", "123456");
        click(main.findViewById(R.id.sign_btn));
        started(main, SignActivity.class);
        // left_logo is expected to start nothing.
        click(main.findViewById(R.id.left_logo));
        assertNull(shadowOf(main).getNextStartedActivity());

        // Closing the notice bar hides it and also stops the flipper.
        click(main.findViewById(R.id.close_gg));
        assertEquals(View.GONE, main.findViewById(R.id.gg_layout).getVisibility());
        assertTrue(!((ViewFlipper) main.findViewById(R.id.viewFlipper)).isFlipping());
    }

    @Test
    public void theNewUserPanelShowsUntilTheUserIsNoLongerNew() throws Exception {
        startApp();
        View panel = main.findViewById(R.id.fr_xrlb_bj);
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(panel);
        // Signed out, uid and token are empty at the end of the coupon URL.
        assertTrue(started(main, MyWebViewActivity.class).getStringExtra("url").endsWith("a=getCoupons&from=app&uid=&token="));
        click(main.findViewById(R.id.fr_xrlb_close));
        assertEquals(View.GONE, panel.getVisibility());
        quitApp();

        signIn("13800000002", "123456");
        startApp();
        click(main.findViewById(R.id.fr_xrlb_bj));
        // Signed in, the URL carries the user's id and the current token.
        assertTrue(started(main, MyWebViewActivity.class).getStringExtra("url").endsWith("&uid=10002&token=" + UserHelp.getToken()));
        quitApp();

        // Setting IsNewUser to "0" in the jfbz preferences marks the user as no longer new, so the
        // next start hides the panel.
        main.getSharedPreferences("jfbz", 0).edit().putString("IsNewUser", "0").commit();
        startApp();
        assertEquals(View.GONE, main.findViewById(R.id.fr_xrlb_bj).getVisibility());
    }

    /** From the Mine tab: my posts, 选择问题发帖, then the user backs out of it; my posts hands the answer (2017) on. */
    private AlertDialog publishResult() throws Exception {
        // The Mine tab shows the user's name once its data has loaded; waiting for it keeps the
        // tap on my posts from racing that load.
        click(main.findViewById(R.id.tab_mine));
        waitUntil(() -> "木子".equals(text(main, R.id.mine_true_name)));
        click(main.findViewById(R.id.mine_my_tz));
        // My posts is started for a result. Robolectric only records started intents, so the test
        // builds each screen itself from the recorded intent.
        ShadowActivity.IntentForResult posts = shadowOf(main).getNextStartedActivityForResult();
        MyInteractionBa mine = Robolectric.buildActivity(MyInteractionBa.class, posts.intent).setup().get();
        click(mine.findViewById(R.id.my_interaction_ba_ask));
        ShadowActivity.IntentForResult ask = shadowOf(mine).getNextStartedActivityForResult();
        PublishInteractionBa2 publish = Robolectric.buildActivity(PublishInteractionBa2.class, ask.intent).setup().get();
        // The publish screen sets result code 2017 after its checks, and the test waits for that
        // before backing out.
        waitUntil(() -> shadowOf(publish).getResultCode() == 2017);
        publish.onBackPressed();
        // Results are delivered by hand from the inside out. Publish answers my posts, which then
        // finishes; my posts then answers main, whose handler shows the dialog.
        shadowOf(mine).receiveResult(ask.intent, 2017, shadowOf(publish).getResultIntent());
        assertTrue(mine.isFinishing());
        shadowOf(main).receiveResult(posts.intent, shadowOf(mine).getResultCode(), shadowOf(mine).getResultIntent());
        // Idling lets the dialog that main posted actually appear before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void thePublishResultsDialogSharesAndBuysPointsWithTheBalance() throws Exception {
        // This user has 0 points, so the dialog reports a shortfall against the 100 needed to
        // post.
        signIn("13800000002", "123456");
        startApp();
        AlertDialog dialog = publishResult();
        assertEquals("积分不足，发帖需要100积分，您当前有0积分", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // With this flag set, sharing is expected to complete, as the success toast below
        // confirms.
        ShareSDK.setShareCompleteForTests(true);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The first share target must report success and record exactly one member share on the
        // server.
        waitUntil(() -> "分享到Wechat成功!".equals(toast()));
        waitUntil(() -> count("shares", "model", "member") == 1);

        // A fresh dialog is opened through publishResult for each path. The negative button leads
        // to buying points.
        click(publishResult().getButton(AlertDialog.BUTTON_NEGATIVE));
        View buy = ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter);
        // With zero balance the default purchase fails with an insufficient-balance toast.
        click(buy);
        waitUntil(() -> "余额不足".equals(toast()));
        // From a balance of 50, the score_30 option leaves 20 and brings the points to 300, so
        // that option costs 30 for 300 points.
        server.setBalance("10002", 50);
        click(publishResult().getButton(AlertDialog.BUTTON_NEGATIVE));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.score_30));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter));
        waitUntil(() -> "购买成功!".equals(toast()));
        // Switching tabs away and back makes the Mine tab reload its points and balance.
        click(main.findViewById(R.id.tab_index));
        click(main.findViewById(R.id.tab_mine));
        waitUntil(() -> "积分300".equals(text(main, R.id.mine_my_score)));
        assertEquals("余额¥20.0", text(main, R.id.mine_my_ye_tv_num));
    }
}
