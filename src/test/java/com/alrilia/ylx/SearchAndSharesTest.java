/*
 * Drives the home tab's search screen and the order-share screens against the local server from
 * ServerTestBase, checking the rows and toasts that come back. fromHome is the shared entry point:
 * it waits for the home tab's data before tapping, then opens the screen with the very Intent the
 * tap started, so extras pass through as they do in the app. results checks the word carried in
 * the KEY extra and polls for the list's rows, which arrive from network threads. The like test
 * depends on order: the unsigned tap comes before signIn, and the stored count is read under the
 * store's lock.
 */
package com.alrilia.ylx;

import static com.alrilia.ylx.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alrilia.ylx.stubserver.Store;
import com.alrilia.ylx.ui.activity.LoginActivity;
import com.alrilia.ylx.ui.activity.MainActivity;
import com.alrilia.ylx.ui.activity.MainSearchActivity;
import com.alrilia.ylx.ui.activity.MainSearchMasterList;
import com.alrilia.ylx.ui.activity.MasterDetail;
import com.alrilia.ylx.ui.activity.SDDetailsActivity;
import com.alrilia.ylx.ui.activity.SDListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home tab's search (hot words, a typed word, the masters found) and the order shares (list, details, like). */
@RunWith(RobolectricTestRunner.class)
public class SearchAndSharesTest extends ServerTestBase {

    /** The screen that a home tab control starts, opened with the Intent it started. */
    private <T extends Activity> T fromHome(int control, Class<T> screen) throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        // The nickname is filled only once the home request has answered, so waiting for it means
        // the control is tapped on a loaded tab.
        waitUntil(() -> text(main, R.id.nickName0).length() > 0);
        click(main.findViewById(control));
        return open(screen, started(main, screen));
    }

    private MainSearchMasterList results(Intent search, String word) throws Exception {
        // The word must arrive exactly as it was given, leading spaces included, as the typed
        // search below relies on.
        assertEquals(word, search.getStringExtra("KEY"));
        MainSearchMasterList found = open(MainSearchMasterList.class, search);
        waitUntil(() -> rows(found) > 0);
        return found;
    }

    @Test
    public void searchByAHotWordOrATypedWordListsTheMastersFound() throws Exception {
        MainSearchActivity search = fromHome(R.id.main_search, MainSearchActivity.class);
        ViewGroup words = (ViewGroup) search.findViewById(R.id.my_flexbox_layout);
        // The hot words load from the server, so the strip is polled until all four are in; index
        // 1 is then the word tapped.
        waitUntil(() -> words.getChildCount() == 4);
        assertEquals("风水", ((TextView) words.getChildAt(1)).getText().toString());
        click(words.getChildAt(1));
        MainSearchMasterList found = results(started(search, MainSearchMasterList.class), "风水");
        assertEquals("明心居士", rowTexts(found.getWindow().getDecorView(), R.id.master_list_item_nickname));
        click(row(found, 0));
        // A master row passes the master's id, not its name, in the same KEY extra that the search
        // list uses.
        assertEquals("20002", started(found, MasterDetail.class).getStringExtra("KEY"));

        EditText field = (EditText) search.findViewById(R.id.edit_text);
        // The leading space is kept: results expects the same string back in the list's Intent, so
        // a word that is not blank is sent untrimmed.
        field.setText(" 八字");
        assertEquals(View.VISIBLE, search.findViewById(R.id.iv_search_close).getVisibility());
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        found = results(started(search, MainSearchMasterList.class), " 八字");
        assertEquals("玄机子|清风道长", rowTexts(found.getWindow().getDecorView(), R.id.master_list_item_nickname));

        click(search.findViewById(R.id.iv_search_close));
        assertEquals("", field.getText().toString());
        assertEquals(View.INVISIBLE, search.findViewById(R.id.iv_search_close).getVisibility());
        // Only blanks count as empty: after the done action no screen is started, unlike the typed
        // word above.
        field.setText("  ");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNull(shadowOf(search).getNextStartedActivity());
        click(search.findViewById(R.id.cancel_search));
        assertTrue(search.isFinishing());
    }

    @Test
    public void orderSharesListOpenTheirDetailsWhichAUserLikesOnce() throws Exception {
        SDListActivity list = fromHome(R.id.yhsd_go_list, SDListActivity.class);
        waitUntil(() -> rows(list) == 4);
        assertEquals("木子", text(list(list), 3, R.id.index_item_nickname));
        assertEquals("姻缘测算 ￥88.00", text(row(list, 1), R.id.index_item_target));
        click(row(list, 0));
        Intent opened = started(list, SDDetailsActivity.class);
        assertEquals("1281", opened.getStringExtra("doid"));

        SDDetailsActivity share = open(SDDetailsActivity.class, opened);
        // The details request has answered once the like count shows 40; the later likes are
        // measured against this number.
        waitUntil(() -> text(share, R.id.index_item_like_likenum).equals("40"));
        assertEquals("大师分析得很细致，说中了好几件事，很受用！", text(share, R.id.index_item_description));
        assertEquals("八字详批 · 玄机子 ￥98.00", text(share, R.id.index_item_target));
        assertEquals(2, ((ViewGroup) share.findViewById(R.id.sd_images)).getChildCount());
        // x_layout is the like control. Tapped while signed out, it starts the sign-in screen
        // instead of calling the server.
        click(share.findViewById(R.id.x_layout));
        started(share, LoginActivity.class);

        // signIn stores the user the way the sign-in screen does, so the same open screen can now
        // like without being reopened.
        signIn("13800000002", "123456");
        click(share.findViewById(R.id.x_layout));
        waitUntil(() -> text(share, R.id.index_item_like_likenum).equals("41"));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        click(share.findViewById(R.id.x_layout));
        waitUntil(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        // The store is shared with the server's threads, so it is read under its lock; the count
        // stays 41 after the refused second like.
        synchronized (server.store()) {
            assertEquals(41, (int) Store.number(server.store().find("order_shares", "DOID", "1281"), "ShareLike"));
        }

        // An unknown doid ends in a refusal toast.
        open(SDDetailsActivity.class, new Intent().putExtra("doid", "9"));
        waitUntil(() -> "晒单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
