/*
 * Robolectric tests open the app's main screen on the 易学堂 tab and wait until its categories have
 * loaded from get_college_home. They then check each section's texts and the intent each tap
 * starts. Texts are read through the college fragment's own view, because the home tab reuses some
 * of the same view ids. A test that changes the server store does so under its lock before the tab
 * loads.
 */
package com.alrilia.ylx;

import static com.alrilia.ylx.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrilia.ylx.ui.activity.LoginActivity;
import com.alrilia.ylx.ui.activity.MainActivity;
import com.alrilia.ylx.ui.activity.MasterClassMain;
import com.alrilia.ylx.ui.activity.MasterClassMainDetails;
import com.alrilia.ylx.ui.activity.YiClassDetailActivity;
import com.alrilia.ylx.ui.activity.YiClassListActivity;
import com.alrilia.ylx.ui.activity.ZzsActivity;
import com.alrilia.ylx.ui.activity.ZzsDetailsActivity;
import com.alrilia.ylx.ui.fragment.YiClassFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The 易学堂 tab (YiClassFragment) from the app's start: get_college_home's sections and where each tap leads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CollegeTabTest extends ServerTestBase {

    /** The app from its start, with the college tab picked. */
    private static MainActivity collegeTab() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_yi_class));
        // The categories load asynchronously, so the tab is only usable once shown has seen the
        // first one.
        return shown(main);
    }

    /** The app once the college tab has shown its categories. */
    private static MainActivity shown(MainActivity main) throws Exception {
        // 命理 in the first category slot marks the end of loading.
        waitUntil(() -> "命理".equals(text(main, R.id.tvItem1)));
        return main;
    }

    /** The college tab's own views: the home tab, added before it, has views with the same ids (tvNewItem1, tvNewItem2). */
    private static View college() {
        return YiClassFragment.getInstance().getView();
    }

    /**
     * Joins the texts of the given ids with "|", with no leading separator: ids showing 命理 and 风水
     * give "命理|风水".
     */
    private static String texts(int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            out.append(out.length() == 0 ? "" : "|").append(text(college(), id));
        }
        return out.toString();
    }

    /** Taps a control of the tab and answers the Intent it started, checked to open screen. */
    private static Intent tap(MainActivity main, View control, Class<?> screen) {
        click(control);
        return started(main, screen);
    }

    @Test
    public void theTabShowsCategoriesTheVideoTheAudioTheLiveClassAndTheNews() throws Exception {
        MainActivity main = collegeTab();
        assertEquals("命理|风水|起名|国学", texts(R.id.tvItem1, R.id.tvItem2, R.id.tvItem3, R.id.tvItem4));
        // Three ids give four "|"-separated pieces because the second title itself contains a "|".
        assertEquals("今日主讲:明心居士|风水布局|家居风水|家居风水实战",
                texts(R.id.tvVideoTitle, R.id.tvVideoSecondTitle, R.id.tvVideoUpdateTitle));
        ViewGroup audio = (ViewGroup) main.findViewById(R.id.llAudioList);
        assertEquals(2, audio.getChildCount());
        // The first audio row's title, found as the first TextView in that row.
        assertEquals("宝宝起名五讲", find(audio.getChildAt(0), TextView.class, new ArrayList<TextView>()).get(0).getText().toString());
        assertEquals("数字看事业的三个关键|1|2024-06-01 20:00:00",
                texts(R.id.tvLiveTitle, R.id.tvPeopleNum, R.id.tvLiveTime));
        assertEquals("家居风水：客厅摆放的五个要点|如何看懂自己的流年运势|八字入门：天干地支的基本含义|二十四节气与养生",
                texts(R.id.tvNewItem1, R.id.tvNewItem2, R.id.tvNewItem3, R.id.tvNewItem4));
    }

    @Test
    public void aCategoryOrAnAreaOpensItsCourseList() throws Exception {
        // Shown is called without tapping the tab, so the open_type extra 9 must already land the
        // app on the college tab.
        MainActivity main = shown(open(MainActivity.class, new Intent().putExtra("open_type", 9)));
        Intent category = tap(main, main.findViewById(R.id.ivItem2), YiClassListActivity.class);
        assertEquals("风水", category.getStringExtra("title"));
        // Category 2 passes its title and a catId; the video and audio areas below pass a type
        // instead, "2" and "1".
        assertEquals("2", category.getStringExtra("catId"));
        Activity list = open(YiClassListActivity.class, category);
        // The category list loads its courses asynchronously; it settles on one row.
        waitUntil(() -> rows(list) == 1);
        assertEquals("家居风水实战", text(row(list, 0), R.id.tvTitle));

        Intent video = tap(main, main.findViewById(R.id.llVideoArea), YiClassListActivity.class);
        assertEquals("视频专区", video.getStringExtra("title"));
        assertEquals("2", video.getStringExtra("type"));
        Intent audio = tap(main, main.findViewById(R.id.llAudioArea), YiClassListActivity.class);
        assertEquals("音频专区", audio.getStringExtra("title"));
        assertEquals("1", audio.getStringExtra("type"));
    }

    /**
     * Signed out, the video and a news title open sign-in; after signIn the same taps open the
     * course by cid or the article by its KEY.
     */
    @Test
    public void theVideoAnAudioRowAndANewsTitleAskForSignInThenOpenTheCourseOrTheArticle() throws Exception {
        MainActivity main = collegeTab();
        tap(main, main.findViewById(R.id.llVideoItem), LoginActivity.class);
        tap(main, college().findViewById(R.id.tvNewItem1), LoginActivity.class);

        signIn("13800000001", "123456");
        assertEquals("2", tap(main, main.findViewById(R.id.llVideoItem), YiClassDetailActivity.class).getStringExtra("cid"));
        View secondAudio = ((ViewGroup) main.findViewById(R.id.llAudioList)).getChildAt(1);
        // The second audio row carries cid 1 although it is listed second.
        assertEquals("1", tap(main, secondAudio, YiClassDetailActivity.class).getStringExtra("cid"));
        assertEquals("50000006", tap(main, college().findViewById(R.id.tvNewItem2), ZzsDetailsActivity.class).getStringExtra("KEY"));
        // The news header opens the full article list.
        tap(main, main.findViewById(R.id.llNews), ZzsActivity.class);
    }

    @Test
    public void theLiveClassOpensItsDetailsAndMoreOpensTheClassReviews() throws Exception {
        MainActivity main = collegeTab();
        assertEquals("1", tap(main, main.findViewById(R.id.flLive), MasterClassMainDetails.class).getStringExtra("KEY"));
        Intent more = tap(main, main.findViewById(R.id.llLiveClass), MasterClassMain.class);
        // The more link tells MasterClassMain it was entered from the college tab.
        assertEquals(MasterClassMain.EnterPath.YI_CLASS, more.getSerializableExtra("enterPath"));
    }

    @Test
    public void beforeAnyLiveClassBeginsTheLiveSectionIsEmptyAndOpensNothing() throws Exception {
        // Sets every live course's Status to "0" before the tab loads, so none counts as begun.
        synchronized (server.store()) {
            for (JsonObject course : server.store().table("live_courses")) {
                course.addProperty("Status", "0");
            }
        }
        MainActivity main = collegeTab();
        assertEquals("", text(main, R.id.tvLiveTitle));
        click(main.findViewById(R.id.flLive));
        click(main.findViewById(R.id.llLiveClass));
        // With no live class, the live section's taps start no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
