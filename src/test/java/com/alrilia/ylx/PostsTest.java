/*
 * Drives the posts list, a single post and the points list against the test server. Posts are rows
 * of the bbs table with a UID, a Credit, mentions in Industry and replies in bbs_replies. The
 * tests add rows to that table under the store lock before opening a screen. The list screen pages
 * its rows and shows either the signed-in user's posts or, given a muid, a master's posts. The
 * post screen shows counts and replies and takes replies and likes. The tests check both the
 * screen and the store after each action.
 */
package com.alrilia.ylx;

import static com.alrilia.ylx.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alrilia.ylx.stubserver.Store;
import com.alrilia.ylx.ui.activity.LoginActivity;
import com.alrilia.ylx.ui.activity.MyInteractionBa;
import com.alrilia.ylx.ui.activity.ScoreActivityList;
import com.alrilia.ylx.ui.activity.YcqDescriptionActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostsTest extends ServerTestBase {

    /**
     * Appends count posts by uid, all with the same credit, to the bbs table. BIDs from 31000 up
     * stay clear of the seeded posts. Creation times rise with i, so 问题0 is the oldest post added.
     * The rows are added under the store lock, like every other store change here.
     */
    private void addPosts(String uid, int count, int credit) {
        synchronized (server.store()) {
            for (int i = 0; i < count; i++) {
                JsonObject post = new JsonObject();
                post.addProperty("BID", String.valueOf(31000 + i));
                post.addProperty("UID", uid);
                post.addProperty("Credit", credit);
                post.addProperty("Content", "问题" + i);
                post.addProperty("CreateTime", "2024/4/" + (i + 1) + " 10:00:00");
                server.store().table("bbs").add(post);
            }
        }
    }

    @Test
    public void myPostsArePagedNewestFirstAndARowOpensThePost() throws Exception {
        signIn("13800000001", "123456");
        // The user already has two seeded posts. With nine added that makes eleven, so the first
        // page shows ten rows and loading more adds the eleventh and oldest, 问题0.
        addPosts("10001", 9, 300);
        MyInteractionBa mine = Robolectric.buildActivity(MyInteractionBa.class).setup().get();
        RecyclerView list = list(mine.findViewById(R.id.common_refresh_view));
        waitUntil(() -> rows(list) == 10);
        assertEquals("最近工作不顺，想问问今年下半年的事业运势如何？", text(list, 0, R.id.intercation_description));
        assertEquals("小雨", text(list, 0, R.id.intercation_name));
        // The credit badge puts the number above 积分 on a second line.
        assertEquals("100\n积分", text(list, 0, R.id.score));
        // The row's reply count for post 30001, which the post test below also shows as one reply.
        assertEquals("1", text(list, 0, R.id.intercation_lyNum));
        loadMore(list);
        waitUntil(() -> rows(list) == 11);
        assertEquals("问题0", text(list, 10, R.id.intercation_description));

        click(row(list, 0).findViewById(R.id.interactionba_layout));
        Intent started = shadowOf(mine).getNextStartedActivity();
        assertEquals(YcqDescriptionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("30001", started.getStringExtra("KEY"));
    }

    @Test
    public void aScrolledInRowWithAnotherCreditShowsNoBadgeOfAnEarlierRow() throws Exception {
        signIn("13800000001", "123456");
        // Rows 2 to 9 will all be added posts with credit 900.
        addPosts("10001", 8, 900);
        MyInteractionBa mine = Robolectric.buildActivity(MyInteractionBa.class).setup().get();
        RecyclerView list = list(mine.findViewById(R.id.common_refresh_view));
        waitUntil(() -> rows(list) == 10);
        assertEquals("300\n积分", text(list, 1, R.id.score));
        for (int i = 2; i < 10; i++) {
            // Credit 900 shows an empty badge, so any text found here could only be left over from
            // the row view that showed an earlier post.
            assertEquals("", text(list, i, R.id.score));
        }
    }

    @Test
    public void aMastersPostsAreThoseHeAnsweredOrWasNamedIn() throws Exception {
        // With a muid extra the screen lists a master's posts instead of the signed-in user's. At
        // first only one post qualifies.
        MyInteractionBa master = Robolectric.buildActivity(MyInteractionBa.class,
                new Intent().putExtra("muid", "20002")).setup().get();
        RecyclerView list = list(master.findViewById(R.id.common_refresh_view));
        waitUntil(() -> rows(list) == 1);
        assertEquals("新家装修，客厅的布局怎样更合适？", text(list, 0, R.id.intercation_description));
        synchronized (server.store()) {
            // Naming the master in post 30002's Industry mentions makes that post his too, so a
            // screen opened afterwards shows two rows.
            server.store().find("bbs", "BID", "30002").addProperty("Industry", "[{\"ByName\":\"明心居士\"}]");
        }
        master = Robolectric.buildActivity(MyInteractionBa.class, new Intent().putExtra("muid", "20002")).setup().get();
        RecyclerView again = list(master.findViewById(R.id.common_refresh_view));
        waitUntil(() -> rows(again) == 2);
    }

    @Test
    public void myPostsNeedSignIn() throws Exception {
        MyInteractionBa mine = Robolectric.buildActivity(MyInteractionBa.class).setup().get();
        // Without sign-in the screen toasts instead of loading, and the list stays empty.
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(list(mine.findViewById(R.id.common_refresh_view))));
    }

    private YcqDescriptionActivity openPost(String bid) throws Exception {
        YcqDescriptionActivity post = Robolectric.buildActivity(YcqDescriptionActivity.class,
                new Intent().putExtra("KEY", bid).putExtra("fromNotifaction", false)).setup().get();
        // The content text is empty until the post has loaded.
        waitUntil(() -> !text(post, R.id.ycq_content).isEmpty());
        return post;
    }

    @Test
    public void aPostShowsItsRepliesTakesAReplyAndALikeOnce() throws Exception {
        signIn("13800000001", "123456");
        YcqDescriptionActivity post = openPost("30001");
        RecyclerView replies = (RecyclerView) post.findViewById(R.id.ycq_reply_list);
        assertEquals("悬赏100积分", text(post, R.id.ycq_credit));
        // The count line shows reads and replies. After the reply below, both rise by one: 57 to
        // 58 and 1 to 2.
        assertEquals("阅读 57  回复 1", text(post, R.id.ycq_count));
        assertEquals("大师解答仅供参考，请理性看待", text(post, R.id.ycq_alert));
        assertEquals("玄机子", text(replies, 0, R.id.reply_name));
        assertEquals("赞 3", text(replies, 0, R.id.reply_like));

        // An empty reply is refused with a toast before anything is sent.
        click(post.findViewById(R.id.ycq_reply_send));
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.ycq_reply_input)).setText("谢谢大师指点");
        click(post.findViewById(R.id.ycq_reply_send));
        // The new reply appears as the second row, under the signed-in user's name.
        waitUntil(() -> rows(replies) == 2);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertEquals("谢谢大师指点", text(replies, 1, R.id.reply_content));
        assertEquals("小雨", text(replies, 1, R.id.reply_name));
        assertEquals("阅读 58  回复 2", text(post, R.id.ycq_count));

        click(row(replies, 0).findViewById(R.id.reply_like));
        // The first like raises the count from 3 to 4. A second like by the same user is refused,
        // and the store keeps 4.
        waitUntil(() -> "赞 4".equals(text(replies, 0, R.id.reply_like)));
        click(row(replies, 0).findViewById(R.id.reply_like));
        waitUntil(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.store()) {
            assertEquals("4", Store.text(server.store().find("bbs_replies", "RID", "40001"), "LikeNum"));
            assertEquals("2", Store.text(server.store().find("bbs", "BID", "30001"), "ReplyNum"));
        }
    }

    @Test
    public void aGuestReadsAPostButIsSentToSignInToReply() throws Exception {
        YcqDescriptionActivity post = openPost("30003");
        ((EditText) post.findViewById(R.id.ycq_reply_input)).setText("同问");
        click(post.findViewById(R.id.ycq_reply_send));
        // A guest's send starts the sign-in screen and stores nothing, so the post keeps its one
        // seeded reply.
        assertEquals(LoginActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
        synchronized (server.store()) {
            assertEquals(1, server.store().count("bbs_replies", "BID", "30003"));
        }
    }

    @Test
    public void pointsListShowsTheBalanceAndEachRecordAsEarnedOrSpent() throws Exception {
        signIn("13800000001", "123456");
        ScoreActivityList points = Robolectric.buildActivity(ScoreActivityList.class,
                new Intent().putExtra("KEY", 120)).setup().get();
        RecyclerView list = list(points.findViewById(R.id.common_refresh_view));
        waitUntil(() -> rows(list) == 4);
        assertEquals("当前积分：120", text(points, R.id.score_total));
        assertEquals("收入积分", text(list, 0, R.id.score_list_item_title));
        // Earned records get a + sign and the 收入 title; spent records get a − sign and the 支出
        // title.
        assertEquals("+20", text(list, 0, R.id.plus_score));
        assertEquals("每日签到", text(list, 0, R.id.score_list_item_description));
        assertEquals("支出积分", text(list, 1, R.id.score_list_item_title));
        assertEquals("-100", text(list, 1, R.id.plus_score));
    }
}
