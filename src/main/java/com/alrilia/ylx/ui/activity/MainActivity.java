/*
 * Hosts four tab fragments under a bottom RadioGroup. Checking a tab maps its id to an index in
 * TAB_IDS, and showTab hides the previous fragment and either shows the new one or adds it to
 * R.id.main_content, so each fragment is added once and then kept. openTab, called at create and
 * from onNewIntent, checks the learning tab when open_type matches OPEN_TYPE_YI_CLASS and the
 * first tab otherwise. loadSystemData stores the server's settings through UserHelp, and activity
 * results are forwarded to the fragments already added.
 */
package com.alrilia.ylx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.SystemData;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.ui.fragment.DssFragment;
import com.alrilia.ylx.ui.fragment.IndexFragment;
import com.alrilia.ylx.ui.fragment.MineFragment;
import com.alrilia.ylx.ui.fragment.YiClassFragment;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.code19.library.GsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 主页: 底部页签切换首页、易学堂、大师说、我的
 */
public class MainActivity extends BaseActivity {
    /** 支付完成后打开易学堂 */
    private static final int OPEN_TYPE_YI_CLASS = 9;
    /**
     * Order must match the tabs array, because the checked id's index in TAB_IDS selects the
     * fragment at the same index.
     */
    private static final int[] TAB_IDS = {R.id.tab_index, R.id.tab_yi_class, R.id.tab_dss, R.id.tab_mine};

    /**
     * Created once per activity through getInstance; the same instances are hidden and shown
     * rather than recreated.
     */
    private final Fragment[] tabs = {
            IndexFragment.getInstance(),
            YiClassFragment.getInstance(),
            DssFragment.getInstance(),
            MineFragment.getInstance()};
    private RadioGroup tabGroup;
    /**
     * -1 means no tab shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.main_activity);
        tabGroup = (RadioGroup) findViewById(R.id.main_tabs);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id not in TAB_IDS matches no index and changes nothing.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
        // Called after the listener is set, so checking the initial tab runs showTab and adds the
        // first fragment.
        openTab(getIntent());
        loadSystemData();
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setVisibility(View.GONE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openTab(intent);
    }

    private void openTab(Intent intent) {
        // open_type 9 gives index 1 (tab_yi_class); a missing or any other value gives 0
        // (tab_index).
        int tab = intent.getIntExtra("open_type", 0) == OPEN_TYPE_YI_CLASS ? 1 : 0;
        tabGroup.check(TAB_IDS[tab]);
    }

    private void showTab(int index) {
        // Selecting the tab already shown does nothing, which avoids an empty transaction.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0 && tabs[current] != null) {
            transaction.hide(tabs[current]);
        }
        Fragment fragment = tabs[index];
        if (fragment != null) {
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                // A fragment is added on its first selection only; later selections just show it,
                // keeping its state.
                transaction.add(R.id.main_content, fragment);
            }
        }
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state, such as when a new intent arrives; the switch itself may then be lost if the
        // activity is restored.
        transaction.commitAllowingStateLoss();
        current = index;
    }

    /**
     * 启动时取系统设置(首页轮播、分享等都从 UserHelp.getSystemData 读取)
     */
    private void loadSystemData() {
        Map<String, String> map = new HashMap<>();
        // uid is sent only for a logged-in user; otherwise the request has no parameters.
        if (UserHelp.checkLogin()) {
            map.put("uid", UserHelp.getUid());
        }
        executeHttpNoLoading(apiService.getSystemeData(map), new HttpCallback<SystemData>() {
            @Override
            public void onSuccess(BaseBean<SystemData> bean) {
                super.onSuccess(bean);
                if (bean.getData() != null) {
                    // Stored as a JSON string from GsonUtil; a response without data leaves the
                    // earlier stored settings in place.
                    UserHelp.setSystemData(GsonUtil.objectToJson(bean.getData()));
                }
            }
        });
    }

    /**
     * 选图、发帖等结果回到本页, 交给已打开的每个页签(各自只认自己的请求码, 如首页的 18)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment tab : tabs) {
            // Tabs never opened are not added and receive no results.
            if (tab != null && tab.isAdded()) {
                tab.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
