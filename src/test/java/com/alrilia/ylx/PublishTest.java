/*
 * Drives the two ask screens, both started for a result from the my-posts screen, against the test
 * server. The custom screen takes a question type, birthday, place, description, sex, mentions and
 * photos. The preset screen takes birthday, place and up to two listed questions. Each screen
 * checks the network and then its fields in a fixed order, toasting the first one missing. On
 * success it stores a bbs post, deducts its price from the user's Credit, and after a snackbar
 * returns RESULT_OK to my posts, which reloads. With too few points either screen instead shows a
 * points dialog and sets result code 2017.
 */
package com.alrilia.ylx;

import static com.alrilia.ylx.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrilia.ylx.stubserver.Store;
import com.alrilia.ylx.ui.activity.MainActivity;
import com.alrilia.ylx.ui.activity.MyInteractionBa;
import com.alrilia.ylx.ui.activity.PublishInteractionBa;
import com.alrilia.ylx.ui.activity.PublishInteractionBa2;
import com.alrilia.ylx.ui.activity.ScoreActivityList;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.PublishInteractionbaView;
import com.google.gson.JsonObject;
import com.wq.photo.widget.PickPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PublishTest extends ServerTestBase {
    /**
     * Set by openFromMyPosts and read by finishesAndMyPostsReload, which hands the publish
     * screen's result back to this same my-posts screen.
     */
    private MyInteractionBa mine;
    private ShadowActivity.IntentForResult opened;

    /**
     * Clicks and then idles the main looper, so work posted by the click runs before the next
     * assertion.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The form fields are PublishInteractionbaView; getText returns the value each one shows.
     */
    private static String value(Activity screen, int id) {
        return ((PublishInteractionbaView) screen.findViewById(id)).getText();
    }

    /** Opens my posts and taps one of its two ask controls; returns the publish screen it starts. */
    private <T extends Activity> T openFromMyPosts(int control, Class<T> screen) throws Exception {
        mine = Robolectric.buildActivity(MyInteractionBa.class).setup().get();
        settle();
        click(mine.findViewById(control));
        // The publish screen is started for a result with request code 18. Its intent is reused to
        // build the screen and, later, to route the result back.
        opened = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(screen.getName(), opened.intent.getComponent().getClassName());
        assertEquals(18, opened.requestCode);
        T publish = Robolectric.buildActivity(screen, opened.intent).setup().get();
        settle();
        return publish;
    }

    /**
     * Sets the points of user 10001, the user signed in as 13800000001 in these tests.
     */
    private void setCredit(int credit) {
        synchronized (server.store()) {
            server.store().user("10001").addProperty("Credit", credit);
        }
    }

    /**
     * Fills birthday with the picker's default choice, and place with pick(2), which the first
     * test shows is 江苏省 南京市.
     */
    private static void chooseBirthdayAndPlace(Activity screen) {
        click(screen.findViewById(R.id.publish_interactionba_sr));
        pick();
        click(screen.findViewById(R.id.publish_interactionba_csd));
        pick(2);
    }

    /**
     * Clears the active network, taps submit, expects the toast, then restores the saved network
     * info so later taps reach the server.
     */
    private static void tapWithoutNetwork(Activity screen) {
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        click(screen.findViewById(R.id.publish_interactionba_enter));
        assertToast("网络无连接");
        shadowOf(cm).setActiveNetworkInfo(network);
    }

    /** After the success snackbar the screen answers RESULT_OK with refresh, and my posts reload. */
    private void finishesAndMyPostsReload(Activity publish, String newest) throws Exception {
        // Five seconds of looper time get past the success snackbar before the screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(publish.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        shadowOf(mine).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(publish).getResultIntent());
        RecyclerView list = list(mine.findViewById(R.id.common_refresh_view));
        // The two seeded posts plus the new one make three rows, newest first.
        waitUntil(() -> rows(list) == 3);
        assertEquals(newest, text(list, 0, R.id.intercation_description));
    }

    @Test
    public void customQuestionChecksEachFieldInOrderThenPostsWithMentionPhotosAndPoints() throws Exception {
        signIn("13800000001", "123456");
        setCredit(1000);
        PublishInteractionBa ask = openFromMyPosts(R.id.my_interaction_ba_ask_custom, PublishInteractionBa.class);
        // The custom screen is started with dpid "1".
        assertEquals("1", opened.intent.getStringExtra("dpid"));
        View enter = ask.findViewById(R.id.publish_interactionba_enter);
        // The network check comes before any field check.
        tapWithoutNetwork(ask);
        click(enter);
        // Fields are checked in order: type, birthday, place, description. Each tap reports only
        // the first one missing.
        assertToast("请选择问题类型");
        click(ask.findViewById(R.id.publish_interactionba_jxjf));
        pick(1);
        // pick(1) chooses the type priced at 500 points, and its label shows the price and
        // question limit.
        assertEquals("500分 (限制问答50次)", value(ask, R.id.publish_interactionba_jxjf));
        click(enter);
        assertToast("请选择出生日期");
        click(ask.findViewById(R.id.publish_interactionba_sr));
        pick();
        click(enter);
        assertToast("请选择出生地");
        click(ask.findViewById(R.id.publish_interactionba_csd));
        pick(2);
        assertEquals("江苏省 南京市", value(ask, R.id.publish_interactionba_csd));
        click(enter);
        assertToast("请输入问题描述");

        EditText description = (EditText) ask.findViewById(R.id.publish_interactionba_wq_description);
        description.setText("今年的事业运势如何@");
        // Typing @ opens the master list after a delay, hence one second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog mention = ShadowDialog.getLatestDialog();
        ListView masters = (ListView) mention.findViewById(R.id.alert_person_list);
        assertEquals("玄机子", masters.getAdapter().getItem(0));
        masters.setItemChecked(0, true);
        click(mention.findViewById(R.id.alert_person_ok));
        // The chosen master's name is inserted after the @, followed by two spaces.
        assertEquals("今年的事业运势如何@玄机子  ", description.getText().toString());

        click(ask.findViewById(R.id.publish_interactionba_sex));
        for (int i = 0; i < 3; i++) {
            click(ask.findViewById(R.id.publish_interactionba_select_pic));
            ShadowActivity.IntentForResult picker = shadowOf(ask).getNextStartedActivityForResult();
            assertEquals(PickPhotoActivity.class.getName(), picker.intent.getComponent().getClassName());
            ArrayList<String> paths = new ArrayList<>();
            paths.add(photo());
            shadowOf(ask).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", paths));
        }
        // Each pass returns one photo. After the third, the pick control hides and the grid holds
        // three photos.
        assertEquals(View.GONE, ask.findViewById(R.id.publish_interactionba_select_pic).getVisibility());
        assertEquals(3, ((RecyclerView) ask.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());

        click(enter);
        settle();
        synchronized (server.store()) {
            JsonObject post = server.store().find("bbs", "BID", "30004");
            assertEquals("10001", Store.text(post, "UID"));
            assertEquals("500", Store.text(post, "Credit"));
            assertEquals("2", Store.text(post, "DTID"));
            assertEquals("2", Store.text(post, "Sex"));
            assertEquals("江苏省 南京市", Store.text(post, "Now_Address"));
            assertEquals("[{\"ByName\":\"玄机子\"}]", Store.text(post, "Industry"));
            assertEquals(3, Store.array(post, "Images").size());
            // The third uploaded image is stored as a non-empty file.
            assertTrue(server.store().file(Store.array(post, "Images").get(2).getAsString()).bytes.length > 0);
            // 1000 − 500 = 500 points are left.
            assertEquals(500, (int) Store.number(server.store().user("10001"), "Credit"));
        }
        // The new row shows the description without the two trailing spaces.
        finishesAndMyPostsReload(ask, "今年的事业运势如何@玄机子");
    }

    @Test
    public void customQuestionPricedAbovePointsIsRefused() throws Exception {
        signIn("13800000001", "123456");
        // 400 points is less than the 500 price. The server refuses, the screen stays open, and
        // the user still has only the two seeded posts.
        setCredit(400);
        PublishInteractionBa ask = openFromMyPosts(R.id.my_interaction_ba_ask_custom, PublishInteractionBa.class);
        click(ask.findViewById(R.id.publish_interactionba_jxjf));
        pick(1);
        chooseBirthdayAndPlace(ask);
        ((EditText) ask.findViewById(R.id.publish_interactionba_wq_description)).setText("问题");
        click(ask.findViewById(R.id.publish_interactionba_enter));
        waitUntil(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ask.isFinishing());
        synchronized (server.store()) {
            assertEquals(2, server.store().count("bbs", "UID", "10001"));
        }
    }

    @Test
    public void presetQuestionsPickAtMostTwoAndPostForAHundredPoints() throws Exception {
        signIn("13800000001", "123456");
        PublishInteractionBa2 ask = openFromMyPosts(R.id.my_interaction_ba_ask, PublishInteractionBa2.class);
        RecyclerView questions = (RecyclerView) ask.findViewById(R.id.rv_question);
        // The preset screen lists three questions to choose from.
        assertEquals(3, questions.getAdapter().getItemCount());
        assertEquals("今年适合换工作吗？", text(questions, 1, R.id.tv_question));
        View enter = ask.findViewById(R.id.publish_interactionba_enter);
        tapWithoutNetwork(ask);
        click(enter);
        // There is no type field here, so the checks are birthday, place, then question.
        assertToast("请选择出生日期");
        click(ask.findViewById(R.id.publish_interactionba_sr));
        pick();
        click(enter);
        assertToast("请选择出生地");
        click(ask.findViewById(R.id.publish_interactionba_csd));
        pick(2);
        click(enter);
        assertToast("请选择问题");
        click(row(questions, 0));
        click(row(questions, 2));
        click(row(questions, 1));
        // Questions 0 and 2 are already chosen, so a third choice is refused.
        assertToast("最多选择不能超过2个问题");

        click(enter);
        settle();
        synchronized (server.store()) {
            JsonObject post = server.store().find("bbs", "BID", "30004");
            // The content is questions 0 and 2 joined with no separator.
            assertEquals("我的事业什么时候会有起色？我和另一半的感情走向如何？", Store.text(post, "Content"));
            assertEquals("100", Store.text(post, "Credit"));
            assertEquals("0", Store.text(post, "DTID"));
            assertEquals("", Store.text(post, "Industry"));
            // A preset post costs 100 points: 120 − 100 = 20.
            assertEquals(20, (int) Store.number(server.store().user("10001"), "Credit"));
        }
        finishesAndMyPostsReload(ask, "我的事业什么时候会有起色？我和另一半的感情走向如何？");
    }

    @Test
    public void withTooFewPointsBothScreensShowThePointsDialogAndAnswer2017() throws Exception {
        // Running the main screen first loads the system data that the points dialog and the share
        // link read.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> UserHelp.getSystemData() != null);
        signIn("13800000001", "123456");
        PublishInteractionBa ask = openFromMyPosts(R.id.my_interaction_ba_ask_custom, PublishInteractionBa.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("300", ((TextView) dialog.findViewById(R.id.tv_jfbz_jf)).getText().toString());
        // With too few points the screen sets result 2017 and a msg giving the points needed and
        // the points held, and its dialog shows the price.
        assertEquals(2017, shadowOf(ask).getResultCode());
        assertEquals("积分不足，发帖需要300积分，您当前有120积分", shadowOf(ask).getResultIntent().getStringExtra("msg"));
        click(dialog.findViewById(R.id.goumai_jf));
        assertEquals(ScoreActivityList.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
        click(dialog.findViewById(R.id.share_jf));
        // The dialog's share button opens a popup whose copy control copies a link starting with
        // the share URL.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_fzlj));
        assertToast("复制完成");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getText().toString().startsWith(UserHelp.getSystemData().getShare_URL()));

        signIn("13800000002", "123456");
        // The second user also lacks the 100 points a preset post needs, so the dialog shows 100
        // and no questions are loaded.
        PublishInteractionBa2 preset = openFromMyPosts(R.id.my_interaction_ba_ask, PublishInteractionBa2.class);
        assertEquals("100", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_jfbz_jf)).getText().toString());
        assertEquals(2017, shadowOf(preset).getResultCode());
        assertEquals(0, ((RecyclerView) preset.findViewById(R.id.rv_question)).getAdapter().getItemCount());
    }
}
