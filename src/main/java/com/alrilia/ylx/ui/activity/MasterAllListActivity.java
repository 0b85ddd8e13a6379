/*
 * Host screen that shows the Master fragment in fl_container. The fragment is added only on first
 * creation.
 */
package com.alrilia.ylx.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.ui.fragment.Master;
import com.alrilia.ylx.view.MyCustomToolbar;

public class MasterAllListActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_master_all_list);
        fragmentManager = getSupportFragmentManager();
        // A recreated screen gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fl_container, Master.getInstance());
            // Unlike commit, this does not throw if the activity's state was already saved, but
            // the add can then be lost.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void initToolbar(MyCustomToolbar myCustomToolbar) {

    }
}
