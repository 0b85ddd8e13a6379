/*
 * Robolectric tests that drive the talks tab, a talk's reply screen and the follows screen against
 * the server from ServerTestBase, checking both what the screens show and what the server's store
 * holds afterwards. Each test signs in first, then either opens a screen directly or opens the one
 * the previous screen started, read back with getNextStartedActivity. Work on the main looper and
 * on the network is asynchronous, so every check after a tap waits through waitUntil or idles the
 * looper. Every read or edit of server.store() is done while holding its monitor, and store edits
 * are made before the screens that read them are opened. The tall h800dp screen matters because
 * row() reads view holders, which exist only for rows laid out on screen.
 */
package com.alrilia.ylx;

import static com.alrilia.ylx.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.alrilia.ylx.base.BaseApplication;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.stubserver.Store;
import com.alrilia.ylx.ui.activity.DssSpeechActicity;
import com.alrilia.ylx.ui.activity.FollowFlashOverActivity;
import com.alrilia.ylx.ui.activity.MainActivity;
import com.alrilia.ylx.ui.activity.MasterDetail;
import com.alrilia.ylx.utils.AudioManagerUtil;
import com.alrilia.ylx.utils.UserHelp;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The talks tab (大师说), a talk's voice replies (praise, play, a master's reply), and the followed masters and collected tests. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class TalksAndFollowsTest extends ServerTestBase {
    private static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so this throws
     * NullPointerException for an off-screen position; scroll the list first when the position may
     * be out of view.
     */
    private static View row(Activity screen, int position) {
        return list(root(screen)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void waitForToast(String text) throws Exception {
        // Only the latest toast is compared, so a toast with the same text that is still the
        // latest passes at once; consecutive waits in one test use different texts for that
        // reason.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The talks tab from the app's start, with its first page. */
    private MainActivity talksTab() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_dss));
        // list() can be null until the tab's view is up, hence the null check before counting; 10
        // rows is the first page.
        waitUntil(() -> list(root(main)) != null && rows(main) == 10);
        return main;
    }

    /** Taps the first talk's button and opens the talk screen with the Intent the tab started. */
    private DssSpeechActicity openFirstTalk(MainActivity main) throws Exception {
        click(row(main, 0).findViewById(R.id.tv_talkabout));
        // getNextStartedActivity takes the Intent off Robolectric's queue, so each started screen
        // can be read only once.
        Intent talk = shadowOf(main).getNextStartedActivity();
        assertEquals(DssSpeechActicity.class.getName(), talk.getComponent().getClassName());
        DssSpeechActicity screen = open(DssSpeechActicity.class, talk);
        // More than one row means at least one reply has arrived: row 0 holds no reply, and
        // replies start at position 1 in the tests below.
        waitUntil(() -> rows(screen) > 1);
        return screen;
    }

    /**
     * Looks up one store row by a field's text while holding the store's monitor; used to read
     * counters the server changed.
     */
    private JsonObject row(String table, String field, String value) {
        synchronized (server.store()) {
            return server.store().find(table, field, value);
        }
    }

    @Test
    public void talksTabPagesAndOpensATalk() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = talksTab();
        View first = row(main, 0);
        assertEquals("今年的太岁", text(first, R.id.tv_title));
        assertEquals("52人", text(first, R.id.tv_people_num));
        assertEquals("评论2人", text(first, R.id.tv_reply_num));
        assertEquals("围观", text(first, R.id.tv_talkabout));
        // The hot image is shown on the first talk only; the second keeps its space as INVISIBLE
        // rather than GONE.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_dss_hotimage).getVisibility());
        assertEquals(View.INVISIBLE, row(main, 1).findViewById(R.id.iv_dss_hotimage).getVisibility());

        // a next page that fails to load comes on the next try
        networkDown(true);
        // While the network is down the next page fails with a toast; after it comes back, the
        // retry brings the single remaining talk (10 + 1 = 11 rows), and a further loadMore, idled
        // for a second, adds nothing because no page is left.
        loadMore(root(main));
        waitForToast("网络连接失败");
        networkDown(false);
        loadMore(root(main));
        waitUntil(() -> rows(main) == 11);
        loadMore(root(main));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(11, rows(main));

        // Scrolling back lays row 0 out again so row() can find its view holder.
        list(root(main)).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        click(row(main, 0).findViewById(R.id.tv_into_zl));
        Intent talk = shadowOf(main).getNextStartedActivity();
        assertEquals(DssSpeechActicity.class.getName(), talk.getComponent().getClassName());
        assertEquals("111", talk.getStringExtra("tid"));
        // A signed-in user who is not a master is sent with an empty uid; tid is the first talk's
        // id and position its row.
        assertEquals("", talk.getStringExtra("uid"));
        assertEquals(0, talk.getIntExtra("position", -1));
    }

    @Test
    public void aTalksRepliesArePraisedPlayedAndOpenTheirMaster() throws Exception {
        signIn("13800000001", "123456");
        DssSpeechActicity talk = openFirstTalk(talksTab());
        assertEquals("今年的太岁", text(root(talk), R.id.tv_title1));
        // The talk screen reports 53 people, one more than the tab's 52, once the talk has been
        // opened.
        assertEquals("53", text(root(talk), R.id.tv_people_num));
        assertEquals("评论2人", text(root(talk), R.id.tv_Reply_num));
        assertEquals(View.GONE, talk.findViewById(R.id.recording_layout).getVisibility());
        assertEquals("清风道长", text(row(talk, 1), R.id.dss_master_name));
        assertEquals("玄机子", text(row(talk, 2), R.id.dss_master_name));
        assertEquals("8''", text(row(talk, 1), R.id.tv_speech_audiotime));

        click(row(talk, 1).findViewById(R.id.tv_praise));
        waitForToast("点赞成功");
        // Three rows are row 0 plus the two replies; the first reply's praise count goes from
        // empty to 1.
        waitUntil(() -> rows(talk) == 3 && "1".equals(text(row(talk, 1), R.id.tv_praise_num)));
        // Row 1 is the reply stored with RID 2, whose LikeNum the server raised to 1.
        assertEquals(1, (int) Store.number(row("talk_replies", "RID", "2"), "LikeNum"));
        click(row(talk, 1).findViewById(R.id.tv_praise));
        waitForToast("您已经赞过了");

        // The shadow player needs registered info for a data source before it can play it: 8000 ms
        // long, ready with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Cfg.GetImageUrl("UploadFiles/audio/talk_2.amr")),
                new ShadowMediaPlayer.MediaInfo(8000, 0));
        View voice = row(talk, 1).findViewById(R.id.dss_yyt);
        ImageView wave = (ImageView) voice.findViewById(R.id.yyt_image);
        // First tap starts playing and animates the wave, the second pauses, the third resumes;
        // idling 9 s passes the 8 s length, so playback ends and the wave goes back to a still
        // drawable.
        click(voice);
        assertTrue(wave.getDrawable() instanceof AnimationDrawable);
        click(voice);
        assertTrue(AudioManagerUtil.isPause());
        click(voice);
        assertFalse(AudioManagerUtil.isPause());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertFalse(wave.getDrawable() instanceof AnimationDrawable);

        click(row(talk, 1).findViewById(R.id.dss_mastertx_image));
        Intent master = shadowOf(talk).getNextStartedActivity();
        assertEquals(MasterDetail.class.getName(), master.getComponent().getClassName());
        // The avatar opens MasterDetail with KEY set to that reply's master uid, 20003.
        assertEquals("20003", master.getStringExtra("KEY"));
    }

    @Test
    public void aTalksNextRepliesComeAfterAFailedTry() throws Exception {
        synchronized (server.store()) {
            // Nine more replies, RID 10 to 18, give talk 111 2 + 9 = 11 replies: the first page
            // shows 10 of them plus row 0 (11 rows), and the next page adds the eleventh (12
            // rows).
            for (int rid = 10; rid < 19; rid++) {
                JsonObject reply = new JsonObject();
                reply.addProperty("RID", String.valueOf(rid));
                reply.addProperty("TID", "111");
                reply.addProperty("UID", "20001");
                reply.addProperty("Content", "UploadFiles/audio/talk_1.amr");
                reply.addProperty("AudioTime", 5);
                reply.addProperty("CreateTime", "2024/5/1 10:00:00");
                server.store().table("talk_replies").add(reply);
            }
        }
        signIn("13800000001", "123456");
        DssSpeechActicity talk = open(DssSpeechActicity.class, new Intent().putExtra("tid", "111").putExtra("uid", "").putExtra("position", 0));
        waitUntil(() -> rows(talk) == 11);
        networkDown(true);
        loadMore(root(talk));
        // Waits for the failing request to finish and then idles the main looper to deliver its
        // failure, so the network comes back only after that request failed; otherwise the first
        // call could still succeed and no retry would be tested.
        waitUntil(() -> Cfg.getHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        networkDown(false);
        loadMore(root(talk));
        waitUntil(() -> rows(talk) == 12);
    }

    @Test
    public void aMasterRecordsAVoiceReply() throws Exception {
        // This account is a master, so the tab's button reads 参与讨论 instead of 围观 and the recording
        // control is shown.
        signIn("13900000001", "123456");
        MainActivity main = talksTab();
        assertEquals("参与讨论", text(row(main, 0), R.id.tv_talkabout));
        DssSpeechActicity talk = openFirstTalk(main);
        View record = talk.findViewById(R.id.recording_layout);
        assertEquals(View.VISIBLE, record.getVisibility());

        // Granting RECORD_AUDIO lets the tap start recording without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(record);
        // The toast is read without waiting because starting to record shows it during the click.
        assertEquals("正在录音, 再点一下发送", ShadowToast.getTextOfLatestToast());
        // What the microphone would have written.
        Files.write(new File(talk.getCacheDir(), "talk_reply.amr").toPath(), new byte[]{35, 33, 65, 77, 82});
        // Three seconds pass between the two taps; that span is the 3'' length shown for the new
        // reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(record);
        waitForToast("回复成功");
        // Four rows are row 0 plus three replies; the new reply is placed first, at row 1, and the
        // reply count goes from 2 to 3.
        waitUntil(() -> rows(talk) == 4);
        assertEquals("玄机子", text(row(talk, 1), R.id.dss_master_name));
        assertEquals("3''", text(row(talk, 1), R.id.tv_speech_audiotime));
        assertEquals("评论3人", text(root(talk), R.id.tv_Reply_num));
        // The server stored the reply as RID 4 under the master's uid and talk 111, and its
        // Content names a file the store holds.
        JsonObject reply = row("talk_replies", "RID", "4");
        assertEquals("20001", Store.text(reply, "UID"));
        assertEquals("111", Store.text(reply, "TID"));
        synchronized (server.store()) {
            assertNotNull(server.store().file(Store.text(reply, "Content")));
        }
    }

    @Test
    public void onlyAVerifiedMasterMayReply() throws Exception {
        synchronized (server.store()) {
            // The master is marked unverified before signing in, so both the screen and the server
            // refuse a reply.
            server.store().find("masters", "UID", "20002").addProperty("IsVerify", 0);
        }
        signIn("13900000002", "123456");
        DssSpeechActicity talk = open(DssSpeechActicity.class, new Intent()
                .putExtra("tid", "110").putExtra("uid", "20002").putExtra("position", 1));
        waitForToast("成功入驻的大师才能发送语音!");
        assertEquals(View.GONE, talk.findViewById(R.id.recording_layout).getVisibility());
        // The refusal hides both the recording control and the hot icon.
        assertEquals(View.GONE, talk.findViewById(R.id.dss_speech_iv_hot).getVisibility());

        // Calls the API directly with the signed-in uid and token to show the server refuses too,
        // not only the screen: result 0 with the same message.
        BaseBean<Object> refused = ((BaseApplication) RuntimeEnvironment.getApplication()).getApiService()
                .createTalkReply(UserHelp.getUid(), UserHelp.getToken(), "110", "UploadFiles/audio/talk_3.amr", 5).execute().body();
        assertEquals(0, refused.getResult());
        assertEquals("成功入驻的大师才能发送语音!", refused.getMsg());
    }

    @Test
    public void followedMastersAndCollectedTestsAreCancelled() throws Exception {
        signIn("13800000002", "123456");
        FollowFlashOverActivity follows = open(FollowFlashOverActivity.class, new Intent());
        waitUntil(() -> rows(follows) == 1);
        assertEquals("玄机子", rowTexts(root(follows), R.id.master_list_item_nickname));
        click(row(follows, 0).findViewById(R.id.cancel_follow));
        waitForToast("取消关注成功");
        waitUntil(() -> rows(follows) == 0);
        // Cancelling the only followed master empties the list and lowers that master's FansNum in
        // the store to 1279.
        assertEquals(1279, (int) Store.number(row("masters", "UID", "20001"), "FansNum"));

        click(follows.findViewById(R.id.follow_tests));
        waitUntil(() -> rows(follows) == 2);
        // rowTexts joins the rows' texts with | in row order; this user has collected two tests.
        assertEquals("姻缘何时到闪测|今年事业运势闪测", rowTexts(root(follows), R.id.title));
        assertEquals("1人参与|2人参与", rowTexts(root(follows), R.id.cs_num));
        assertEquals("1收藏|1收藏", rowTexts(root(follows), R.id.pj_num));
        click(row(follows, 1).findViewById(R.id.cancel_follow));
        waitForToast("取消收藏成功");
        waitUntil(() -> rows(follows) == 1);
        synchronized (server.store()) {
            // After cancelling the second test, one collect of Type 1 remains for user 10002.
            assertEquals(1, server.store().select("collects", c -> Store.equalsText(c, "UID", "10002")
                    && Store.equalsText(c, "Type", "1")).size());
        }
    }
}
