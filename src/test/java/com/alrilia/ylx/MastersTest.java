/*
 * Drives the master screens under Robolectric against the stub server from ServerTestBase, with a
 * fixed user signed in before each test. Each test opens an activity with an Intent, polls with
 * waitUntil until the asynchronous load has filled the views, then checks the rendered text and
 * the rows in the server's store. Store reads and writes hold the store's monitor so they never
 * interleave with other code locking it. Several tests chain screens: the Intent one screen starts
 * is captured and passed to the next open call, so the order of steps within a test matters.
 */
package com.alrilia.ylx;

import static com.alrilia.ylx.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.stubserver.Store;
import com.alrilia.ylx.ui.activity.AlxActivity;
import com.alrilia.ylx.ui.activity.MasterAllListActivity;
import com.alrilia.ylx.ui.activity.MasterDetail;
import com.alrilia.ylx.ui.activity.MasterList;
import com.alrilia.ylx.ui.activity.MasterSayList;
import com.alrilia.ylx.ui.activity.Orders;
import com.alrilia.ylx.ui.activity.PayActivity;
import com.alrilia.ylx.ui.activity.PjActivity;
import com.alrilia.ylx.utils.UserHelp;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Masters: the lists, a master's page (follow, reward, booking, share image, cache), reviews, order shares and talks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MastersTest extends ServerTestBase {

    @Before
    public void signInUser() throws Exception {
        // Later steps use UserHelp.getUid() as this signed-in user's id, for example to find the
        // fans row or to set the balance.
        signIn("13800000001", "123456");
    }

    /**
     * A non-empty order count in torder is the sign that the detail response has been bound, so
     * callers can read any detail field right after this returns.
     */
    private static MasterDetail openMaster(String muid) throws Exception {
        MasterDetail page = open(MasterDetail.class, new Intent().putExtra("KEY", muid));
        waitUntil(() -> !text(page, R.id.torder).isEmpty());
        return page;
    }

    /**
     * Returns the first row of the table whose field equals value, looked up while holding the
     * store's lock.
     */
    private JsonObject row(String table, String field, String value) {
        synchronized (server.store()) {
            return server.store().find(table, field, value);
        }
    }

    /** The row's screen as the list's row at position starts it. */
    private static Intent tapRow(Activity screen, int position) {
        // Clicks a child of the first list in the window, so position counts visible children, and
        // consumes the started Intent so a later call sees only newer starts.
        click(list(screen.getWindow().getDecorView()).getChildAt(position));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void allMastersAndAServicesMastersOpenTheirPages() throws Exception {
        Activity all = open(MasterAllListActivity.class, new Intent());
        // The seed has six masters, and the second row belongs to UID 20002, which the detail
        // Intent carries as KEY.
        waitUntil(() -> rows(all) == 6);
        assertTrue(rowTexts(all.getWindow().getDecorView(), R.id.master_list_item_nickname).startsWith("玄机子|明心居士"));
        Intent detail = tapRow(all, 1);
        assertEquals(MasterDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("20002", detail.getStringExtra("KEY"));

        // Recreating the activity, as on a rotation, must leave exactly one child in fl_container,
        // so the list is not added a second time on restore.
        ActivityController<MasterAllListActivity> turned = Robolectric.buildActivity(MasterAllListActivity.class, new Intent()).setup();
        turned.recreate();
        waitUntil(() -> rows(turned.get()) == 6);
        assertEquals(1, ((ViewGroup) turned.get().findViewById(R.id.fl_container)).getChildCount());

        // A service list is filtered by dpid 24 to two masters, and the tapped row passes that
        // dpid on to the detail page.
        Activity service = open(MasterList.class, new Intent().putExtra("dpid", "24"));
        waitUntil(() -> rows(service) == 2);
        assertEquals("¥68.00|¥58.00", rowTexts(service.getWindow().getDecorView(), R.id.tvPrice));
        detail = tapRow(service, 1);
        assertEquals("20006", detail.getStringExtra("KEY"));
        assertEquals("24", detail.getStringExtra("dpid"));
    }

    @Test
    public void aMastersPageShowsHimDownloadsHisShareImageAndIsCachedForOffline() throws Exception {
        String image;
        // A two-byte file becomes the master's PhotoURL, and the page later saves it under
        // Download with the same file name.
        synchronized (server.store()) {
            image = server.store().saveFile("share.png", "image/png", new byte[]{1, 2});
            server.store().find("masters", "UID", "20001").addProperty("PhotoURL", image);
        }
        MasterDetail page = openMaster("20001");
        assertEquals("玄机子", text(page, R.id.master_detail_nickname));
        assertEquals("356单", text(page, R.id.torder));
        assertEquals("1280人关注", text(page, R.id.master_concern_num));
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.master_detail_service_project_layout)).getChildCount());
        assertEquals("说得很准，推荐！", text(((ViewGroup) page.findViewById(R.id.master_detail_pj_layout)).getChildAt(0), R.id.pj_content));
        File shareImage = new File(Environment.getExternalStorageDirectory(), "Download/" + new File(image).getName());
        waitUntil(shareImage::exists);

        // UID 29999 is absent from the store, so the page shows the not-found toast.
        open(MasterDetail.class, new Intent().putExtra("KEY", "29999"));
        waitUntil(() -> "大师不存在".equals(ShadowToast.getTextOfLatestToast()));

        // Port 1 on loopback refuses connections, so the request fails and the page must fill its
        // fields from what the earlier load of 20001 in this test cached.
        System.setProperty(Cfg.SERVER_PROPERTY, "http://127.0.0.1:1/");
        MasterDetail offline = open(MasterDetail.class, new Intent().putExtra("KEY", "20001"));
        waitUntil(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()) && !text(offline, R.id.master_detail_nickname).isEmpty());
        assertEquals("八字命理|流年运势", text(offline, R.id.master_detail_target));
    }

    @Test
    public void followAndUnfollow() throws Exception {
        MasterDetail page = openMaster("20001");
        // Following raises FansNum from 1280 to 1281 and adds a fans row linking the signed-in
        // user to master 20001.
        click(page.findViewById(R.id.master_detail_attention));
        waitUntil(() -> "已关注".equals(text(page, R.id.master_detail_attention)));
        assertEquals(1281, Store.number(row("masters", "UID", "20001"), "FansNum"), 0);
        assertEquals("20001", Store.text(row("fans", "UID", UserHelp.getUid()), "MUID"));

        // A fresh page reads the follow state from the server, and unfollowing there brings
        // FansNum back to 1280.
        MasterDetail again = openMaster("20001");
        assertEquals("已关注", text(again, R.id.master_detail_attention));
        click(again.findViewById(R.id.master_detail_attention));
        waitUntil(() -> "+关注".equals(text(again, R.id.master_detail_attention)));
        assertEquals(1280, Store.number(row("masters", "UID", "20001"), "FansNum"), 0);
    }

    @Test
    public void aRewardIsPaidByBalanceAndShowsAmongTheRewardReviews() throws Exception {
        MasterDetail page = openMaster("20001");
        click(page.findViewById(R.id.master_detail_zan));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no amount chosen, the dialog rejects the reward by toast before any order exists.
        click(dialog.findViewById(R.id.btn_enter));
        assertEquals("请输入赞赏金额", ShadowToast.getTextOfLatestToast());
        RadioGroup amounts = (RadioGroup) dialog.findViewById(R.id.rgMoney);
        // The second amount button makes the order's Amount 8.80, with Type DS.
        amounts.check(amounts.getChildAt(1).getId());
        ((EditText) dialog.findViewById(R.id.editText)).setText("多谢指点");
        click(dialog.findViewById(R.id.btn_enter));
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertTrue(pay.getBooleanExtra("IS_LAUCH_HB", false));
        JsonObject order = row("orders", "DOID", pay.getStringExtra("doid"));
        assertEquals("DS", Store.text(order, "Type"));
        assertEquals("8.80", Store.text(order, "Amount"));

        // Starting from a balance of 20, paying 8.80 leaves 11.2.
        server.setBalance(UserHelp.getUid(), 20);
        PayActivity payScreen = open(PayActivity.class, pay);
        waitUntil(() -> text(payScreen, R.id.pay_zje).contains("8.80"));
        click(payScreen.findViewById(R.id.pay_enter));
        waitUntil(() -> Store.number(order, "Status") == 1);
        assertEquals(11.2, server.balance(UserHelp.getUid()), 0.001);
        // the snackbar "支付成功!" shows for a moment, then the red packet
        waitUntil(() -> {
            // Each poll advances the main looper by one second, so the delayed red packet dialog
            // can appear after the snackbar.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ShadowDialog.getLatestDialog().findViewById(R.id.hb_share) != null;
        });
        // Closing the red packet also finishes the pay screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.hb_close));
        assertTrue(payScreen.isFinishing());

        // The default tab holds one review; tab two lists the reward message above the seeded one.
        PjActivity reviews = open(PjActivity.class, new Intent().putExtra("muid", "20001"));
        waitUntil(() -> rows(reviews) == 1);
        click(reviews.findViewById(R.id.two));
        waitUntil(() -> rows(reviews) == 2);
        assertEquals("多谢指点|感谢大师指点迷津", rowTexts(reviews.getWindow().getDecorView(), R.id.pj_content));
    }

    @Test
    public void bookingAServiceReachesPaymentWhichStaysUnpaidThroughPingpp() throws Exception {
        MasterDetail page = openMaster("20001");
        // The first click only toasts; the second click on the same button starts Orders with dpid
        // 21.
        click(page.findViewById(R.id.master_detail_enter));
        assertEquals("请选择服务项目!", ShadowToast.getTextOfLatestToast());
        click(page.findViewById(R.id.master_detail_enter));
        Intent form = shadowOf(page).getNextStartedActivity();
        assertEquals(Orders.class.getName(), form.getComponent().getClassName());
        assertEquals("21", form.getStringExtra("dpid"));

        Orders orders = open(Orders.class, form);
        // Submitting without a birthday is refused. Once the birthday and address are filled in,
        // the form creates a DD order of 98.00 and finishes.
        click(orders.findViewById(R.id.orders_submit));
        assertEquals("请输入出生日期", ShadowToast.getTextOfLatestToast());
        ((EditText) orders.findViewById(R.id.orders_birthday)).setText("1992-05-16 10:00");
        ((EditText) orders.findViewById(R.id.orders_address)).setText("南京");
        click(orders.findViewById(R.id.orders_submit));
        waitUntil(orders::isFinishing);
        Intent pay = shadowOf(orders).getNextStartedActivity();
        JsonObject order = row("orders", "DOID", pay.getStringExtra("doid"));
        assertEquals("DD", Store.text(order, "Type"));
        assertEquals("98.00", Store.text(order, "Amount"));

        PayActivity payScreen = open(PayActivity.class, pay);
        waitUntil(() -> text(payScreen, R.id.pay_dd_name).contains("八字详批"));
        // With the wx option chosen, the payment ends in the cancel toast, and the order's Status
        // stays 0.
        click(payScreen.findViewById(R.id.pay_use_wx_layout));
        click(payScreen.findViewById(R.id.pay_enter));
        waitUntil(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, Store.number(order, "Status"), 0);
    }

    @Test
    public void reviewsByTabWithPaging() throws Exception {
        synchronized (server.store()) {
            // Adds twelve reviews with Flag 3 for master 20001, minutes 10 to 21. With the one
            // seeded review that makes 13: ten on the first page and three after loadMore.
            for (int i = 10; i < 22; i++) {
                JsonObject review = new JsonObject();
                review.addProperty("MUID", "20001");
                review.addProperty("UID", "10002");
                review.addProperty("Flag", "3");
                review.addProperty("CreateTime", "2024/6/1 10:" + i + ":00");
                server.store().table("reviews").add(review);
            }
        }
        PjActivity reviews = open(PjActivity.class, new Intent().putExtra("muid", "20001"));
        waitUntil(() -> rows(reviews) == 1);
        click(reviews.findViewById(R.id.three));
        waitUntil(() -> rows(reviews) == 10);
        loadMore(list(reviews.getWindow().getDecorView()));
        waitUntil(() -> rows(reviews) == 13);
        // The toolbar title is its second child and holds the tab's total count, 13.
        ViewGroup bar = (ViewGroup) ((ViewGroup) reviews.findViewById(R.id.toolbar)).getChildAt(0);
        assertEquals("默认评价（共13条数据）", ((TextView) bar.getChildAt(1)).getText().toString());
    }

    @Test
    public void aMastersOrderSharesAndTalksWhichUsersLikeOnce() throws Exception {
        // Master 20002 has one order share, shown as buyer, service and price.
        Activity shares = open(AlxActivity.class, new Intent().putExtra("muid", "20002"));
        waitUntil(() -> rows(shares) == 1);
        assertEquals("小雨 · 风水布局 ￥128.00", rowTexts(shares.getWindow().getDecorView(), R.id.tvName));

        Activity talks = open(MasterSayList.class, new Intent().putExtra("muid", "20001"));
        waitUntil(() -> rows(talks) == 2);
        // Master 20001 has two talks, and the first starts at 5 likes.
        assertTrue(rowTexts(talks.getWindow().getDecorView(), R.id.tvTime).startsWith("2024/5/20 08:00:00  赞 5|"));
        // The first tap likes the talk and raises its count from 5 to 6. The second tap is
        // refused, so a user can like a talk only once.
        tapRow(talks, 0);
        waitUntil(() -> rowTexts(talks.getWindow().getDecorView(), R.id.tvTime).contains("赞 6"));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        tapRow(talks, 0);
        waitUntil(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
    }
}
