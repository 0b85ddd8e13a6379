/*
 * Robolectric tests drive the Mine tab and its account screens against the test server from
 * ServerTestBase. They sign in, open activities, tap views and wait for asynchronous loads, then
 * check view texts, toasts, started intents and the server's store. Every read or change of the
 * store holds the store's monitor. Helpers read the profile straight from the API, find a screen's
 * list rows, and answer text dialogs.
 */
package com.alrilia.ylx;

import static com.alrilia.ylx.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alrilia.ylx.base.BaseApplication;
import com.alrilia.ylx.base.BasePreferences;
import com.alrilia.ylx.bean.Profile;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.stubserver.Store;

import com.alrilia.ylx.ui.activity.AboutUSActivity;
import com.alrilia.ylx.ui.activity.CWLogActivityList;
import com.alrilia.ylx.ui.activity.CzActivity;
import com.alrilia.ylx.ui.activity.FXZMyWebViewActivity;
import com.alrilia.ylx.ui.activity.FollowFlashOverActivity;
import com.alrilia.ylx.ui.activity.LoginActivity;
import com.alrilia.ylx.ui.activity.MainActivity;
import com.alrilia.ylx.ui.activity.MyInfoUpdateActivity;
import com.alrilia.ylx.ui.activity.MyInteractionBa;
import com.alrilia.ylx.ui.activity.MyOrderList;
import com.alrilia.ylx.ui.activity.MyTcActivity;
import com.alrilia.ylx.ui.activity.MyWebViewActivity;
import com.alrilia.ylx.ui.activity.MyYiClassActivity;
import com.alrilia.ylx.ui.activity.ScoreActivityList;
import com.alrilia.ylx.ui.activity.SettingActivity;
import com.alrilia.ylx.ui.activity.SignActivity;
import com.alrilia.ylx.ui.activity.YhqActivity;
import com.alrilia.ylx.ui.activity.ZzsActivity;
import com.alrilia.ylx.ui.fragment.MineFragment;
import com.alrilia.ylx.utils.UserHelp;
import com.code19.library.GsonUtil;
import com.google.gson.JsonObject;
import com.pingplusplus.android.Pingpp;
import com.wq.photo.widget.PickPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The Mine tab and its account screens: settings and about, the profile, the finance log, recharge and coupons. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTestBase {

    /**
     * The About screen checks for a new version when the logo is tapped: an equal server version
     * only toasts, a higher one offers a download.
     */
    @Test
    public void settingsLeadToAboutWhichShowsTheVersionAndChecksForANewOne() throws Exception {
        SettingActivity settings = open(SettingActivity.class, new Intent());
        click(settings.findViewById(R.id.setting_about));
        AboutUSActivity about = open(AboutUSActivity.class, started(settings, AboutUSActivity.class));
        assertEquals("版本号：5.41", text(about, R.id.tvVersion));

        click(about.findViewById(R.id.ivLogo));
        waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // The check cached the system data, whose Android_Version 541 matches the 5.41 shown, so
        // no update was offered.
        assertEquals(541, UserHelp.getSystemData().getAndroid_Version());

        synchronized (server.store()) {
            // Raising the server's version to 542, one above the installed 541, makes the next
            // logo tap offer an update.
            server.store().settings("system").addProperty("Android_Version", 542);
        }
        click(about.findViewById(R.id.ivLogo));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Accepting the update dialog starts an ACTION_VIEW intent for the APK rather than
        // downloading in-app.
        Intent download = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://wap.app-host.example/download/ylx.apk", download.getDataString());
    }

    /** The profile as the Mine tab holds it (get_user_info). */
    private static Profile profile() throws Exception {
        // Runs get_user_info synchronously on the test thread, so the result reflects the server's
        // current state without going through any screen.
        return ((BaseApplication) RuntimeEnvironment.getApplication()).getApiService()
                .getProfile(UserHelp.getUid(), UserHelp.getToken()).execute().body().getData();
    }

    /**
     * The signed-in user's raw row in the server store, read under the store's lock.
     */
    private JsonObject user() {
        synchronized (server.store()) {
            return server.store().user(UserHelp.getUid());
        }
    }

    /**
     * Casts the most recent dialog, so it only works while an AlertDialog is the latest one shown.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void enter(String text) {
        ((EditText) find(dialog().getWindow().getDecorView(), EditText.class, new ArrayList<EditText>()).get(0)).setText(text);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void editsEachProfileField() throws Exception {
        // Each field edit is saved through the server, shown on the screen, and finally read back
        // with profile() to prove it was stored.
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
        // Item 1 of the sex list is 男, which the server stores as Sex 1.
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
        // A whitespace-only nickname is rejected with a toast, and neither the screen nor the
        // stored NickName changes.
        enter(" ");
        waitUntil(() -> "请输入内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("雨后", text(info, R.id.info_nickname));
        assertEquals("雨后", Store.text(user(), "NickName"));
    }

    /**
     * Lists load asynchronously, so this waits for the first row before joining the texts of the
     * given view id across rows with "|".
     */
    private static String rows(Activity screen, int id) throws Exception {
        View root = screen.getWindow().getDecorView();
        waitUntil(() -> list(root).getChildCount() > 0);
        return rowTexts(root, id);
    }

    @Test
    public void theFinanceLogShowsBalancePaymentsNewestFirst() throws Exception {
        signIn("13800000001", "123456");
        // Gives the user a balance of 100 so the balance payment of order 5001 below can go
        // through.
        server.setBalance(UserHelp.getUid(), 100);
        Map<String, String> pay = new HashMap<>();
        pay.put("uid", UserHelp.getUid());
        pay.put("token", UserHelp.getToken());
        pay.put("doid", "5001");
        pay.put("type", "XT");
        ((BaseApplication) RuntimeEnvironment.getApplication()).getApiService().ordersByYe(pay).execute();

        CWLogActivityList log = open(CWLogActivityList.class, new Intent());
        // Newest first: this payment of 99.00 sits above the two older rows, an expense and an
        // income of 129.00 each.
        assertEquals("支出|支出|收入", rows(log, R.id.score_list_item_title));
        assertEquals("-99.00|-129.00|+129.00", rowTexts(log.getWindow().getDecorView(), R.id.plus_score));
        assertEquals("支付订单：八字入门十讲", rowTexts(log.getWindow().getDecorView(), R.id.score_list_item_description).split("\\|")[0]);
    }

    @Test
    public void rechargesThroughPingppWhichStaysUnpaid() throws Exception {
        signIn("13800000001", "123456");
        CzActivity cz = open(CzActivity.class, new Intent().putExtra("KEY", profile().getBalance()));
        assertEquals("当前余额：¥0.0", text(cz, R.id.cz_balance));
        // The amount is validated before the payment channel: an empty amount toasts first, and a
        // missing channel is caught only once an amount is set.
        click(cz.findViewById(R.id.cz_enter));
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) cz.findViewById(R.id.cz_money)).setText("50");
        click(cz.findViewById(R.id.cz_enter));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        click(cz.findViewById(R.id.cz_wx));
        click(cz.findViewById(R.id.cz_enter));
        // The charge is created on the server, but the payment SDK returns without paying, so the
        // screen reports a cancel.
        waitUntil(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject charge;
        synchronized (server.store()) {
            charge = server.store().table("charges").get(0);
        }
        // Amounts go to the server in cents: 50 yuan becomes 5000.
        assertEquals("5000", Store.text(charge, "amount"));
        assertEquals("wx", Store.text(charge, "channel"));
        assertEquals(0, server.balance(UserHelp.getUid()), 0);

        // once Ping++ tells the server the charge is paid, the balance and the finance log have it
        server.rechargePaid(Store.text(charge, "id"));
        assertEquals(50, server.balance(UserHelp.getUid()), 0);
        CWLogActivityList log = open(CWLogActivityList.class, new Intent());
        assertEquals("余额充值", rows(log, R.id.score_list_item_description).split("\\|")[0]);
        assertEquals("+50.00", rowTexts(log.getWindow().getDecorView(), R.id.plus_score).split("\\|")[0]);

        // Makes Pingpp report the next payment as made, so this tap finishes the recharge screen
        // with a success toast.
        Pingpp.setPayForTests(true);
        click(cz.findViewById(R.id.cz_enter));
        waitUntil(cz::isFinishing);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsTheUnusedCouponsWithTheExpiredOnesMarked() throws Exception {
        signIn("13800000001", "123456");
        YhqActivity coupons = open(YhqActivity.class, new Intent());
        // Two coupon rows, one unused and one marked expired, both 满50 coupons, priced 10 and 20.
        assertEquals("未使用|已过期", rows(coupons, R.id.description));
        View root = coupons.getWindow().getDecorView();
        assertEquals("10|20", rowTexts(root, R.id.yhq_list_item_price));
        assertEquals("满50元可使用|满50元可使用", rowTexts(root, R.id.yhq_list_item_manjian));
        assertEquals("有效期至 : 2100-01-01", rowTexts(root, R.id.yhq_list_item_time).split("\\|")[0]);
    }

    /** The Mine tab from the app's start, once it shows the profile of name. */
    private static MainActivity mineTab(String name) throws Exception {
        // Waits for the given name, because the tab fills in the profile only after it has loaded.
        MainActivity main = open(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_mine));
        waitUntil(() -> name.equals(text(main, R.id.mine_true_name)));
        return main;
    }

    /** Taps the Mine tab's toolbar icon at index (0 the daily sign-in, 2 the settings). */
    private static void clickMineToolbar(int index) {
        View toolbar = MineFragment.getInstance().getView().findViewById(R.id.toolbar);
        // The toolbar's first child is a container of icons; the index picks one of them.
        click(((android.view.ViewGroup) ((android.view.ViewGroup) toolbar).getChildAt(0)).getChildAt(index));
    }

    private static Intent tap(MainActivity main, int id, Class<?> screen) {
        click(main.findViewById(id));
        return started(main, screen);
    }

    private static Profile cachedProfile() {
        // The profile that the Mine tab caches as JSON under MINE_DATA.
        return (Profile) GsonUtil.jsonToBean(BasePreferences.getStringValue("MINE_DATA"), Profile.class);
    }

    @Test
    public void mineTabShowsTheCachedProfileFirstThenTheServersOnEachVisit() throws Exception {
        signIn("13800000001", "123456");
        // Seeds the cache with the real profile under a different name, so whatever the tab shows
        // first can be traced to the cache.
        BasePreferences.setStringValue("MINE_DATA", GsonUtil.objectToJson(profile()).replace("小雨", "旧名"));
        // Points the app at a server no connection reaches, so the first visit can only show the
        // cached profile.
        System.setProperty(Cfg.SERVER_PROPERTY, "http://127.0.0.1:1");
        MainActivity main = open(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_mine));
        assertEquals("旧名", text(main, R.id.mine_true_name));
        assertEquals("积分120", text(main, R.id.mine_my_score));
        // The phone number shows with its middle four digits masked.
        assertEquals("138****0001", text(main, R.id.mine_phone));
        assertEquals("余额¥0.0", text(main, R.id.mine_my_ye_tv_num));
        assertEquals("2", text(main, R.id.mine_yhq_tv_num));
        assertEquals("大师入驻", text(main, R.id.mine_my_ds_in_text));
        assertEquals("推荐有奖", text(main, R.id.app_tj_tv));
        assertEquals("会员中心", text(main, R.id.tv_vip));

        // Restores the real server and raises Credit from 120 to 130; leaving the tab and coming
        // back triggers a fresh fetch.
        System.setProperty(Cfg.SERVER_PROPERTY, server.url());
        synchronized (server.store()) {
            server.store().user("10001").addProperty("Credit", 130);
        }
        click(main.findViewById(R.id.tab_dss));
        click(main.findViewById(R.id.tab_mine));
        waitUntil(() -> "小雨".equals(text(main, R.id.mine_true_name)));
        assertEquals("积分130", text(main, R.id.mine_my_score));
        // The fetched profile replaces the cache, and the jfbz preference IsNewUser is set to "0".
        assertEquals("小雨", cachedProfile().getNickName());
        assertEquals("0", main.getSharedPreferences("jfbz", 0).getString("IsNewUser", "1"));
    }

    @Test
    public void signedOutTheMineTabSendsToSignInAndItsRowsWaitForAProfile() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_mine));
        // Signed out, the tab toasts a sign-in prompt; rows need a profile, so they only toast and
        // start nothing, while the toolbar icons still work.
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        click(main.findViewById(R.id.mine_my_gz_layout));
        assertEquals("未获取到数据,请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        clickMineToolbar(0);
        started(main, LoginActivity.class);
        clickMineToolbar(2);
        started(main, SettingActivity.class);
    }

    @Test
    public void eachRowOfTheMineTabOpensItsScreen() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = mineTab("小雨");
        tap(main, R.id.mine_my_gz_layout, FollowFlashOverActivity.class);
        tap(main, R.id.mine_my_sc_layout, MyTcActivity.class);
        tap(main, R.id.mine_yhq_layout, YhqActivity.class);
        tap(main, R.id.mine_my_yi_class_layout, MyYiClassActivity.class);
        tap(main, R.id.mine_my_tz, MyInteractionBa.class);
        tap(main, R.id.mine_my_ds_say, ZzsActivity.class);
        Intent join = tap(main, R.id.mine_my_ds_in, MyWebViewActivity.class);
        assertEquals("https://wap.app-host.example/index.php?m=ZTM&c=Index&a=masterJoin", join.getStringExtra("url"));
        assertEquals("大师入驻", join.getStringExtra("title"));
        Intent invite = tap(main, R.id.app_tj, FXZMyWebViewActivity.class);
        assertEquals("https://wap.app-host.example/index.php?m=ZTM&c=Index&a=invite", invite.getStringExtra("url"));
        assertEquals("推荐有奖", invite.getStringExtra("title"));
        Intent vip = tap(main, R.id.mine_vip, MyWebViewActivity.class);
        assertEquals("https://wap.app-host.example/index.php?m=ZTM&c=Index&a=vip", vip.getStringExtra("url"));
        assertNull(vip.getStringExtra("title"));
        // For this user the balance row opens recharge, passing the balance 0 as a float; the
        // score row passes the 120 credits.
        assertEquals(0f, tap(main, R.id.mine_ye_layout, CzActivity.class).getFloatExtra("KEY", -1), 0);
        assertEquals(120, tap(main, R.id.mine_my_score_layout, ScoreActivityList.class).getIntExtra("KEY", 0));
        Profile info = (Profile) tap(main, R.id.go_my_info_update, MyInfoUpdateActivity.class).getSerializableExtra("KEY");
        assertEquals("1992-05-16", info.getBirthday());
        // Both order rows open MyOrderList, differing only in the position extra, 2 or 3.
        assertEquals(2, tap(main, R.id.ywc, MyOrderList.class).getIntExtra("position", -1));
        assertEquals(3, tap(main, R.id.mine_my_dd_layout, MyOrderList.class).getIntExtra("position", -1));
        clickMineToolbar(0);
        started(main, SignActivity.class);
        clickMineToolbar(2);
        started(main, SettingActivity.class);

        // Waits for the system data to be cached before tapping share.
        waitUntil(() -> UserHelp.getSystemData() != null);
        click(main.findViewById(R.id.mine_my_share));
        // Picks the first share target; sharing cannot complete under Robolectric, so the failure
        // toast is what is checked.
        dialog().getListView().performItemClick(null, 0, 0);
        waitUntil(() -> "分享到Wechat失败!".equals(ShadowToast.getTextOfLatestToast()));

        // a master's balance row opens the finance log
        signIn("13900000001", "123456");
        click(main.findViewById(R.id.tab_dss));
        click(main.findViewById(R.id.tab_mine));
        waitUntil(() -> "玄机子".equals(text(main, R.id.mine_true_name)));
        tap(main, R.id.mine_ye_layout, CWLogActivityList.class);
    }

    @Test
    public void changesTheAvatarThroughThePhotoPicker() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = mineTab("小雨");
        click(main.findViewById(R.id.mine_header_image));
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // The avatar row starts the photo picker for a result with this request code.
        assertEquals(10607, picker.requestCode);
        assertEquals(PickPhotoActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo());
        // Answers the picker with one local file path in the "data" string list, as the picker
        // would.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", paths));
        // Waits until the cached PhotoURL moves off the seeded avatar path, meaning the upload has
        // finished.
        waitUntil(() -> !"UploadFiles/images/avatar/10001.jpg".equals(cachedProfile().getPhotoURL()));
        String photo = Store.text(user(), "PhotoURL");
        assertEquals(photo, cachedProfile().getPhotoURL());
        synchronized (server.store()) {
            // The server kept the uploaded bytes under the new PhotoURL, the same length as the
            // local file.
            assertEquals(new File(paths.get(0)).length(), server.store().file(photo).bytes.length);
        }
    }
}
