/*
 * Shows the settings layout and sets the toolbar title. The about entry is the only view given a
 * click listener here, and it starts AboutUSActivity from the activity context.
 */
package com.alrilia.ylx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.view.MyCustomToolbar;

/**
 * 设置(我的页签的设置图标): 进入关于我们
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.setting_activity);
        findViewById(R.id.setting_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, AboutUSActivity.class));
            }
        });
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("设置");
    }
}
