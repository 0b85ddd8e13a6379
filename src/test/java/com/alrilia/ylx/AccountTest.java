package com.alrilia.ylx;

import static com.alrilia.ylx.Screens.click;
import static com.alrilia.ylx.Screens.find;
import static com.alrilia.ylx.Screens.open;
import static com.alrilia.ylx.Screens.pick;
import static com.alrilia.ylx.Screens.started;
import static com.alrilia.ylx.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.alrilia.ylx.base.BaseApplication;
import com.alrilia.ylx.bean.Profile;
import com.alrilia.ylx.stubserver.Store;

import com.alrilia.ylx.ui.activity.AboutUSActivity;
import com.alrilia.ylx.ui.activity.MyInfoUpdateActivity;
import com.alrilia.ylx.ui.activity.SettingActivity;
import com.alrilia.ylx.utils.UserHelp;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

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
}
