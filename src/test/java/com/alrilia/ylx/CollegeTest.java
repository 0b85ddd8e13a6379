/*
 * Robolectric tests exercise the college course screens against the test server: course lists, a
 * course's player and tabs, paying for a course, and the bought-course list. Every test starts
 * signed in as the learner account. Screens are opened through this class's own open, which
 * records each controller, so the After step can pause, stop and destroy them and reset Pingpp's
 * test flag. Store reads go through small helpers that hold the store's lock.
 */
package com.alrilia.ylx;

import static com.alrilia.ylx.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.alrilia.ylx.stubserver.Store;
import com.alrilia.ylx.ui.activity.MyYiClassActivity;
import com.alrilia.ylx.ui.activity.YiClassDetailActivity;
import com.alrilia.ylx.ui.activity.YiClassListActivity;
import com.alrilia.ylx.ui.activity.YiClassPayActivity;
import com.alrilia.ylx.utils.UserHelp;
import com.google.gson.JsonObject;
import com.pingplusplus.android.Pingpp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** College courses: the course lists, a course with its player and tabs, paying for it, my courses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CollegeTest extends ServerTestBase {
    /**
     * Controllers of every screen opened in the current test, in opening order, for closeScreens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signInLearner() throws Exception {
        signIn("13800000001", "123456");
    }

    /** Closes the course screens, which stops their progress timers. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        // Resets the payment flag so that a test which set it does not affect later tests.
        Pingpp.setPayForTests(false);
    }

    /**
     * Used in this class in place of the shared open, so every course screen is recorded for
     * teardown.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** A bought course, once its media is prepared (the player reports the stand-in's one minute). */
    private YiClassDetailActivity openBoughtCourse(String cid) throws Exception {
        YiClassDetailActivity course = open(YiClassDetailActivity.class, new Intent().putExtra("cid", cid));
        // The total time appears only once the media is prepared, so waiting on it makes the
        // player controls usable.
        waitUntil(() -> "01:00".equals(text(course.getWindow().getDecorView(), R.id.tvTotalTime)));
        return course;
    }

    /** The pay screen the course screen starts for a course not bought. */
    private Intent payIntent(Activity course) throws Exception {
        // The course loads asynchronously and then starts the pay screen for a result, so this
        // waits for that start.
        waitUntil(() -> shadowOf(course).peekNextStartedActivityForResult() != null);
        return shadowOf(course).getNextStartedActivityForResult().intent;
    }

    private static int icon(ImageView view) {
        // The drawable resource the icon was created from, for comparing against R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * The tab container keeps every tab as a child and shows one, so the first visible child is
     * the current tab; it answers null if none is visible.
     */
    private static View shownTab(Activity course) {
        ViewGroup tabs = (ViewGroup) course.findViewById(R.id.flContainer);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i).getVisibility() == View.VISIBLE) {
                return tabs.getChildAt(i);
            }
        }
        return null;
    }

    private JsonObject row(String table, String field, String value) {
        synchronized (server.store()) {
            return server.store().find(table, field, value);
        }
    }

    private int count(String table) {
        synchronized (server.store()) {
            return server.store().table(table).size();
        }
    }

    @Test
    public void aCategoryOrATypeListsItsCoursesAndARowOpensTheCourse() throws Exception {
        Activity category = open(YiClassListActivity.class, new Intent().putExtra("title", "命理").putExtra("catId", "1"));
        View root = category.getWindow().getDecorView();
        waitUntil(() -> list(root).getChildCount() == 1);
        assertEquals("八字入门十讲", text(list(root).getChildAt(0), R.id.tvTitle));
        assertEquals("主讲:玄机子", text(list(root).getChildAt(0), R.id.tvDuration));
        // The row's price and the count of buyers; course 1 has no buyers yet.
        assertEquals("¥99.00  0人已购", text(list(root).getChildAt(0), R.id.tvLastTime));

        click(list(root).getChildAt(0));
        Intent started = shadowOf(category).getNextStartedActivity();
        assertEquals(YiClassDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("cid"));

        Activity audio = open(YiClassListActivity.class, new Intent().putExtra("title", "音频专区").putExtra("type", "1"));
        waitUntil(() -> list(audio.getWindow().getDecorView()).getChildCount() == 2);
        assertEquals("宝宝起名五讲|八字入门十讲", rowTexts(audio.getWindow().getDecorView(), R.id.tvTitle));
        Activity video = open(YiClassListActivity.class, new Intent().putExtra("title", "视频专区").putExtra("type", "2"));
        waitUntil(() -> list(video.getWindow().getDecorView()).getChildCount() == 1);
        assertEquals("¥129.00  1人已购", text(list(video.getWindow().getDecorView()).getChildAt(0), R.id.tvLastTime));
    }

    @Test
    public void aBoughtCourseShowsItsMasterAndPlays() throws Exception {
        YiClassDetailActivity course = openBoughtCourse("2");
        assertEquals(View.GONE, course.findViewById(R.id.ivPlayerCover).getVisibility());
        assertEquals(View.VISIBLE, course.findViewById(R.id.ivFullScreen).getVisibility());
        assertEquals(R.drawable.xq_tb_bf, icon((ImageView) course.findViewById(R.id.ivPlayPause)));
        View master = shownTab(course);
        assertEquals("明心居士  风水布局|家居风水", text(master, R.id.tvMasterName));
        assertEquals("家居风水实战", text(master, R.id.tvCourseTitle));
        assertEquals("共2讲 · 1人已购 · ¥129.00", text(master, R.id.tvCourseNum));
        // The first lesson's play count as the server holds it once the course has opened.
        assertEquals("513", Store.text(row("college_lessons", "KID", "YI2001"), "PlayNum"));
        // Opening a bought course rewrites the order's LearnTime, so it no longer holds the seeded
        // value.
        assertNotEquals("2024/5/21 21:30:00", Store.text(row("orders", "DOID", "5002"), "LearnTime"));
    }

    @Test
    public void playPauseSeekAndFullScreen() throws Exception {
        YiClassDetailActivity course = openBoughtCourse("2");
        ImageView playPause = (ImageView) course.findViewById(R.id.ivPlayPause);
        click(playPause);
        assertEquals(R.drawable.xq_tb_zt, icon(playPause));

        SeekBar seekBar = (SeekBar) course.findViewById(R.id.sbProgress);
        // Calls the listener directly, as a user drag would: 30000 ms shows as 00:30.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30000, true);
        assertEquals("00:30", text(course.getWindow().getDecorView(), R.id.tvPlayTime));
        click(playPause);
        assertEquals(R.drawable.xq_tb_bf, icon(playPause));

        // The device applies the manifest's fixed portrait orientation (Robolectric leaves it unset).
        int declared = course.getPackageManager().getActivityInfo(course.getComponentName(), 0).screenOrientation;
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, declared);
        // Applies the declared portrait orientation so the full-screen toggle starts from a known
        // value.
        course.setRequestedOrientation(declared);
        click(course.findViewById(R.id.ivFullScreen));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, course.getRequestedOrientation());
        // Full screen switches to landscape and hides the lower panel and the toolbar; a second
        // tap brings both back.
        assertEquals(View.GONE, course.findViewById(R.id.llDown).getVisibility());
        assertEquals(View.GONE, course.findViewById(R.id.toolbar).getVisibility());
        click(course.findViewById(R.id.ivFullScreen));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, course.getRequestedOrientation());
        assertEquals(View.VISIBLE, course.findViewById(R.id.llDown).getVisibility());
    }

    @Test
    public void choosingADirectoryItemPlaysIt() throws Exception {
        YiClassDetailActivity course = openBoughtCourse("2");
        click(course.findViewById(R.id.rbDir));
        View dir = shownTab(course);
        waitUntil(() -> list(dir).getChildCount() == 2);
        assertEquals("第一课 客厅布局|第二课 卧室与床位", rowTexts(dir, R.id.tvTitle));
        assertEquals("15:05|18:50", rowTexts(dir, R.id.tvTime));

        // Choosing the second lesson plays it and raises its play count on the screen and in the
        // store.
        click(list(dir).getChildAt(1));
        waitUntil(() -> "389".equals(rowTexts(dir, R.id.tvPeopleNum).split("\\|")[1]));
        // The chosen row is marked by its background colour.
        assertEquals(0xFFD9D9D9, ((ColorDrawable) list(dir).getChildAt(1).getBackground()).getColor());
        assertEquals("389", Store.text(row("college_lessons", "KID", "YI2002"), "PlayNum"));
    }

    @Test
    public void readsAndWritesComments() throws Exception {
        YiClassDetailActivity course = openBoughtCourse("2");
        click(course.findViewById(R.id.rbComment));
        View comments = shownTab(course);
        waitUntil(() -> list(comments).getChildCount() == 2);
        assertEquals("第二课很有收获。|讲得很实用，照着调整了客厅。", rowTexts(comments, R.id.tvContent));
        assertEquals("小雨|木子", rowTexts(comments, R.id.tvName));

        click(comments.findViewById(R.id.tvSend));
        // An empty comment is refused with a toast before any request is sent.
        waitUntil(() -> "评论内容不可为空".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) comments.findViewById(R.id.etComment)).setText("第一课就很受用");
        click(comments.findViewById(R.id.tvSend));
        // The new comment joins the list at the top, and the input is cleared after sending.
        waitUntil(() -> list(comments).getChildCount() == 3);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("第一课就很受用", text(list(comments).getChildAt(0), R.id.tvContent));
        assertEquals("", text(comments, R.id.etComment));
        // The server stored it as review 3 under the signed-in user's UID.
        assertEquals(UserHelp.getUid(), Store.text(row("college_reviews", "RID", "3"), "UID"));
    }

    @Test
    public void aCourseNotBoughtOpensThePayScreenForItsOrder() throws Exception {
        Activity course = open(YiClassDetailActivity.class, new Intent().putExtra("cid", "1"));
        Intent pay = payIntent(course);
        assertEquals(YiClassPayActivity.class.getName(), pay.getComponent().getClassName());
        // Course 1 already has order 5001, so the pay screen reuses it.
        assertEquals("5001", pay.getStringExtra("doid"));

        int orders = count("orders");
        Activity other = open(YiClassDetailActivity.class, new Intent().putExtra("cid", "3"));
        String doid = payIntent(other).getStringExtra("doid");
        JsonObject order = row("orders", "DOID", doid);
        // Course 3 has no order, so opening it creates one: type XT, this user, the course's price
        // 59.00, status 0.
        assertEquals(orders + 1, count("orders"));
        assertEquals("XT|10001|3|59.00|0", Store.text(order, "Type") + "|" + Store.text(order, "UID") + "|"
                + Store.text(order, "CID") + "|" + Store.text(order, "Amount") + "|" + Store.text(order, "Status"));
        Activity third = open(YiClassDetailActivity.class, new Intent().putExtra("cid", "3"));
        // A second open of course 3 reuses the pending order, and the order count stays the same.
        assertEquals(doid, payIntent(third).getStringExtra("doid"));
        assertEquals(orders + 1, count("orders"));

        Activity unknown = open(YiClassDetailActivity.class, new Intent().putExtra("cid", "99"));
        waitUntil(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown cid toasts and never starts the pay screen.
        assertNull(shadowOf(unknown).getNextStartedActivityForResult());
    }

    /** Ping++ reports the payment made (the stand-in, told to); the course reloads, and the server, reached by no payment channel, still asks for it. */
    @Test
    public void aPaidReturnFromThePayScreenReloadsTheCourse() throws Exception {
        Pingpp.setPayForTests(true);
        Activity course = open(YiClassDetailActivity.class, new Intent().putExtra("cid", "1"));
        Intent payIntent = payIntent(course);
        YiClassPayActivity pay = open(YiClassPayActivity.class, payIntent);
        // The total shows 元 once the order has loaded, and only then can payment start.
        waitUntil(() -> text(pay.getWindow().getDecorView(), R.id.pay_zje).contains("元"));
        click(pay.findViewById(R.id.pay_use_wx_layout));
        click(pay.findViewById(R.id.pay_enter));
        waitUntil(pay::isFinishing);
        ShadowActivity shadowPay = shadowOf(pay);
        // Hands the pay screen's result code and data back to the course screen, as the framework
        // would.
        shadowOf(course).receiveResult(payIntent, shadowPay.getResultCode(), shadowPay.getResultIntent());
        // The course reloads, is still unbought on the server, and asks for payment again with the
        // same order.
        assertEquals("5001", payIntent(course).getStringExtra("doid"));
    }

    @Test
    public void payingByBalanceUnlocksTheCourse() throws Exception {
        server.setBalance(UserHelp.getUid(), 100);
        Activity course = open(YiClassDetailActivity.class, new Intent().putExtra("cid", "1"));
        YiClassPayActivity pay = open(YiClassPayActivity.class, payIntent(course));
        // With 100 in balance against a 99 price, the pay screen selects the balance option by
        // itself.
        waitUntil(() -> pay.findViewById(R.id.pay_use_ye_select_image).isSelected());
        click(pay.findViewById(R.id.pay_enter));
        waitUntil(() -> Store.number(row("orders", "DOID", "5001"), "Status") == 1);
        // Status 1 marks the order paid; 100 minus 99 leaves 1.
        assertEquals(1.0, server.balance(UserHelp.getUid()), 0.001);

        YiClassDetailActivity again = openBoughtCourse("1");
        // Now bought, the course no longer starts the pay screen, and its buyer count shows 1.
        assertNull(shadowOf(again).getNextStartedActivityForResult());
        assertEquals(View.VISIBLE, again.findViewById(R.id.ivPlayerCover).getVisibility());
        assertEquals("共2讲 · 1人已购 · ¥99.00", text(shownTab(again), R.id.tvCourseNum));
    }

    @Test
    public void myCoursesListTheBoughtOnesAndOpenThem() throws Exception {
        Activity mine = open(MyYiClassActivity.class, new Intent());
        View root = mine.getWindow().getDecorView();
        waitUntil(() -> list(root).getChildCount() == 1);
        assertEquals("家居风水实战", text(list(root).getChildAt(0), R.id.tvTitle));
        // The duration is the sum of the course's two lessons, 15:05 + 18:50 = 33:55.
        assertEquals("时长:33:55", text(list(root).getChildAt(0), R.id.tvDuration));
        assertEquals("上次学习时间:2024/5/21 21:30:00", text(list(root).getChildAt(0), R.id.tvLastTime));
        click(list(root).getChildAt(0));
        // Tapping the row opens the course by its cid.
        assertEquals("2", shadowOf(mine).getNextStartedActivity().getStringExtra("cid"));
    }

    @Test
    public void theShareIconOfACourseThatFailedToLoadOpensNothing() throws Exception {
        YiClassDetailActivity course = open(YiClassDetailActivity.class, new Intent().putExtra("cid", "99"));
        waitUntil(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
        clickToolbarRight(course);
        // With no course loaded, the toolbar's share icon shows no popup.
        assertNull(latestPopup());
    }

    @Test
    public void sharesTheCourseOrCopiesItsLink() throws Exception {
        YiClassDetailActivity course = openBoughtCourse("2");
        clickToolbarRight(course);
        View sheet = latestPopup().getContentView();
        click(sheet.findViewById(R.id.iv_fzlj));
        assertEquals("复制完成", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) course.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy link puts the course's share URL, with its cid, on the clipboard.
        assertEquals("https://wap.app-host.example/index.php?m=ZTM&c=Index&a=course&cid=2", clipboard.getText().toString());
        click(sheet.findViewById(R.id.iv_weixin));
        // Sharing cannot complete under Robolectric, so the failure toast is what is checked.
        assertEquals("分享到Wechat失败!", ShadowToast.getTextOfLatestToast());
    }
}
