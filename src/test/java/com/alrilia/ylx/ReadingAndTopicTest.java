/*
 * Drives the daily readings list, its collection view and the topic test screens against the stub
 * server from ServerTestBase. Each test checks both what the screens show and the rows the
 * server's store holds afterwards. A test signs in by phone number, builds an activity with
 * Screens.open, and uses waitUntil to wait for asynchronous responses before asserting texts, row
 * counts, toasts and the Intents a tap started. Store rows are read while holding the store's
 * monitor, the same lock one test holds to keep the server from answering. Several tests sign in
 * as a second account partway through to check what that account sees of the same data.
 */
package com.alrilia.ylx;

import static com.alrilia.ylx.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alrilia.ylx.base.BaseApplication;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.TPBean;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.stubserver.Store;
import com.alrilia.ylx.ui.activity.FlashoverDetails;
import com.alrilia.ylx.ui.activity.FlashoverTest;
import com.alrilia.ylx.ui.activity.LjJoin;
import com.alrilia.ylx.ui.activity.MainActivity;
import com.alrilia.ylx.ui.activity.Mrzy_Activity;
import com.alrilia.ylx.ui.activity.MyTcActivity;
import com.alrilia.ylx.ui.activity.TcAnserUserMasterActivity;
import com.alrilia.ylx.ui.activity.TcListActivity;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.utils.Utils;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.google.gson.JsonObject;
import com.pingplusplus.android.Pingpp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Daily readings and their collection (Mrzy_Activity), and the topic tests: home, details, joining, answers, my tests.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingAndTopicTest extends ServerTestBase {

    /**
     * Runs only the main-looper work due within the next 50 ms of simulated time, so posted UI
     * updates land without advancing the clock further.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Compares with text on the left, so a null latest toast (none shown yet) keeps the wait going
     * instead of throwing.
     */
    private static void waitForToast(String text) throws Exception {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Holds the store's monitor while selecting, so a read never interleaves with a request the
     * stub server is serving under the same lock; matching is by text, so numeric fields are
     * compared as strings such as "10001".
     */
    private List<JsonObject> rowsOf(String table, String field, String value) {
        synchronized (server.store()) {
            return server.store().select(table, r -> Store.equalsText(r, field, value));
        }
    }

    /**
     * True when uid has a collects row with both this Type and DID; the tests use Type "2" for
     * daily readings and "1" for topic tests.
     */
    private boolean collected(String uid, String type, String did) {
        for (JsonObject c : rowsOf("collects", "UID", uid)) {
            if (Store.equalsText(c, "Type", type) && Store.equalsText(c, "DID", did)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- daily readings and collections

    @Test
    public void dailyReadingsPageAndCollectOne() throws Exception {
        // Account 10002 starts with nothing collected; the first page holds 10 readings, and its
        // first row is reading 12, as the collect check below shows.
        signIn("13800000002", "123456");
        Mrzy_Activity mrzy = open(Mrzy_Activity.class, new Intent());
        waitUntil(() -> rows(mrzy) == 10);
        View first = row(mrzy, 0);
        assertEquals("否卦", text(first, R.id.tv_pian));
        assertEquals("2024-05-12", text(first, R.id.tv_time2));
        assertEquals("0", text(first, R.id.tv_scnum));

        // The second page adds the remaining 2 readings, 10 + 2 = 12, with the oldest one last.
        loadMore(mrzy);
        waitUntil(() -> rows(mrzy) == 12);
        assertEquals("乾卦", text(row(mrzy, 11), R.id.tv_pian));

        // Collecting row 0 adds a collects row (UID 10002, Type 2, DID 12); the wait for 10 rows
        // shows the list reloads its first page, and its count reads 1.
        click(row(mrzy, 0).findViewById(R.id.iv_01));
        waitForToast("收藏成功");
        assertTrue(collected("10002", "2", "12"));
        waitUntil(() -> rows(mrzy) == 10 && "1".equals(text(row(mrzy, 0), R.id.tv_scnum)));

        // A second collect of the same reading is refused by the server and adds no row.
        click(row(mrzy, 0).findViewById(R.id.iv_01));
        waitForToast("您已经收藏过了");
    }

    @Test
    public void collectionListsASecondPageAndUncollectsFromIt() throws Exception {
        // Account 10001 already has 11 collected readings, so its collection list fills a first
        // page of 10 and a second page of 1.
        signIn("13800000001", "123456");
        Mrzy_Activity mrzy = open(Mrzy_Activity.class, new Intent());
        clickToolbarRight(mrzy);
        assertEquals("收藏列表", ((MyCustomToolbar) mrzy.findViewById(R.id.toolbar)).getTitle());
        waitUntil(() -> rows(mrzy) == 10);
        assertEquals("泰卦", text(row(mrzy, 0), R.id.tv_pian));

        // a next page that fails to load comes on the next try
        networkDown(true);
        // The failed page must not count as loaded: the retry after the network returns brings the
        // list from 10 to 11, not to 12 or more.
        loadMore(mrzy);
        waitForToast("网络连接失败");
        networkDown(false);
        loadMore(mrzy);
        waitUntil(() -> rows(mrzy) == 11);
        assertEquals("乾卦", text(row(mrzy, 10), R.id.tv_pian));

        // Row 10 is reading 1; uncollecting it deletes only that collects row, leaves reading 2
        // collected, and reloads the first page of 10.
        click(row(mrzy, 10).findViewById(R.id.iv_01));
        waitForToast("取消收藏成功");
        assertFalse(collected("10001", "2", "1"));
        assertTrue(collected("10001", "2", "2"));
        waitUntil(() -> rows(mrzy) == 10);
    }

    @Test
    public void collectionListAfterSigningInElsewhereShowsWhy() throws Exception {
        signIn("13800000001", "123456");
        Mrzy_Activity mrzy = open(Mrzy_Activity.class, new Intent());
        waitUntil(() -> rows(mrzy) == 10);
        // the same account signs in on another phone, so this phone's token no longer holds
        ((BaseApplication) RuntimeEnvironment.getApplication()).getApiService().login("13800000001", Utils.md5("123456")).execute();
        // The collection request goes out with the stale token; waiting for the dispatcher to have
        // no running calls as well as the toast keeps a late callback from changing the list after
        // the assertion.
        clickToolbarRight(mrzy);
        waitUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast())
                && Cfg.getHttpClient().dispatcher().runningCallsCount() == 0);
        // Lets UI work posted by the failed call run before the empty list is checked.
        idle();
        assertEquals(0, rows(mrzy));
    }

    // ---------------------------------------------------------------- topic tests

    @Test
    public void topicHomeFromTheHomeTabListsTestsAndOpensOne() throws Exception {
        // No sign-in here: the home tab and the topic list load without an account.
        MainActivity main = open(MainActivity.class, new Intent());
        waitUntil(() -> "闪电测试".equals(text(main, R.id.tvNewItem1)));
        click(main.findViewById(R.id.ivNewItem1));
        // The Intent MainActivity started is used to build the list screen, so it gets the extras
        // the tap put there.
        FlashoverTest home = open(FlashoverTest.class, started(main, FlashoverTest.class));
        waitUntil(() -> rows(home) == 3);
        View first = row(home, 0);
        assertEquals("今年事业运势闪测", text(first, R.id.title));
        assertEquals("2人参与", text(first, R.id.cs_num));
        assertEquals("¥90", text(first, R.id.price));
        click(first);
        // A row passes its test id as a String extra under KEY.
        assertEquals("1", started(home, FlashoverDetails.class).getStringExtra("KEY"));
    }

    /**
     * Opens the details of tid and waits until the summary is filled, the first sign that the
     * details response has been applied.
     */
    private FlashoverDetails details(String tid) throws Exception {
        FlashoverDetails details = open(FlashoverDetails.class, new Intent().putExtra("KEY", tid));
        waitUntil(() -> ((TextView) details.findViewById(R.id.summary)).length() > 0);
        return details;
    }

    @Test
    public void testDetailsShowPricesExamplesRelatedAndOpenTheirScreens() throws Exception {
        // The three prices are derived from the single price: 90 / 2 = 45.0 for the 2-person group
        // and 90 / 3 = 30.0 for the 3-person group.
        signIn("13800000001", "123456");
        FlashoverDetails details = details("1");
        assertEquals("今年事业运势闪测", ((MyCustomToolbar) details.findViewById(R.id.toolbar)).getTitle());
        assertEquals("今年我的事业能否更上一层楼？", text(details, R.id.content));
        assertEquals("2人参与", text(details, R.id.cs_details_num));
        assertEquals("¥90.0\n单独购买", text(details, R.id.tc_one));
        assertEquals("¥45.0\n2人团", text(details, R.id.tc_two));
        assertEquals("¥30.0\n3人团", text(details, R.id.tc_three));
        // look_hf stays gone here; answersOfATestOpenAndAMasterRepliesToAWaitingOne shows it
        // turning visible after a master replies to this account's question.
        assertEquals(View.GONE, details.findViewById(R.id.look_hf).getVisibility());

        // One answered example; tapping it opens the answer screen with the test id as KEY and the
        // answer id as id, both Strings.
        ViewGroup examples = (ViewGroup) details.findViewById(R.id.flash_over_details_tcal);
        assertEquals(1, examples.getChildCount());
        assertEquals("玄机子：下半年有贵人相助，九月后事业明显起色。", text(examples.getChildAt(0), R.id.anser_reply));
        click(examples.getChildAt(0));
        Intent answer = started(details, TcAnserUserMasterActivity.class);
        assertEquals("1", answer.getStringExtra("KEY"));
        assertEquals("1", answer.getStringExtra("id"));

        // Four related tests; the second one is tid 2, whose details open on tap.
        ViewGroup related = (ViewGroup) details.findViewById(R.id.flash_over_details_xgtc);
        assertEquals(4, related.getChildCount());
        assertEquals("姻缘何时到闪测", text(related.getChildAt(1), R.id.title));
        click(related.getChildAt(1));
        assertEquals("2", started(details, FlashoverDetails.class).getStringExtra("KEY"));

        // The group button passes type and KEY as ints (2 for a 2-person group), and tid and
        // content as Strings.
        click(details.findViewById(R.id.tc_two));
        Intent join = started(details, LjJoin.class);
        assertEquals(2, join.getIntExtra("type", 0));
        assertEquals(2, join.getIntExtra("KEY", 0));
        assertEquals("1", join.getStringExtra("tid"));
        assertEquals("今年我的事业能否更上一层楼？", join.getStringExtra("content"));

        click(details.findViewById(R.id.look_more));
        Intent answers = started(details, TcListActivity.class);
        assertEquals("1", answers.getStringExtra("KEY"));
        assertEquals("今年事业运势闪测", answers.getStringExtra("title"));
        // click_look opens this account's test list and go_main returns to the topic home with
        // CLEAR_TOP set.
        click(details.findViewById(R.id.click_look));
        started(details, MyTcActivity.class);
        click(details.findViewById(R.id.go_main));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started(details, FlashoverTest.class).getFlags());
    }

    /** Price buttons, answers and share, tapped while the details are still on their way, only say so. */
    @Test
    public void tapsBeforeTheDetailsHaveLoadedOnlyShowAToast() throws Exception {
        // While this block holds the store lock the server cannot answer, so every tap below finds
        // no details.
        signIn("13800000001", "123456");
        FlashoverDetails details;
        synchronized (server.store()) { // the server answers once the taps are done
            details = open(FlashoverDetails.class, new Intent().putExtra("KEY", "1"));
            int toasts = ShadowToast.shownToastCount();
            for (int id : new int[]{R.id.tc_one, R.id.tc_two, R.id.tc_three, R.id.look_more, R.id.join_num}) {
                click(details.findViewById(id));
            }
            clickToolbarRight(details);
            // The five buttons plus the toolbar's share icon make six toasts, and none of them
            // starts a screen.
            assertEquals(toasts + 6, ShadowToast.shownToastCount());
            assertEquals("未获取到数据", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(details).getNextStartedActivity());
        }
        // Once the lock is released the pending details request completes normally.
        waitUntil(() -> ((TextView) details.findViewById(R.id.summary)).length() > 0);
    }

    @Test
    public void collectsATestAndCancelsIt() throws Exception {
        // Test 2 starts with one collect; each tap on follow toggles it, adding and then removing
        // a Type 1 collects row for 10001.
        signIn("13800000001", "123456");
        FlashoverDetails details = details("2");
        assertEquals("1收藏", text(details, R.id.sc_details_num));
        click(details.findViewById(R.id.follow));
        waitUntil(() -> "2收藏".equals(text(details, R.id.sc_details_num)));
        assertTrue(collected("10001", "1", "2"));
        click(details.findViewById(R.id.follow));
        waitUntil(() -> "1收藏".equals(text(details, R.id.sc_details_num)));
        assertFalse(collected("10001", "1", "2"));
    }

    @Test
    public void sharingATestGoesThroughThePlatformPickedInTheMenu() throws Exception {
        signIn("13800000001", "123456");
        FlashoverDetails details = details("1");
        // The toolbar's right icon opens a menu of five share targets; picking the first makes the
        // share fail and closes the menu.
        clickToolbarRight(details);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(5, menu.getListView().getCount());
        menu.getListView().performItemClick(null, 0, 0);
        waitForToast("分享到Wechat失败!");
        assertFalse(menu.isShowing());
    }

    @Test
    public void waitingGroupShowsOnlyTheInviteButtonWhichShares() throws Exception {
        // Account 10002 already waits in a 2-person group for test 2, so only the invite button
        // shows, and tapping it opens a share dialog instead of a screen.
        signIn("13800000002", "123456");
        FlashoverDetails details = details("2");
        assertEquals(View.GONE, details.findViewById(R.id.tc_one).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.tc_three).getVisibility());
        assertEquals("转发再邀请1人参团即可成功提问", text(details, R.id.tc_two));
        click(details.findViewById(R.id.tc_two));
        assertNull(shadowOf(details).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void joiningATestLeavesAnUnpaidTopicWhenPaymentIsCancelled() throws Exception {
        // Same extras the details screen passes for a 2-person group on test 1.
        signIn("13800000001", "123456");
        LjJoin join = open(LjJoin.class, new Intent().putExtra("type", 2).putExtra("KEY", 2)
                .putExtra("tid", "1").putExtra("content", "今年我的事业能否更上一层楼？"));
        assertEquals("2人团", text(join, R.id.lj_join_type));
        // Without a payment method chosen nothing is sent, only a toast.
        click(join.findViewById(R.id.lj_join_pay));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        click(join.findViewById(R.id.lj_join_wx));
        click(join.findViewById(R.id.lj_join_pay));
        waitForToast("取消支付");
        // The unpaid topic is the newest member_topics row of 10001: test 1, type 2, amount 45.00
        // (the group share of 90), IsPay 0; the screen stays open so payment can be retried.
        List<JsonObject> mine = rowsOf("member_topics", "UID", "10001");
        JsonObject topic = mine.get(mine.size() - 1);
        assertEquals("1", Store.text(topic, "TID"));
        assertEquals("2", Store.text(topic, "Type"));
        assertEquals("45.00", Store.text(topic, "Amount"));
        assertEquals("0", Store.text(topic, "IsPay"));
        assertFalse(join.isFinishing());

        // With payment switched to succeed, paying again finishes the screen and opens my tests;
        // comparing with the earlier row count shows the retry reuses the unpaid topic instead of
        // adding one.
        Pingpp.setPayForTests(true);
        click(join.findViewById(R.id.lj_join_pay));
        waitUntil(join::isFinishing);
        assertEquals(mine.size(), rowsOf("member_topics", "UID", "10001").size());
        started(join, MyTcActivity.class);
    }

    /** Sends create_bbs_topic_reply as the signed-in user and returns the envelope. */
    private static BaseBean<TPBean> topicReply(String... fields) throws Exception {
        // Always sends the signed-in uid and token; fields are read as key, value pairs, so an odd
        // count throws ArrayIndexOutOfBoundsException.
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        for (int i = 0; i < fields.length; i += 2) {
            map.put(fields[i], fields[i + 1]);
        }
        // Runs the call synchronously on the test thread and returns the parsed body.
        return ((BaseApplication) RuntimeEnvironment.getApplication()).getApiService().sendTcReply(map).execute().body();
    }

    @Test
    public void joiningFillsTheOldestGroupWithRoomAndOnlyMastersReply() throws Exception {
        signIn("13800000001", "123456");
        // Joining the same test and group type twice returns the same topic ID, so a repeat adds
        // no second row.
        String joined = topicReply("tid", "2", "type", "2", "btype", "2").getData().getID();
        assertEquals(joined, topicReply("tid", "2", "type", "2", "btype", "2").getData().getID());
        // TuanID 3 is the group 10002 was already waiting in, so the new member fills that oldest
        // group that still has room, making it 2 of 2.
        assertEquals("3", Store.text(rowsOf("member_topics", "ID", joined).get(0), "TuanID"));
        assertEquals("参团类型错误", topicReply("tid", "2", "type", "4").getMsg());
        // Sending an id and content is a reply, which the server refuses for an account that is
        // not a master.
        assertEquals("只有大师才能回复", topicReply("id", "2", "content", "好").getMsg());

        signIn("13900000002", "123456");
        // With group 3 now full, this join starts a new group: its TuanID equals its own ID.
        String next = topicReply("tid", "2", "type", "2", "btype", "2").getData().getID();
        assertEquals(next, Store.text(rowsOf("member_topics", "ID", next).get(0), "TuanID"));
        // 13900000002 passes the master check, but question 1 has already been answered.
        assertEquals("该提问不在等待回复中", topicReply("id", "1", "content", "好").getMsg());
    }

    @Test
    public void answersOfATestOpenAndAMasterRepliesToAWaitingOne() throws Exception {
        signIn("13800000001", "123456");
        // The same Intent is reused below for the master, so both accounts see the same two
        // answers of test 1.
        Intent intent = new Intent().putExtra("KEY", "1").putExtra("flag", "1").putExtra("title", "今年事业运势闪测");
        TcListActivity asUser = open(TcListActivity.class, intent);
        waitUntil(() -> rows(asUser) == 2);
        assertEquals("等待大师回复", text(row(asUser, 0), R.id.anser_reply));
        // The reply bar is hidden for an account that is not a master, and tapping a row opens
        // that answer instead.
        assertEquals(View.GONE, asUser.findViewById(R.id.tc_reply_bar).getVisibility());
        click(row(asUser, 0));
        assertEquals("2", started(asUser, TcAnserUserMasterActivity.class).getStringExtra("id"));

        signIn("13900000001", "123456");
        TcListActivity asMaster = open(TcListActivity.class, intent);
        waitUntil(() -> rows(asMaster) == 2);
        click(asMaster.findViewById(R.id.tc_reply_send));
        // For a master, send needs a selected waiting question first.
        assertEquals("请先点选一条等待回复的提问", ShadowToast.getTextOfLatestToast());
        // For a master, tapping a row selects it instead of opening a screen.
        click(row(asMaster, 0));
        assertNull(shadowOf(asMaster).getNextStartedActivity());
        ((EditText) asMaster.findViewById(R.id.tc_reply_input)).setText("春节前后会有新的机会。");
        click(asMaster.findViewById(R.id.tc_reply_send));
        waitForToast("回复成功");
        // The reply shows under the master's name, and the store marks question 2 as Status 2.
        waitUntil(() -> "玄机子：春节前后会有新的机会。".equals(text(row(asMaster, 0), R.id.anser_reply)));
        assertEquals("2", Store.text(rowsOf("member_topics", "ID", "2").get(0), "Status"));

        signIn("13800000001", "123456");
        // After that reply the details of test 1 show look_hf to its asker.
        assertEquals(View.VISIBLE, details("1").findViewById(R.id.look_hf).getVisibility());
    }

    @Test
    public void oneAnswerShowsQuestionAndReplyButAnUnansweredOneOnlyToItsAsker() throws Exception {
        signIn("13800000001", "123456");
        // Answer 1 has a reply, so the screen shows the title, the asker line and the reply.
        TcAnserUserMasterActivity answer = open(TcAnserUserMasterActivity.class, new Intent().putExtra("KEY", "1").putExtra("id", "1"));
        waitUntil(() -> ((TextView) answer.findViewById(R.id.anser_reply)).length() > 0);
        assertEquals("今年事业运势闪测", text(answer, R.id.anser_title));
        assertEquals("木子 提问于 2024/5/10 10:00:00", text(answer, R.id.anser_user));
        assertTrue(text(answer, R.id.anser_reply).startsWith("玄机子：下半年有贵人相助"));

        // Answer 2 is still unanswered; its asker 10001 sees the screen with a placeholder in the
        // reply field.
        TcAnserUserMasterActivity own = open(TcAnserUserMasterActivity.class, new Intent().putExtra("KEY", "1").putExtra("id", "2"));
        waitUntil(() -> "大师还没有回复".equals(text(own, R.id.anser_reply)));

        signIn("13800000002", "123456");
        // Another account opening the same unanswered answer gets only a toast.
        open(TcAnserUserMasterActivity.class, new Intent().putExtra("KEY", "1").putExtra("id", "2"));
        waitForToast("大师还没有回复");
    }

    @Test
    public void myTestsShowEachStateWithItsButton() throws Exception {
        signIn("13800000002", "123456");
        // Account 10002 has a waiting group for test 2 and an answered question 1, each row
        // offering its own action.
        MyTcActivity mine = open(MyTcActivity.class, new Intent());
        waitUntil(() -> rows(mine) == 2);
        View waiting = row(mine, 0);
        assertEquals("等待参团", text(waiting, R.id.status));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.right).getVisibility());
        assertEquals("邀请好友参团", text(waiting, R.id.right));
        click(waiting.findViewById(R.id.right));
        assertEquals("2", started(mine, FlashoverDetails.class).getStringExtra("KEY"));
        View replied = row(mine, 1);
        assertEquals("已回复", text(replied, R.id.status));
        click(replied.findViewById(R.id.left));
        assertEquals("1", started(mine, TcAnserUserMasterActivity.class).getStringExtra("id"));

        signIn("13800000001", "123456");
        MyTcActivity unpaid = open(MyTcActivity.class, new Intent());
        waitUntil(() -> rows(unpaid) == 2);
        View toPay = row(unpaid, 0);
        assertEquals("等待支付", text(toPay, R.id.status));
        // An unpaid row's right button reopens payment as a single purchase (type 1) of test 3
        // with its question.
        click(toPay.findViewById(R.id.right));
        Intent pay = started(unpaid, LjJoin.class);
        assertEquals(1, pay.getIntExtra("type", 0));
        assertEquals("3", pay.getStringExtra("tid"));
        assertEquals("我的财位在哪个方向？", pay.getStringExtra("content"));
    }
}
