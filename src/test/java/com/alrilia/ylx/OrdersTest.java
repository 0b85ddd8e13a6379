/*
 * Exercises the order screens against the test server, switching between the ordering user and a
 * master by signing in again. An order's Status in the store drives what the screens show: 1 is in
 * progress, 2 replied, 3 completed. Each state offers its own pair of buttons on the order screen.
 * The tests move orders along that path through the chat, rating, share and report screens, and
 * read the store to confirm each step. Some tests keep one screen alive across a sign-in switch
 * and then restart it, to check that it refreshes on return.
 */
package com.alrilia.ylx;

import static com.alrilia.ylx.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alrilia.ylx.base.BasePreferences;
import com.alrilia.ylx.bean.OrderDetailBean;
import com.alrilia.ylx.stubserver.Store;
import com.alrilia.ylx.ui.activity.ChatActivity;
import com.alrilia.ylx.ui.activity.FillinTheReport;
import com.alrilia.ylx.ui.activity.LSActivity;
import com.alrilia.ylx.ui.activity.MyOrderList;
import com.alrilia.ylx.ui.activity.OrderDetails;
import com.alrilia.ylx.ui.activity.PayActivity;
import com.alrilia.ylx.ui.activity.PjDialog;
import com.alrilia.ylx.ui.activity.PublishSD;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** My orders: the list by status, an order's screen and buttons in each status, chat, follow-up history, rating, sharing, the master's report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class OrdersTest extends ServerTestBase {

    /**
     * Every test starts signed in as the user who owns the seeded orders. The chat screens read
     * the host and port preferences, so they are set directly here.
     */
    @Before
    public void signInUser() throws Exception {
        signIn("13800000001", "123456");
        // the chat server that the home tab saves from get_app_home's course_host_info
        BasePreferences.setStringValue("host", "127.0.0.1");
        BasePreferences.setIntegerValue("port", 9909);
    }

    /**
     * Opens an order's screen and blocks until its loading layout is hidden, which these tests
     * treat as the order's data being shown.
     */
    private static OrderDetails openOrder(String doid) throws Exception {
        OrderDetails order = open(OrderDetails.class, new Intent().putExtra("doid", doid));
        waitUntil(() -> order.findViewById(R.id.loading_notdata_layout).getVisibility() == View.GONE);
        return order;
    }

    /** Taps an order screen's button and answers the screen it starts. */
    private static Intent tap(OrderDetails order, int button) {
        // getNextStartedActivity consumes the recorded intent, so each started screen can be
        // checked once. It returns null if the button started nothing.
        click(order.findViewById(button));
        return shadowOf(order).getNextStartedActivity();
    }

    /**
     * Finds the order row under the store lock. Callers read its fields after the lock is
     * released.
     */
    private JsonObject order(String doid) {
        synchronized (server.store()) {
            return server.store().find("orders", "DOID", doid);
        }
    }

    /**
     * The chat, rating, share and report screens all use form_input and form_submit, so this one
     * helper fills and submits any of them.
     */
    private static void submit(Activity form, String text) {
        ((EditText) form.findViewById(R.id.form_input)).setText(text);
        click(form.findViewById(R.id.form_submit));
    }

    @Test
    public void myOrdersByTabOpenAnOrder() throws Exception {
        // Position 1 opens the tab listing order 1285 (进行中) and order 1286 (已回复).
        Activity orders = open(MyOrderList.class, new Intent().putExtra("position", 1));
        View root = orders.getWindow().getDecorView();
        waitUntil(() -> rows(orders) == 2);
        assertEquals("订单号:1285|订单号:1286", rowTexts(root, R.id.my_order_list_item_dd_num));
        assertEquals("进行中|已回复", rowTexts(root, R.id.my_order_list_item_status));

        RadioGroup tabs = (RadioGroup) orders.findViewById(R.id.rgTypes);
        // Tab 3 shows four rows; the prices are asserted in list order.
        click(tabs.getChildAt(3));
        waitUntil(() -> rows(orders) == 4);
        assertEquals("¥68.00|¥98.00|¥88.00|¥128.00", rowTexts(root, R.id.my_order_list_item_price));
        click(tabs.getChildAt(0));
        // Tab 0 holds only the unpaid order, so tapping its single row starts the order screen
        // with doid 1287.
        waitUntil(() -> rows(orders) == 1);
        click(list(root).getChildAt(0));
        assertEquals("1287", shadowOf(orders).getNextStartedActivity().getStringExtra("doid"));
    }

    @Test
    public void eachStatusButtonOpensItsScreen() throws Exception {
        // An unpaid order shows only a pay button on the left, and that button passes the same
        // doid to the pay screen.
        OrderDetails unpaid = openOrder("1287");
        assertEquals("立即付款", text(unpaid, R.id.order_detail_menu_left));
        assertEquals(View.GONE, unpaid.findViewById(R.id.order_detail_menu_right).getVisibility());
        Intent pay = tap(unpaid, R.id.order_detail_menu_left);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1287", pay.getStringExtra("doid"));

        // For an order in progress, the left button chats with the master. KEY is the other
        // party's uid and the title is their name.
        Intent chat = tap(openOrder("1285"), R.id.order_detail_menu_left);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("玄机子", chat.getStringExtra("title"));
        assertEquals("20001", chat.getStringExtra("KEY"));

        // A replied order offers rating on the right button and passes the master's uid as muid.
        Intent rate = tap(openOrder("1286"), R.id.order_detail_menu_right);
        assertEquals(PjDialog.class.getName(), rate.getComponent().getClassName());
        assertEquals("20003", rate.getStringExtra("muid"));

        // A completed order that was already shared shows 已晒单 and its rating text. Its right
        // button opens the follow-up history.
        OrderDetails done = openOrder("1283");
        assertEquals("已晒单", text(done, R.id.order_detail_menu_left));
        assertTrue(text(done, R.id.order_detail_star_pj_pisj).startsWith("分析很到位"));
        assertEquals(LSActivity.class.getName(), tap(done, R.id.order_detail_menu_right).getComponent().getClassName());

        // Signed in as that order's master, order 1286 hides rating. Chat goes to the user (KEY
        // 10001), and the report button shows.
        signIn("13900000003", "123456");
        OrderDetails master = openOrder("1286");
        assertEquals(View.GONE, master.findViewById(R.id.order_detail_menu_right).getVisibility());
        chat = tap(master, R.id.order_detail_menu_left);
        assertEquals("小雨", chat.getStringExtra("title"));
        assertEquals("10001", chat.getStringExtra("KEY"));
        assertEquals(View.VISIBLE, master.findViewById(R.id.fill_in_the_report).getVisibility());
    }

    @Test
    public void anOrderRepliedWhileTheUserChatsOffersTheReviewOnReturn() throws Exception {
        // Kept as a controller so the same screen instance can be paused and stopped, then
        // restarted and resumed later.
        ActivityController<OrderDetails> screen = Robolectric.buildActivity(OrderDetails.class, new Intent().putExtra("doid", "1285")).setup();
        OrderDetails order = screen.get();
        waitUntil(() -> "进行中".equals(text(order, R.id.my_order_list_item_status)));
        assertEquals(View.GONE, order.findViewById(R.id.order_detail_menu_right).getVisibility());
        tap(order, R.id.order_detail_menu_left);
        // The screen is stopped while the master answers on another screen, as if the user had
        // left it for the chat.
        screen.pause().stop();
        signIn("13900000001", "123456");
        Activity answer = open(ChatActivity.class, new Intent().putExtra("KEY", "10001"));
        waitUntil(() -> rows(answer) == 1);
        submit(answer, "今晚给您详批。");
        // The master's chat answer moves order 1285 from Status 1 to 2 in the store.
        waitUntil(() -> Store.number(order("1285"), "Status") == 2);

        signIn("13800000001", "123456");
        // Restarting and resuming the same instance must refetch the order. Without that, the
        // status text and rate button would still reflect the first load.
        screen.restart().resume();
        waitUntil(() -> "已回复".equals(text(order, R.id.my_order_list_item_status)));
        assertEquals(View.VISIBLE, order.findViewById(R.id.order_detail_menu_right).getVisibility());
        assertEquals(PjDialog.class.getName(), tap(order, R.id.order_detail_menu_right).getComponent().getClassName());
    }

    @Test
    public void chatWithTheMasterWhoseAnswerMarksTheOrderReplied() throws Exception {
        Activity chat = open(ChatActivity.class, new Intent().putExtra("title", "玄机子").putExtra("KEY", "20001"));
        View root = chat.getWindow().getDecorView();
        waitUntil(() -> rows(chat) == 1);
        // An empty message is refused with a toast, and the row count stays at the one seeded
        // message.
        click(chat.findViewById(R.id.form_submit));
        assertEquals("请输入消息", ShadowToast.getTextOfLatestToast());
        submit(chat, "什么时候能有结果？");
        waitUntil(() -> rows(chat) == 2);
        assertEquals("小雨|小雨", rowTexts(root, R.id.tvName));
        // A message from the user leaves the order at Status 1; only the master's answer sets 2.
        // The final 0 is the allowed difference for the double comparison.
        assertEquals(1, Store.number(order("1285"), "Status"), 0);

        signIn("13900000001", "123456");
        Activity answer = open(ChatActivity.class, new Intent().putExtra("KEY", "10001"));
        // The master's view holds the seeded message plus the one the user just sent.
        waitUntil(() -> rows(answer) == 2);
        submit(answer, "今晚给您详批。");
        waitUntil(() -> Store.number(order("1285"), "Status") == 2);

        Activity history = open(LSActivity.class, new Intent().putExtra("doid", "1285"));
        // The history screen lists all three messages in order, so the master's answer is the
        // third row.
        waitUntil(() -> rows(history) == 3);
        assertEquals("今晚给您详批。", text(list(history.getWindow().getDecorView()).getChildAt(2), R.id.tvContent));
    }

    @Test
    public void rateARepliedOrderThenShareIt() throws Exception {
        Activity rate = open(PjDialog.class, new Intent().putExtra("doid", "1286").putExtra("muid", "20003"));
        click(rate.findViewById(R.id.form_submit));
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        submit(rate, "很准，谢谢道长");
        // A successful rating closes the screen and sets the order's Status to 3.
        waitUntil(rate::isFinishing);
        assertEquals(3, Store.number(order("1286"), "Status"), 0);

        OrderDetails done = openOrder("1286");
        assertEquals("已完成", text(done, R.id.my_order_list_item_status));
        assertTrue(text(done, R.id.order_detail_star_pj_pisj).startsWith("很准，谢谢道长"));
        // Once completed, the left button starts the share screen. The intent is reused below to
        // open that screen twice.
        Intent share = tap(done, R.id.order_detail_menu_left);
        assertEquals(PublishSD.class.getName(), share.getComponent().getClassName());
        Activity publish = open(PublishSD.class, share);
        submit(publish, "道长说得很准");
        waitUntil(publish::isFinishing);
        // Sharing sets IsShare to "1" and adds an order_shares row holding the shared text.
        assertEquals("1", Store.text(order("1286"), "IsShare"));
        synchronized (server.store()) {
            assertEquals("道长说得很准", Store.text(server.store().find("order_shares", "DOID", "1286"), "ShareContent"));
        }
        // A second share of the same order is refused with 已晒单.
        submit(open(PublishSD.class, share), "再晒一次");
        waitUntil(() -> "已晒单".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theMasterFilesOneReportOnAnOrder() throws Exception {
        signIn("13900000003", "123456");
        OrderDetails order = openOrder("1286");
        click(order.findViewById(R.id.fill_in_the_report));
        Intent report = shadowOf(order).getNextStartedActivity();
        // The report screen receives the whole order bean as a Serializable under KEY.
        assertEquals("1286", ((OrderDetailBean) report.getSerializableExtra("KEY")).getInfo().getDOID());
        Activity form = open(FillinTheReport.class, report);
        ((CheckBox) ((ViewGroup) form.findViewById(R.id.form_fields)).getChildAt(1)).setChecked(true);
        submit(form, "用户留的出生时间有误");
        waitUntil(form::isFinishing);

        OrderDetails again = openOrder("1286");
        assertEquals(View.GONE, again.findViewById(R.id.fill_in_the_report).getVisibility());
        // The filed report is shown as the ticked option's label in brackets followed by the typed
        // text, and the report button is hidden.
        assertEquals("[信息不实] 用户留的出生时间有误", text(again, R.id.order_detail_bg));
        // A second report from the same intent is refused with 报告已提交.
        submit(open(FillinTheReport.class, report), "再写一次");
        waitUntil(() -> "报告已提交".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ordersAreRefusedOutsideTheirRules() throws Exception {
        // For order 1284 the server answers that no such order exists for this user.
        open(OrderDetails.class, new Intent().putExtra("doid", "1284"));
        waitUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Order 1285 is at Status 1, so rating is refused before the master replies and sharing is
        // refused before completion.
        submit(open(PjDialog.class, new Intent().putExtra("doid", "1285").putExtra("muid", "20001")), "还没回复就评价");
        waitUntil(() -> "大师回复后才能评价".equals(ShadowToast.getTextOfLatestToast()));
        submit(open(PublishSD.class, new Intent().putExtra("doid", "1285")), "还没完成就晒单");
        waitUntil(() -> "订单完成后才能晒单".equals(ShadowToast.getTextOfLatestToast()));
    }
}
