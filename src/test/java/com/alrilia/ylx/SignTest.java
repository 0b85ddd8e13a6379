/*
 * Drives the daily sign-in screen against the local server as user 10001, checking both what the
 * screen shows and what the server's store records. Setup signs in and starts MainActivity so the
 * system data is loaded first, since the share texts come from it. Helpers read sign, collect and
 * share rows and the user's credit under the store's lock. signedOn writes sign rows straight into
 * the store, so a run of days can be arranged before open() loads the screen. ShareSDK's
 * completion switch decides whether a share counts as done.
 */
package com.alrilia.ylx;

import static com.alrilia.ylx.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.stubserver.Store;
import com.alrilia.ylx.ui.activity.MainActivity;
import com.alrilia.ylx.ui.activity.Mrzy_Activity;
import com.alrilia.ylx.ui.activity.SignActivity;
import com.alrilia.ylx.utils.UserHelp;
import com.google.gson.JsonObject;

import cn.sharesdk.framework.ShareSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

/** The daily sign-in screen (the Mine tab's toolbar icon): sign-in, the day strip, the daily reading, shares and rewards. */
@RunWith(RobolectricTestRunner.class)
public class SignTest extends ServerTestBase {

    /** Signed in, with the system settings the app fetches at start (the share texts come from them). */
    @Before
    public void signInAndStart() throws Exception {
        signIn("13800000001", "123456");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The system data arrives from an asynchronous request, so it is polled for.
        waitUntil(() -> UserHelp.getSystemData() != null);
    }

