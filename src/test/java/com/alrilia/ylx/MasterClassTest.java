/*
 * Exercises the live master class screens against the test server: the class list by tab, the
 * detail screen in each state, sign-up and payment, who signed up, and the chat room. Tests change
 * store rows under the store's monitor, build each screen with Robolectric and call settle before
 * asserting. Screens that a tap opens are not launched; their intents are checked with started
 * and, when needed, built as new activities. The store data fixes what each CID stands for: class
 * 1 is live, class 2 is priced, class 3 is a review, and class 9 does not exist.
 */
package com.alrilia.ylx;

import static com.alrilia.ylx.Screens.click;
import static com.alrilia.ylx.Screens.list;
import static com.alrilia.ylx.Screens.rowTexts;
import static com.alrilia.ylx.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alrilia.ylx.base.BasePreferences;
import com.alrilia.ylx.bean.ShareParamsBean;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.stubserver.Store;
import com.alrilia.ylx.ui.activity.LoginActivity;
import com.alrilia.ylx.ui.activity.MasterClassAllWantjoin;
import com.alrilia.ylx.ui.activity.MasterClassChatActivity;
import com.alrilia.ylx.ui.activity.MasterClassMain;
import com.alrilia.ylx.ui.activity.MasterClassMainDetails;
import com.alrilia.ylx.ui.activity.MasterDetail;
import com.alrilia.ylx.ui.activity.ZBPayActivity;
import com.alrilia.ylx.utils.UserHelp;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Live master classes: the class list by tab, a class in each state, signing up and paying, who signed up, the live room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MasterClassTest extends ServerTestBase {

    /**
     * Settling after setup lets the detail request answer, so the title, counts and enter label
     * are bound when the screen is returned.
     */
    private static MasterClassMainDetails details(String cid) throws Exception {
        MasterClassMainDetails details = Robolectric.buildActivity(MasterClassMainDetails.class,
                new Intent().putExtra("KEY", cid)).setup().get();
        settle();
        return details;
    }

    /**
     * The enter button's label encodes both the class state and the user's standing, so most
     * checks read it.
     */
    private static String enter(Activity details) {
        return text(details, R.id.enter);
    }

    /**
     * Takes the next started intent from the activity's queue and fails if it targets another
     * activity. When nothing was started, getNextStartedActivity returns null and the call fails
     * on getComponent.
     */
    private static Intent started(Activity screen, Class<?> expected) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Returns the store's own row object, not a copy, so assertions made on it later see changes
     * the server makes afterwards, such as an order's status before and after payment.
     */
    private JsonObject row(String table, String field, String value) {
        synchronized (server.store()) {
            return server.store().find(table, field, value);
        }
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void classesByTabWithPagingAndARowOpensTheClass() throws Exception {
        // Eleven copies of review class 3, with CIDs 100 to 110 and successive start days, give
        // the review tab twelve rows: more than one page of ten.
        synchronized (server.store()) {
            for (int i = 0; i < 11; i++) {
                JsonObject review = Store.copyExcept(server.store().find("live_courses", "CID", "3"));
                review.addProperty("CID", String.valueOf(100 + i));
                review.addProperty("StartData", "2023-01-" + (10 + i) + " 20:00:00");
                server.store().table("live_courses").add(review);
            }
        }
        // The INDEX entry path shows the tab bar; YI_CLASS hides it, as checked at the end of this
        // test.
        MasterClassMain main = Robolectric.buildActivity(MasterClassMain.class,
                new Intent().putExtra("enterPath", MasterClassMain.EnterPath.INDEX)).setup().get();
        View root = main.getWindow().getDecorView();
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.llTab).getVisibility());
        // The not-started tab is selected on first open.
        assertTrue(main.findViewById(R.id.not_started_live).isSelected());
        assertEquals("看照片说风水", rowTexts(root, R.id.title));
        assertEquals("尚未开始", rowTexts(root, R.id.status));
        assertEquals("立即报名", rowTexts(root, R.id.master_class_main_title_text));

        click(main.findViewById(R.id.now_live));
        settle();
        assertEquals("数字看事业的三个关键", rowTexts(root, R.id.title));
        assertEquals("直播中", rowTexts(root, R.id.status));
        assertEquals("1人", rowTexts(root, R.id.looknum));

        click(main.findViewById(R.id.course_review));
        settle();
        // One more second lets the underline animation finish before its size and offset are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View line = main.findViewById(R.id.line);
        // The underline is a third of the screen wide and is shifted by two thirds for the third
        // tab. For example, a width of 1080 gives 360 wide at 720.
        assertEquals(Cfg.SCREEN_WIDTH / 3, line.getLayoutParams().width);
        assertEquals(Cfg.SCREEN_WIDTH / 3 * 2, line.getTranslationX(), 0);
        RecyclerView rows = list(root);
        // The first page shows ten of the twelve review rows.
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals("2人", text(rows.getChildAt(0), R.id.looknum));
        // Dragging past the end asks for the next page, which brings the count to twelve.
        swipeUp(rows);
        settle();
        assertEquals(12, rows.getAdapter().getItemCount());
        // After scrolling back to the top, child 0 is the first row again, which is expected to be
        // class 3.
        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        click(rows.getChildAt(0));
        assertEquals("3", started(main, MasterClassMainDetails.class).getStringExtra("KEY"));

        MasterClassMain fromCollege = Robolectric.buildActivity(MasterClassMain.class,
                new Intent().putExtra("enterPath", MasterClassMain.EnterPath.YI_CLASS)).setup().get();
        settle();
        assertEquals(View.GONE, fromCollege.findViewById(R.id.llTab).getVisibility());
        assertEquals(10, list(fromCollege.getWindow().getDecorView()).getAdapter().getItemCount());
    }

    /** Drags the list up until it stops at its end, the way a user asks for more. */
    private static void swipeUp(RecyclerView list) {
        // Scrolling to the last row first makes the drag happen at the end of the list, where
        // asking for more is expected.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // An upward drag from y 400 to y 200 in 20 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 200, 0));
        // Two seconds of looper time let the scroll settle and the page request post its result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aClassInEachStateShowsItsButtonAndDoesWhatItSays() throws Exception {
        MasterClassMainDetails guest = details("1");
        assertEquals("数字看事业的三个关键", text(guest, R.id.title));
        assertEquals("玄机子  讲师", text(guest, R.id.master_name));
        assertEquals("1人报名", text(guest, R.id.bm_num));
        // Signed out, the button offers login and opens LoginActivity.
        assertEquals("点击登录", enter(guest));
        click(guest.findViewById(R.id.enter));
        started(guest, LoginActivity.class);
        click(guest.findViewById(R.id.master_header));
        assertEquals("20001", started(guest, MasterDetail.class).getStringExtra("KEY"));
        click(guest.findViewById(R.id.share));
        // The share popup's copy-link item puts the class's live page link on the clipboard and
        // confirms with a toast.
        click(Screens.latestPopup().getContentView().findViewById(R.id.iv_fzlj));
        assertEquals("复制完成", toast());
        ClipboardManager clipboard = (ClipboardManager) guest.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://wap.app-host.example/index.php?m=ZTM&c=Index&a=live&cid=1", clipboard.getText().toString());

        signIn("13800000001", "123456");
        // This user is not signed up for priced class 2, so the button shows the price and the
        // photo grid is shown.
        MasterClassMainDetails paid = details("2");
        assertEquals("该课程需支付19.9元", enter(paid));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.picture).getVisibility());

        // The same user is signed up for live class 1, so the button enters the room.
        MasterClassMainDetails live = details("1");
        assertEquals("进入直播间", enter(live));
        click(live.findViewById(R.id.enter));
        Intent room = started(live, MasterClassChatActivity.class);
        assertEquals("1", room.getStringExtra("KEY"));
        assertEquals("20003", room.getStringExtra("ZUID"));
        // basePeople 100 is added to the real viewer count: with one viewer, the room later shows
        // 101.
        assertEquals("100", room.getStringExtra("basePeople"));
        assertFalse(room.getBooleanExtra("old", true));
        assertEquals("数字看事业的三个关键", ((ShareParamsBean) room.getSerializableExtra("bean")).getTitle());

        MasterClassMainDetails review = details("3");
        assertEquals("课程回顾", enter(review));
        click(review.findViewById(R.id.enter));
        assertTrue(started(review, MasterClassChatActivity.class).getBooleanExtra("old", false));

        // AttendStatus 0 is refused entry and 3 means removed by an admin; each case has its own
        // toast. The room tests use 2 for a muted attendee.
        synchronized (server.store()) {
            server.store().find("course_attends", "CID", "1").addProperty("AttendStatus", "0");
        }
        click(details("1").findViewById(R.id.enter));
        assertEquals("不允许进入直播间", toast());
        synchronized (server.store()) {
            server.store().find("course_attends", "CID", "1").addProperty("AttendStatus", "3");
        }
        click(details("1").findViewById(R.id.enter));
        assertEquals("您已被管理员踢出房间，请找小秘书解除该状态", toast());

        signIn("13800000002", "123456");
        MasterClassMainDetails notSignedUp = details("1");
        // A signed-in user with no attendance row for a class that has begun sees the sign-up
        // label.
        assertEquals("（已开课）点击报名", enter(notSignedUp));
        click(notSignedUp.findViewById(R.id.enter));
        // Tapping enter opens the sign-up form in place, with its divination part visible; close
        // hides it again.
        assertEquals(View.VISIBLE, notSignedUp.findViewById(R.id.root_bm).getVisibility());
        assertEquals(View.VISIBLE, notSignedUp.findViewById(R.id.divination).getVisibility());
        click(notSignedUp.findViewById(R.id.close));
        assertEquals(View.GONE, notSignedUp.findViewById(R.id.root_bm).getVisibility());

        // A CID with no class only toasts that the class does not exist.
        details("9");
        assertEquals("课程不存在", toast());
        // Without KEY the screen toasts and finishes during create, so only create is run.
        MasterClassMainDetails noKey = Robolectric.buildActivity(MasterClassMainDetails.class, new Intent()).create().get();
        assertEquals("课程CID获取错误！", toast());
        assertTrue(noKey.isFinishing());
    }

    private static void pickBirthday(Activity details) {
        // Opens the date picker and accepts its default date by pressing the button labelled 确定
        // wherever it sits in the dialog.
        click(details.findViewById(R.id.select_time));
        for (Button button : find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, new ArrayList<>())) {
            if ("确定".contentEquals(button.getText())) {
                click(button);
            }
        }
    }

    /**
     * Depth-first walk that adds every view of the given type, the root included, to found and
     * returns that same list.
     */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                find(((android.view.ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void signingUpChecksEachFieldInOrderThenAttends() throws Exception {
        signIn("13800000002", "123456");
        MasterClassMainDetails details = details("1");
        click(details.findViewById(R.id.enter));
        View submit = details.findViewById(R.id.bm_submit);
        // Fields are checked in order: birthday, number, question. Each empty field stops the
        // submission with its own toast.
        click(submit);
        assertEquals("请选择生日！", toast());
        pickBirthday(details);
        assertFalse(text(details, R.id.select_time).isEmpty());
        click(submit);
        assertEquals("占卜数字不可为空", toast());
        type(details, R.id.lj_join_edittext, "37");
        click(submit);
        assertEquals("咨询的问题不可为空", toast());
        type(details, R.id.lj_join_edittext_content, "下半年能升职吗？");
        RadioGroup sex = (RadioGroup) details.findViewById(R.id.sex_layout);
        // Choosing woman is stored on the attendance row as Sex "2".
        sex.check(R.id.sex_woman);
        click(submit);
        settle();
        assertEquals("报名成功", toast());
        assertEquals(View.GONE, details.findViewById(R.id.root_bm).getVisibility());
        assertEquals("进入直播间", enter(details));
        // The sign-up count goes from 1 to 2 and the button turns to entering the room.
        assertEquals("2人报名", text(details, R.id.bm_num));
        JsonObject attend;
        synchronized (server.store()) {
            attend = server.store().select("course_attends", a -> Store.equalsText(a, "UID", "10002")
                    && Store.equalsText(a, "CID", "1")).get(0);
        }
        assertEquals("37", Store.text(attend, "Shuzi"));
        assertEquals("2", Store.text(attend, "Sex"));
        // A free class's attendance row has an empty CAID. In the priced test, by contrast, the
        // row is found by a CAID equal to the order number.
        assertEquals("", Store.text(attend, "CAID"));
    }

    /**
     * Writes four fixed bytes to a temp file with a .jpg suffix and returns its path for the fake
     * picker result.
     */
    private static String photo() throws Exception {
        File file = File.createTempFile("room", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return file.getAbsolutePath();
    }

    @Test
    public void aPricedClassIsPaidAfterSigningUpUnpaidByPingppAndPaidByBalance() throws Exception {
        signIn("13800000001", "123456");
        MasterClassMainDetails details = details("2");
        click(details.findViewById(R.id.enter));
        pickBirthday(details);
        type(details, R.id.lj_join_edittext_content, "客厅朝北怎么办？");
        click(details.findViewById(R.id.bm_submit));
        // A priced class also needs at least one photo before it can be submitted.
        assertEquals("请至少选择一张照片提问大师", toast());
        click(details.findViewById(R.id.publish_interactionba_select_pic));
        ShadowActivity.IntentForResult picker = shadowOf(details).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo());
        // The picker answers with the chosen paths under data; one path puts one item in the
        // picture grid.
        shadowOf(details).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", paths));
        assertEquals(1, list(details.findViewById(R.id.picture)).getAdapter().getItemCount());
        click(details.findViewById(R.id.bm_submit));
        settle();
        // Submitting creates an order of type ZB for 19.90 and opens its payment screen. The
        // attendance row, keyed by that order number, keeps the one uploaded image.
        Intent pay = started(details, ZBPayActivity.class);
        JsonObject order = row("orders", "DOID", pay.getStringExtra("doid"));
        assertEquals("ZB", Store.text(order, "Type"));
        assertEquals("19.90", Store.text(order, "Amount"));
        assertEquals(1, Store.array(row("course_attends", "CAID", pay.getStringExtra("doid")), "Images").size());
        // Once signed up but unpaid, the button shows a different label from the price prompt.
        assertEquals("尚未开课", enter(details));

        ZBPayActivity zb = Robolectric.buildActivity(ZBPayActivity.class, pay).setup().get();
        settle();
        assertEquals("订单名称：看照片说风水", text(zb, R.id.pay_dd_name));
        // Paying through the wx option ends with a cancel toast, and the order stays at Status 0.
        click(zb.findViewById(R.id.pay_use_wx_layout));
        click(zb.findViewById(R.id.pay_enter));
        waitUntil(() -> "取消支付".equals(toast()));
        assertEquals(0, Store.number(order, "Status"), 0);

        // After the class Status is set to 1, tapping enter on a fresh detail screen reopens
        // payment for the same order number rather than a new one.
        synchronized (server.store()) {
            server.store().find("live_courses", "CID", "2").addProperty("Status", "1");
        }
        details = details("2");
        click(details.findViewById(R.id.enter));
        assertEquals(pay.getStringExtra("doid"), started(details, ZBPayActivity.class).getStringExtra("doid"));

        // A balance of 20 pays the 19.90 order and leaves 0.1. The payment screen finishes itself,
        // and the wait checks for that a second at a time.
        server.setBalance(UserHelp.getUid(), 20);
        ZBPayActivity byBalance = Robolectric.buildActivity(ZBPayActivity.class, pay).setup().get();
        settle();
        click(byBalance.findViewById(R.id.pay_enter));
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return byBalance.isFinishing();
        });
        // The order is now Status 1, and the class button opens the chat room.
        assertEquals(1, Store.number(order, "Status"), 0);
        assertEquals(0.1, server.balance(UserHelp.getUid()), 0.001);
        details = details("2");
        click(details.findViewById(R.id.enter));
        started(details, MasterClassChatActivity.class);
    }

    @Test
    public void aLiveClassWhoseStartHasNoSecondsIsListed() throws Exception {
        synchronized (server.store()) {
            // A start time without seconds must still parse, so the class stays in the live tab.
            server.store().find("live_courses", "CID", "1").addProperty("StartData", "2024-06-01 20:00");
        }
        MasterClassMain main = Robolectric.buildActivity(MasterClassMain.class,
                new Intent().putExtra("enterPath", MasterClassMain.EnterPath.INDEX)).setup().get();
        settle();
        click(main.findViewById(R.id.now_live));
        settle();
        assertEquals("直播中", rowTexts(main.getWindow().getDecorView(), R.id.status));
    }

    @Test
    public void whoSignedUpNewestFirst() throws Exception {
        // The controller is kept so the screen can later be paused and resumed to reload.
        ActivityController<MasterClassMainDetails> screen = Robolectric.buildActivity(MasterClassMainDetails.class,
                new Intent().putExtra("KEY", "3")).setup();
        settle();
        MasterClassMainDetails details = screen.get();
        click(details.findViewById(R.id.look_want_join));
        Intent intent = started(details, MasterClassAllWantjoin.class);
        // Class 3 has two sign-ups, and the count is passed on as num.
        assertEquals("2", intent.getStringExtra("num"));
        Activity joined = Robolectric.buildActivity(MasterClassAllWantjoin.class, intent).setup().get();
        settle();
        // Attendees are listed newest first, and sign-up times use slashes without zero padding.
        assertEquals("小雨|木子", rowTexts(joined.getWindow().getDecorView(), R.id.tvName));
        assertEquals("报名时间 2024/4/29 10:00:00", text(list(joined.getWindow().getDecorView()).getChildAt(0), R.id.tvTime));

        synchronized (server.store()) {
            // With master 20004's ByName blanked, the reloaded screen's attendee button only gives
            // a retry toast.
            server.store().find("masters", "UID", "20004").addProperty("ByName", "");
        }
        // Pausing and resuming makes the detail screen fetch its data again.
        screen.pause().resume();
        settle();
        click(details.findViewById(R.id.look_want_join));
        assertEquals("未获取到数据！请稍后重试", toast());
    }

    /** The room as the class screen opens it, with the chat host the home screen keeps from get_app_home. */
    private static void keepChatHost() {
        // These are the values the home page stores. Without them the room has no chat server,
        // because these tests never open the home page.
        BasePreferences.setStringValue("host", "127.0.0.1");
        BasePreferences.setIntegerValue("port", 9909);
    }

    /**
     * Entering through the detail screen gives the room exactly the extras that the detail screen
     * sends.
     */
    private MasterClassChatActivity enterRoom(String cid) throws Exception {
        keepChatHost();
        MasterClassMainDetails details = details(cid);
        click(details.findViewById(R.id.enter));
        Intent intent = shadowOf(details).getNextStartedActivity();
        MasterClassChatActivity room = Robolectric.buildActivity(MasterClassChatActivity.class, intent).setup().get();
        settle();
        return room;
    }

    private static String rows(Activity room, int list) {
        return rowTexts(room.findViewById(list), R.id.tvContent);
    }

    @Test
    public void theLiveRoomShowsTheLectureTheDiscussionAndItsViewersAndSendsTextAndVoice() throws Exception {
        signIn("13800000001", "123456");
        MasterClassChatActivity room = enterRoom("1");
        assertEquals("玄机子", text(room, R.id.master_name));
        // Lecture rows are listed newest first; a new post appears at the front.
        assertEquals("提问请发在讨论区。|大家好，今天先讲格局。", rows(room, R.id.one_scroll));
        // 101 is basePeople 100 plus this one viewer.
        assertEquals("101人观看", text(room, R.id.look_num));
        click(room.findViewById(R.id.user_header_layout));
        assertEquals(1, ((RecyclerView) room.findViewById(R.id.user_list)).getAdapter().getItemCount());

        // Switching to the discussion shows its list and relabels the button as returning to the
        // class.
        click(room.findViewById(R.id.user_chat_button));
        assertEquals(View.VISIBLE, room.findViewById(R.id.two_scroll).getVisibility());
        assertEquals("返回课堂", text(room, R.id.zb_user_chat_tv));
        assertEquals("老师好！", rows(room, R.id.two_scroll));
        type(room, R.id.master_class_chat_edittext, "大运怎么看？");
        click(room.findViewById(R.id.send_message_layout));
        settle();
        assertEquals("大运怎么看？|老师好！", rows(room, R.id.two_scroll));
        // After sending, the new message leads the discussion and the input is cleared.
        assertEquals("", text(room, R.id.master_class_chat_edittext));

        click(room.findViewById(R.id.recording_layout));
        View button = room.findViewById(R.id.my_ly_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        long t = SystemClock.uptimeMillis();
        // Pressing the record button starts recording and shows the recording indicator.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, room.findViewById(R.id.imageview).getVisibility());
        // The test writes the file the room will upload, with an AMR header, so there is audio to
        // send.
        try (FileOutputStream out = new FileOutputStream(new File(room.getCacheDir(), "ly.amr"))) {
            out.write("#!AMR\n".getBytes());
        }
        // Held for 2.5 seconds, the message is listed as 3 seconds long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        button.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
        assertEquals(View.GONE, room.findViewById(R.id.imageview).getVisibility());
        assertEquals("[语音] 3''|大运怎么看？|老师好！", rows(room, R.id.two_scroll));
        // The voice message is stored as chat row 7 with Type 2, and its uploaded file has content
        // type audio/amr.
        JsonObject voice = row("course_chats", "ID", "7");
        assertEquals("2", Store.text(voice, "Type"));
        synchronized (server.store()) {
            assertEquals("audio/amr", server.store().file(Store.text(voice, "Content")).contentType);
        }

        // This account's post goes to the lecture list, not the discussion. A second viewer raises
        // the count to 102.
        signIn("13900000003", "123456");
        MasterClassChatActivity assistant = enterRoom("1");
        type(assistant, R.id.master_class_chat_edittext, "下面讲五行。");
        click(assistant.findViewById(R.id.send_message_layout));
        settle();
        assertEquals("下面讲五行。|提问请发在讨论区。|大家好，今天先讲格局。", rows(assistant, R.id.one_scroll));
        assertEquals("102人观看", text(assistant, R.id.look_num));
    }

    @Test
    public void tappingTheMastersVoiceRowPlaysItsFileAndATextRowPlaysNothing() throws Exception {
        signIn("13800000001", "123456");
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of each MediaPlayer created, to see whether a tap made one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        DataSource file = DataSource.toDataSource(Cfg.GetImageUrl("UploadFiles/audio/course_3.amr"));
        // Registers a 12-second length for the course audio URL so the shadow player can prepare
        // it; the row shows 12 seconds.
        ShadowMediaPlayer.addMediaInfo(file, new ShadowMediaPlayer.MediaInfo(12000, 0));
        MasterClassChatActivity review = enterRoom("3");
        assertEquals("[语音] 12''|先说日主强弱。", rows(review, R.id.one_scroll));
        RecyclerView lecture = list(review.findViewById(R.id.one_scroll));
        // A text row creates no player.
        click(lecture.getChildAt(1));
        assertTrue(players.isEmpty());
        // The voice row plays its own file and leaves the player started.
        click(lecture.getChildAt(0));
        assertEquals(file, players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void theRoomIsForPaidAdmittedAttendeesAndOnlyTheAdmittedSpeakWhileLive() throws Exception {
        signIn("13800000002", "123456");
        keepChatHost();
        // This user has no attendance row for class 1, so a room opened directly refuses them and
        // shows no viewer count.
        MasterClassChatActivity stranger = Robolectric.buildActivity(MasterClassChatActivity.class,
                new Intent().putExtra("KEY", "1").putExtra("MUID", "20001")).setup().get();
        settle();
        assertEquals("请先报名并支付该课程", toast());
        assertEquals("", text(stranger, R.id.look_num));

        signIn("13800000001", "123456");
        synchronized (server.store()) {
            // AttendStatus 2 hides the input bar. A forced send is refused by the server with a
            // muted toast.
            server.store().find("course_attends", "CID", "1").addProperty("AttendStatus", "2");
        }
        MasterClassChatActivity muted = enterRoom("1");
        assertEquals(View.GONE, muted.findViewById(R.id.bottom_layout).getVisibility());
        type(muted, R.id.master_class_chat_edittext, "我想说话");
        click(muted.findViewById(R.id.send_message_layout));
        settle();
        assertEquals("您已被禁言", toast());

        // In a review class the input bar is hidden, and a send is refused as outside live time.
        MasterClassChatActivity review = enterRoom("3");
        assertEquals(View.GONE, review.findViewById(R.id.bottom_layout).getVisibility());
        click(review.findViewById(R.id.send_message_layout));
        settle();
        assertEquals("不在直播时间", toast());
    }

    @Test
    public void admiringTheMasterPaysFromTheBalanceSharingAndLeaving() throws Exception {
        signIn("13800000001", "123456");
        MasterClassChatActivity room = enterRoom("1");
        assertEquals("赏 0", text(room, R.id.master_extra));
        click(room.findViewById(R.id.shang));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup amounts = (RadioGroup) dialog.findViewById(R.id.rgMoney);
        // Every round picks the second amount option with the same message.
        amounts.check(amounts.getChildAt(1).getId());
        ((EditText) dialog.findViewById(R.id.editText)).setText("讲得真好");
        click(dialog.findViewById(R.id.btn_enter));
        settle();
        // With zero balance the tip fails.
        assertEquals("余额不足", toast());

        // From a balance of 10, a second-option tip leaves 1.2, so that option costs 8.8. The tip
        // count goes from 0 to 1.
        server.setBalance(UserHelp.getUid(), 10);
        // Tapping the tip count opens the same dialog as the tip button.
        click(room.findViewById(R.id.master_extra));
        dialog = ShadowDialog.getLatestDialog();
        amounts = (RadioGroup) dialog.findViewById(R.id.rgMoney);
        amounts.check(amounts.getChildAt(1).getId());
        ((EditText) dialog.findViewById(R.id.editText)).setText("讲得真好");
        click(dialog.findViewById(R.id.btn_enter));
        settle();
        assertEquals("赞赏成功", toast());
        assertEquals("赏 1", text(room, R.id.master_extra));
        assertEquals(1.2, server.balance(UserHelp.getUid()), 0.001);

        click(room.findViewById(R.id.chat_share));
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 0, 0);
        // Here the first share target reports failure.
        waitUntil(() -> "分享到Wechat失败!".equals(toast()));

        click(room.findViewById(R.id.master_header));
        assertEquals("20001", started(room, MasterDetail.class).getStringExtra("KEY"));
        // Close finishes the room.
        click(room.findViewById(R.id.close));
        assertTrue(room.isFinishing());
    }
}
