/*
 * Drives the pay screen for order 5001, which costs 99.00, with the user's balance set through the
 * test server before each screen opens. The screen loads the order and balance, preselects the
 * balance when there is one, and lets the user add a second way to pay only when the balance falls
 * short. Paying submits either a balance payment, which marks the order paid, or a charge for the
 * whole amount or just the shortfall. The tests read both the orders row and the charges table
 * from the store to see what was requested. Every test opens a fresh screen, because the balance
 * is read only when the screen loads.
 */
package com.alrilia.ylx;

import static com.alrilia.ylx.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alrilia.ylx.stubserver.Store;
import com.alrilia.ylx.ui.activity.MainActivity;
import com.alrilia.ylx.ui.activity.YiClassPayActivity;
import com.alrilia.ylx.utils.UserHelp;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Paying an order: the pay screen, prepare_pay, paying by balance and the Ping++ charge (the stand-in answers unpaid). */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends ServerTestBase {
    /**
     * The order every test pays; its Status in the orders table is read, and in the last test
     * changed.
     */
    private static final String DOID = "5001";

    @Before
    public void signInPayer() throws Exception {
        signIn("13800000001", "123456");
    }

    /** The pay screen as the course screen opens it (doid = the order's COID), once its data has loaded. */
    private YiClassPayActivity openPayScreen() throws Exception {
        YiClassPayActivity pay = Robolectric.buildActivity(YiClassPayActivity.class,
                new Intent().putExtra("doid", DOID)).setup().get();
        // The total shows "元" only once the order data has arrived, so this marks the end of
        // loading.
        waitUntil(() -> text(pay, R.id.pay_zje).contains("元"));
        return pay;
    }

    /**
     * Shorthand for clicking a view on the pay screen by id.
     */
    private static void click(YiClassPayActivity pay, int id) {
        Screens.click(pay.findViewById(id));
    }

    private JsonObject order() {
        synchronized (server.store()) {
            return server.store().find("orders", "DOID", DOID);
        }
    }

    /**
     * The charge requests the server recorded, in the order they were made.
     */
    private List<JsonObject> charges() {
        synchronized (server.store()) {
            return server.store().table("charges");
        }
    }

    @Test
    public void showsTheOrderAndAsksForAWayToPay() throws Exception {
        YiClassPayActivity pay = openPayScreen();
        assertEquals("订单编号：5001", text(pay, R.id.pay_ddh));
        assertEquals("订单金额：99.00元", text(pay, R.id.pay_zje));
        assertEquals("订单名称：八字入门十讲", text(pay, R.id.pay_dd_name));
        // With a zero balance the balance option reads 0元 and cannot be selected, so paying with
        // nothing chosen is refused.
        assertEquals("余额：0元", text(pay, R.id.pay_use_ye_select_text));
        assertEquals("可用优惠券数量 :1张", text(pay, R.id.pay_use_yhq_tv));

        click(pay, R.id.pay_use_ye_layout);
        assertFalse(pay.findViewById(R.id.pay_use_ye_select_image).isSelected());
        click(pay, R.id.pay_enter);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paysByBalanceWhenTheTestGaveOne() throws Exception {
        // A balance of 150 covers the 99.00 total. The balance option therefore starts selected,
        // and a second way cannot be added.
        server.setBalance(UserHelp.getUid(), 150);
        YiClassPayActivity pay = openPayScreen();
        assertTrue(pay.findViewById(R.id.pay_use_ye_select_image).isSelected());
        click(pay, R.id.pay_use_wx_layout);
        assertFalse(pay.findViewById(R.id.pay_use_wx_select).isSelected());

        click(pay, R.id.pay_enter);
        waitUntil(() -> Store.number(order(), "Status") == 1);
        // 150 − 99 = 51 is left after paying.
        assertEquals(51.0, server.balance(UserHelp.getUid()), 0.001);
        // the snackbar "支付成功!" shows for a moment, then the college tab opens
        waitUntil(() -> {
            // Advances the main looper one second at a time until the screen starts its next
            // activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shadowOf(pay).peekNextStartedActivity() != null;
        });
        Intent main = shadowOf(pay).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(9, main.getIntExtra("open_type", 0));
    }

    @Test
    public void chargesTheWholeAmountOrTheShortfallThroughPingppAndStaysUnpaid() throws Exception {
        YiClassPayActivity pay = openPayScreen();
        click(pay, R.id.pay_use_zfb_layout);
        click(pay, R.id.pay_enter);
        // The charge comes back unpaid, so the screen toasts 取消支付 without marking the order paid.
        waitUntil(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("alipay", Store.text(charges().get(0), "channel"));
        // Amounts are sent in fen: 99.00 × 100 = 9900.
        assertEquals("9900", Store.text(charges().get(0), "amount"));
        pay.finish();

        server.setBalance(UserHelp.getUid(), 30);
        ShadowToast.reset();
        pay = openPayScreen();
        click(pay, R.id.pay_enter);
        // Balance 30 is preselected but short of 99, so paying by balance alone is refused until a
        // second way is chosen.
        assertEquals("余额不够支付,请添加支付宝或者微信支付补齐差价", ShadowToast.getTextOfLatestToast());
        click(pay, R.id.pay_use_wx_layout);
        click(pay, R.id.pay_enter);
        waitUntil(() -> charges().size() == 2);
        assertEquals("wx", Store.text(charges().get(1), "channel"));
        // Only the shortfall is charged: (99 − 30) × 100 = 6900.
        assertEquals("6900", Store.text(charges().get(1), "amount"));
        assertEquals(0, Store.number(order(), "Status"), 0);
        // The order stays at Status 0 and the balance stays at 30, because the charge was never
        // paid.
        assertEquals(30.0, server.balance(UserHelp.getUid()), 0.001);
    }

    @Test
    public void chargesAShortfallWithCentsInWholeFen() throws Exception {
        server.setBalance(UserHelp.getUid(), 30.3);
        YiClassPayActivity pay = openPayScreen();
        click(pay, R.id.pay_use_wx_layout);
        click(pay, R.id.pay_enter);
        waitUntil(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // 99 − 30.3 = 68.7, charged as exactly 6870 fen, a whole number with no fractional part.
        assertEquals("6870", Store.text(charges().get(0), "amount"));
    }

    @Test
    public void aPaidOrderOrAnotherUsersOrderCannotBePaid() throws Exception {
        synchronized (server.store()) {
            // Marks the order paid under the store lock, before the screen loads it.
            order().addProperty("Status", 1);
        }
        YiClassPayActivity pay = Robolectric.buildActivity(YiClassPayActivity.class,
                new Intent().putExtra("doid", DOID)).setup().get();
        waitUntil(() -> "订单已支付".equals(ShadowToast.getTextOfLatestToast()));
        click(pay, R.id.pay_enter);
        // The screen loaded no order data, so pressing pay reports a data error instead of paying.
        assertEquals("获取数据异常", ShadowToast.getTextOfLatestToast());

        synchronized (server.store()) {
            order().addProperty("Status", 0);
        }
        // The order belongs to the first user, so another user with ample balance is told the
        // order does not exist.
        signIn("13800000002", "123456");
        server.setBalance(UserHelp.getUid(), 500);
        Robolectric.buildActivity(YiClassPayActivity.class, new Intent().putExtra("doid", DOID)).setup();
        waitUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
