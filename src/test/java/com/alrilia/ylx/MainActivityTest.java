/*
 * Checks that MainActivity is the app's launcher entry and how it picks its starting tab. The
 * first test resolves the launcher intent through the package manager, starts the activity with
 * that intent, checks the four-tab bar with home selected, and waits for system data from the test
 * server. The second test starts the activity with open_type 9 and expects the college tab to be
 * checked.
 */
package com.alrilia.ylx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alrilia.ylx.ui.activity.MainActivity;
import com.alrilia.ylx.utils.UserHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTestBase {

    @Test
    public void startsFromLauncherWithTabBarAndSystemData() throws Exception {
        // Limiting the query to the app's own package keeps other launchers out, and the first
        // match is taken as the app's entry point.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals(MainActivity.class.getName(), launcher);

        Activity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.main_tabs);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(4, tabs.getChildCount());
        assertEquals("首页", ((RadioButton) tabs.getChildAt(0)).getText().toString());
        assertEquals(R.id.tab_index, tabs.getCheckedRadioButtonId());

        // System data arrives asynchronously, so the share URL is read only after the data is
        // non-null.
        waitUntil(() -> UserHelp.getSystemData() != null);
        assertNotNull(UserHelp.getSystemData().getShare_URL());
    }

    @Test
    public void openTypeNineOpensCollegeTab() {
        Activity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("open_type", 9)).setup().get();
        assertEquals(R.id.tab_yi_class, ((RadioGroup) activity.findViewById(R.id.main_tabs)).getCheckedRadioButtonId());
    }
}
