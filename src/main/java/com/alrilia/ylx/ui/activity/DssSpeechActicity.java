/*
 * Hosts DssSpeechListFragment in base_content and hands it the launching intent's extras as its
 * arguments.
 */
package com.alrilia.ylx.ui.activity;

import android.os.Bundle;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.ui.fragment.DssSpeechListFragment;
import com.alrilia.ylx.view.MyCustomToolbar;

/**
 * 大师说的一个话题(大师说页签打开, 带 tid、uid、position): 内容交给 DssSpeechListFragment, 这三项作为它的参数
 */
public class DssSpeechActicity extends BaseActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the fragment, so adding it only on first
        // create avoids a second copy.
        if (savedInstanceState == null) {
            DssSpeechListFragment fragment = DssSpeechListFragment.getInstance();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.base_content, fragment).commit();
        }
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("大师说");
    }
}
