/*
 * Shows a single image full-screen, with the toolbar hidden, from the path or address in the KEY
 * extra, and closes when the image is tapped.
 */
package com.alrilia.ylx.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.view.MyCustomToolbar;

/**
 * 查看一张图片: extra "KEY" 为图片路径或地址; 点击图片关闭
 */
public class PhotoSingleLookActivity extends BaseActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.photo_single_look);
        ImageView image = (ImageView) findViewById(R.id.photo_single_look_image);
        // Cfg.GetImageUrl turns the KEY extra into the address to load.
        getApp().getImageLoader().displayImage(Cfg.GetImageUrl(getIntent().getStringExtra("KEY")), image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        // The toolbar is hidden, so tapping the image is the on-screen way to close.
        toolbar.setVisibility(View.GONE);
    }
}
