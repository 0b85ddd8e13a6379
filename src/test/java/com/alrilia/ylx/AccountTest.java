package com.alrilia.ylx;

import static com.alrilia.ylx.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alrilia.ylx.base.BaseApplication;
import com.alrilia.ylx.bean.Profile;
import com.alrilia.ylx.stubserver.Store;

import com.alrilia.ylx.ui.activity.AboutUSActivity;
import com.alrilia.ylx.ui.activity.CWLogActivityList;
import com.alrilia.ylx.ui.activity.CzActivity;
import com.alrilia.ylx.ui.activity.MyInfoUpdateActivity;
import com.alrilia.ylx.ui.activity.SettingActivity;
import com.alrilia.ylx.ui.activity.YhqActivity;
import com.alrilia.ylx.utils.UserHelp;
import com.google.gson.JsonObject;
import com.pingplusplus.android.Pingpp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The Mine tab's account screens: settings and about, the profile, the finance log, recharge and coupons. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTestBase {

    @Test
    public void settingsLeadToAboutWhichShowsTheVersionAndChecksForANewOne() throws Exception {
        SettingActivity settings = open(SettingActivity.class, new Intent());
        click(settings.findViewById(R.id.setting_about));
        AboutUSActivity about = open(AboutUSActivity.class, started(settings, AboutUSActivity.class));
        assertEquals("版本号：5.41", text(about, R.id.tvVersion));

        click(about.findViewById(R.id.ivLogo));
        waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(541, UserHelp.getSystemData().getAndroid_Version());

        synchronized (server.store()) {
            server.store().settings("system").addProperty("Android_Version", 542);
        }
        click(about.findViewById(R.id.ivLogo));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent download = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://wap.app-host.example/download/ylx.apk", download.getDataString());
    }

    /** The profile as the Mine tab holds it (get_user_info). */
    private static Profile profile() throws Exception {
        return ((BaseApplication) RuntimeEnvironment.getApplication()).getApiService()
                .getProfile(UserHelp.getUid(), UserHelp.getToken()).execute().body().getData();
    }

    private JsonObject user() {
        synchronized (server.store()) {
            return server.store().user(UserHelp.getUid());
        }
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void enter(String text) {
        ((EditText) find(dialog().getWindow().getDecorView(), EditText.class, new ArrayList<EditText>()).get(0)).setText(text);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void editsEachProfileField() throws Exception {
        signIn("13800000001", "123456");
        MyInfoUpdateActivity info = open(MyInfoUpdateActivity.class, new Intent().putExtra("KEY", profile()));
        assertEquals("小雨", text(info, R.id.info_nickname));
        assertEquals("女", text(info, R.id.info_sex));
        assertEquals("1992-05-16", text(info, R.id.info_birthday));

        click(info.findViewById(R.id.info_nickname));
        enter("雨后");
        waitUntil(() -> "雨后".equals(text(info, R.id.info_nickname)));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        click(info.findViewById(R.id.info_truename));
        enter("王小雨");
        waitUntil(() -> "王小雨".equals(text(info, R.id.info_truename)));
        click(info.findViewById(R.id.info_sex));
        ListView sexes = dialog().getListView();
        sexes.performItemClick(sexes.getAdapter().getView(1, null, sexes), 1, 1);
        waitUntil(() -> "男".equals(text(info, R.id.info_sex)));
        click(info.findViewById(R.id.info_birthday));
        pick(1993, 6, 1);
        waitUntil(() -> "1993-06-01".equals(text(info, R.id.info_birthday)));

        Profile saved = profile();
        assertEquals("雨后", saved.getNickName());
        assertEquals("王小雨", saved.getTrueName());
        assertEquals(1, saved.getSex());
        assertEquals("1993-06-01", saved.getBirthday());

        click(info.findViewById(R.id.info_nickname));
        enter(" ");
        waitUntil(() -> "请输入内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("雨后", text(info, R.id.info_nickname));
        assertEquals("雨后", Store.text(user(), "NickName"));
    }

    private static String rows(Activity screen, int id) throws Exception {
        View root = screen.getWindow().getDecorView();
        waitUntil(() -> list(root).getChildCount() > 0);
        return rowTexts(root, id);
    }

    @Test
    public void theFinanceLogShowsBalancePaymentsNewestFirst() throws Exception {
        signIn("13800000001", "123456");
        server.setBalance(UserHelp.getUid(), 100);
        Map<String, String> pay = new HashMap<>();
        pay.put("uid", UserHelp.getUid());
        pay.put("token", UserHelp.getToken());
        pay.put("doid", "5001");
        pay.put("type", "XT");
        ((BaseApplication) RuntimeEnvironment.getApplication()).getApiService().ordersByYe(pay).execute();

        CWLogActivityList log = open(CWLogActivityList.class, new Intent());
        assertEquals("支出|支出|收入", rows(log, R.id.score_list_item_title));
        assertEquals("-99.00|-129.00|+129.00", rowTexts(log.getWindow().getDecorView(), R.id.plus_score));
        assertEquals("支付订单：八字入门十讲", rowTexts(log.getWindow().getDecorView(), R.id.score_list_item_description).split("\\|")[0]);
    }

    @Test
    public void rechargesThroughPingppWhichStaysUnpaid() throws Exception {
        signIn("13800000001", "123456");
        CzActivity cz = open(CzActivity.class, new Intent().putExtra("KEY", profile().getBalance()));
        assertEquals("当前余额：¥0.0", text(cz, R.id.cz_balance));
        click(cz.findViewById(R.id.cz_enter));
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) cz.findViewById(R.id.cz_money)).setText("50");
        click(cz.findViewById(R.id.cz_enter));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        click(cz.findViewById(R.id.cz_wx));
        click(cz.findViewById(R.id.cz_enter));
        waitUntil(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject charge;
        synchronized (server.store()) {
            charge = server.store().table("charges").get(0);
        }
        assertEquals("5000", Store.text(charge, "amount"));
        assertEquals("wx", Store.text(charge, "channel"));
        assertEquals(0, server.balance(UserHelp.getUid()), 0);

        // once Ping++ tells the server the charge is paid, the balance and the finance log have it
        server.rechargePaid(Store.text(charge, "id"));
        assertEquals(50, server.balance(UserHelp.getUid()), 0);
        CWLogActivityList log = open(CWLogActivityList.class, new Intent());
        assertEquals("余额充值", rows(log, R.id.score_list_item_description).split("\\|")[0]);
        assertEquals("+50.00", rowTexts(log.getWindow().getDecorView(), R.id.plus_score).split("\\|")[0]);

        Pingpp.setPayForTests(true);
        click(cz.findViewById(R.id.cz_enter));
        waitUntil(cz::isFinishing);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsTheUnusedCouponsWithTheExpiredOnesMarked() throws Exception {
        signIn("13800000001", "123456");
        YhqActivity coupons = open(YhqActivity.class, new Intent());
        assertEquals("未使用|已过期", rows(coupons, R.id.description));
        View root = coupons.getWindow().getDecorView();
        assertEquals("10|20", rowTexts(root, R.id.yhq_list_item_price));
        assertEquals("满50元可使用|满50元可使用", rowTexts(root, R.id.yhq_list_item_manjian));
        assertEquals("有效期至 : 2100-01-01", rowTexts(root, R.id.yhq_list_item_time).split("\\|")[0]);
    }
}