    /** The screen as the Mine tab opens it (no extras), once its data has loaded. */
    private static SignActivity open() throws Exception {
        SignActivity sign = Robolectric.buildActivity(SignActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignActivity.class)).setup().get();
        // The day button's label is empty until the screen's request has answered, so a filled
        // label marks the data as loaded.
        waitUntil(() -> !text(sign, R.id.sign_day_num).isEmpty());
        return sign;
    }

    private List<JsonObject> rows(String table) {
        synchronized (server.store()) {
            // Only this user's rows are kept; the lock stops the server's threads from changing
            // the table while it is being filtered.
            return server.store().select(table, row -> Store.equalsText(row, "UID", "10001"));
        }
    }

    private int credit() {
        synchronized (server.store()) {
            return (int) Store.number(server.store().user("10001"), "Credit");
        }
    }

    private void signedOn(LocalDate... days) {
        synchronized (server.store()) {
            for (LocalDate day : days) {
                JsonObject sign = new JsonObject();
                sign.addProperty("UID", "10001");
                // LocalDate.toString gives the ISO yyyy-MM-dd form; these rows go straight into
                // the store without any request to the server.
                sign.addProperty("Date", day.toString());
                server.store().table("signs").add(sign);
            }
        }
    }

    private static View day(SignActivity sign, int i) {
        return ((ViewGroup) sign.findViewById(R.id.sign_list)).getChildAt(i);
    }

    private static int dayIcon(SignActivity sign, int i) {
        // Icons are compared by the resource they were created from, which the drawable's shadow
        // records.
        return shadowOf(((ImageView) day(sign, i).findViewById(R.id.sign_item_image)).getDrawable()).getCreatedFromResId();
    }

    /** A reward row's claim button (rows come first in hd_list, then a divider and the invite link). */
    private static View claim(SignActivity sign, int i) {
        return ((ViewGroup) sign.findViewById(R.id.hd_list)).getChildAt(i).findViewById(R.id.go_lq);
    }

    private static void share(int platform) {
        // The platform buttons sit in the most recent popup, which the screen opens when a share
        // is tapped.
        click(latestPopup().getContentView().findViewById(platform));
    }

    @Test
    public void signsInOnceADayForPoints() throws Exception {
        // Opened before the sign-in below, this screen keeps showing the day unsigned, so it can
        // ask a second time.
        SignActivity stale = open();
        SignActivity sign = open();
        assertEquals("签到", text(sign, R.id.sign_day_num));
        assertEquals("已连续签到0天，坚持签到领好礼", text(sign, R.id.every_sign_description));
        assertEquals(7, ((ViewGroup) sign.findViewById(R.id.sign_list)).getChildCount());
        assertEquals("今天", text(day(sign, 0), R.id.sign_item_text));
        assertEquals("Day2", text(day(sign, 1), R.id.sign_item_text));
        assertEquals(R.mipmap.qd_mqd, dayIcon(sign, 0));

        click(sign.findViewById(R.id.sign_day_num));
        waitUntil(() -> "已签到".equals(text(sign, R.id.sign_day_num)));
        assertEquals("签到成功 ^_^", ShadowToast.getTextOfLatestToast());
        assertEquals("已连续签到1天，坚持签到领好礼", text(sign, R.id.every_sign_description));
        assertEquals(R.mipmap.qd_qd, dayIcon(sign, 0));
        // Credit and sign rows are read from the store, so they show what the server kept rather
        // than what the screen shows.
        assertEquals(140, credit());
        assertEquals(1, rows("signs").size());

        // a screen that still shows the day unsigned asks again, and the server refuses
        click(stale.findViewById(R.id.sign_day_num));
        waitUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows("signs").size());
        assertEquals(140, credit());
    }

    @Test
    public void aRunCountsBackFromYesterdayAndARewardWaitsForItsDays() throws Exception {
        LocalDate today = LocalDate.now();
        // Yesterday and the day before are signed but not three days ago, so the run counts 2 and
        // stops at that gap; four days back does not join it. The strip then starts at the run,
        // with the two signed days at 0 and 1 and today at 2.
        signedOn(today.minusDays(1), today.minusDays(2), today.minusDays(4));
        SignActivity sign = open();
        assertEquals("已连续签到2天，坚持签到领好礼", text(sign, R.id.every_sign_description));
        assertEquals(R.mipmap.qd_qd, dayIcon(sign, 1));
        assertEquals("今天", text(day(sign, 2), R.id.sign_item_text));
        assertEquals(R.mipmap.qd_mqd, dayIcon(sign, 2));
        // With a run of 2, the first reward has a claim listener and the second has none, because
        // its days are not yet reached.
        assertTrue(claim(sign, 0).hasOnClickListeners());
        assertFalse(claim(sign, 1).hasOnClickListeners());
    }

    @Test
    public void collectsTheDailyReadingAndOpensTheList() throws Exception {
        SignActivity sign = open();
        assertEquals("否卦", text(sign, R.id.tv_xxpian));
        assertEquals("否之匪人，不利君子贞。", text(sign, R.id.tv_qd_content));
        click(sign.findViewById(R.id.iv_01));
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The collect row carries the reading's id 12; tapping the same icon again removes that
        // row.
        assertTrue(rows("collects").stream().anyMatch(c -> Store.equalsText(c, "DID", "12")));

        click(sign.findViewById(R.id.iv_01));
        waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(rows("collects").stream().anyMatch(c -> Store.equalsText(c, "DID", "12")));

        click(sign.findViewById(R.id.tv_xdhz));
        assertEquals(Mrzy_Activity.class.getName(), shadowOf(sign).getNextStartedActivity().getComponent().getClassName());
    }

    /** Collecting or sharing the daily reading before the screen's data has come only says so. */
    @Test
    public void theReadingWaitsForTheScreensData() throws Exception {
        SignActivity sign;
        // Holding the store's lock keeps the server from answering, so both taps happen before any
        // data arrives, and each must give exactly one toast.
        synchronized (server.store()) { // the server answers once the taps are done
            sign = Robolectric.buildActivity(SignActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SignActivity.class)).setup().get();
            int toasts = ShadowToast.shownToastCount();
            click(sign.findViewById(R.id.iv_01));
            click(sign.findViewById(R.id.sign_share_iv_02));
            assertEquals(toasts + 2, ShadowToast.shownToastCount());
            assertEquals("未获取到数据！", ShadowToast.getTextOfLatestToast());
        }
        // Once the lock is released, the screen's load is allowed to finish before the test ends.
        waitUntil(() -> !text(sign, R.id.sign_day_num).isEmpty());
    }

    @Test
    public void aCompletedRewardShareClaimsTheRewardOnce() throws Exception {
        signedOn(LocalDate.now());
        SignActivity sign = open();
        // Turns share completion on for this test; with it off, the share fails, as the next test
        // shows.
        ShareSDK.setShareCompleteForTests(true);
        click(claim(sign, 0));
        share(R.id.iv_weixin);
        // A completed reward share writes two rows, one for each report, so the count is polled
        // until both are in.
        waitUntil(() -> rows("shares").size() == 2);
        assertEquals("分享到Wechat成功!", ShadowToast.getTextOfLatestToast());
        // the share util reports the channel and the day's id, the screen the reward's id
        assertTrue(rows("shares").stream().anyMatch(s -> Store.equalsText(s, "channel", "weixin") && Store.equalsText(s, "model", "7")));
        assertTrue(rows("shares").stream().anyMatch(s -> Store.equalsText(s, "channel", "") && Store.equalsText(s, "model", "101")));
        assertEquals(130, credit());

        // A newly opened screen shows the reward as claimed, but the old screen still has the
        // listener; sharing from it writes two more rows and credit stays at 130.
        assertFalse(claim(open(), 0).hasOnClickListeners());
        click(claim(sign, 0));
        share(R.id.iv_QQ);
        waitUntil(() -> rows("shares").size() == 4);
        assertEquals(130, credit());
    }

    @Test
    public void aShareTheStandInDoesNotCompleteReportsNothing() throws Exception {
        SignActivity sign = open();
        click(sign.findViewById(R.id.sign_share_iv_02));
        share(R.id.iv_QQ);
        // The completion switch is off here, so the share fails at once and nothing reaches the
        // server.
        assertEquals("分享到QQ失败!", ShadowToast.getTextOfLatestToast());
        assertTrue(rows("shares").isEmpty());
    }

    /** After a reward or invite share, the daily reading's share neither claims the reward nor copies the invite link. */
    @Test
    public void theReadingsShareIsItsOwnAfterOtherShares() throws Exception {
        signedOn(LocalDate.now());
        SignActivity sign = open();
        click(claim(sign, 0));
        share(R.id.iv_weixin);
        ViewGroup rewards = (ViewGroup) sign.findViewById(R.id.hd_list);
        // The last child of hd_list is the invite link; tapping it before the reading's share
        // checks that the popup does not keep the invite's link.
        click(rewards.getChildAt(rewards.getChildCount() - 1));

        click(sign.findViewById(R.id.sign_share_iv_02));
        share(R.id.iv_fzlj);
        assertEquals("复制完成", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) sign.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://wap.app-host.example/index.php?m=ZTM&c=Index&a=theory&id=12", clipboard.getText().toString());

        ShareSDK.setShareCompleteForTests(true);
        // The same popup now completes a share; the wait also requires no running call, so the
        // share row is counted only after its request has finished.
        share(R.id.iv_QZone);
        waitUntil(() -> "分享到QZone成功!".equals(ShadowToast.getTextOfLatestToast())
                && Cfg.getHttpClient().dispatcher().runningCallsCount() == 0);
        // Only one row exists, with an empty model, and credit is at 120: the earlier reward share
        // never completed, and the reading's share claims nothing.
        assertEquals(1, rows("shares").size());
        assertEquals("", Store.text(rows("shares").get(0), "model"));
        assertEquals(120, credit());
    }
}
