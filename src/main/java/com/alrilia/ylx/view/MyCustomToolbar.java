package com.alrilia.ylx.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.utils.Utils;

/**
 * 标题栏: 左侧导航图标, 居中标题, 右侧图标, 底部分隔线
 */
public class MyCustomToolbar extends LinearLayout {
    private RelativeLayout bar;
    private ImageView navigation;
    private TextView title;
    private ImageView right;
    private View bottomLine;

    public MyCustomToolbar(Context context) {
        this(context, null);
    }

    public MyCustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int height = Utils.dp2px(context, 48);
        int padding = Utils.dp2px(context, 12);
        bar = new RelativeLayout(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, height));

        navigation = addIcon(height, padding, RelativeLayout.ALIGN_PARENT_LEFT);

        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setSingleLine(true);
        title.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, titleParams);

        right = addIcon(height, padding, RelativeLayout.ALIGN_PARENT_RIGHT);

        bottomLine = new View(context);
        bottomLine.setBackgroundColor(Color.LTGRAY);
        addView(bottomLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    /** A hidden square icon at one end of the bar. */
    private ImageView addIcon(int size, int padding, int alignRule) {
        ImageView icon = new ImageView(getContext());
        icon.setPadding(padding, padding, padding, padding);
        icon.setVisibility(GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(alignRule);
        bar.addView(icon, params);
        return icon;
    }

    public MyCustomToolbar setTitle(String text) {
        title.setText(text);
        return this;
    }

    public String getTitle() {
        return title.getText().toString();
    }

    public MyCustomToolbar setTitleClickListener(OnClickListener listener) {
        title.setOnClickListener(listener);
        return this;
    }

    /**
     * 导航按钮; listener 为 null 时隐藏
     */
    public MyCustomToolbar setNavigation(OnClickListener listener) {
        return setNavigation(listener, R.mipmap.icon_back);
    }

    public MyCustomToolbar setNavigation(OnClickListener listener, int iconRes) {
        navigation.setImageResource(iconRes);
        navigation.setOnClickListener(listener);
        navigation.setVisibility(listener == null ? GONE : VISIBLE);
        return this;
    }

    public MyCustomToolbar setRightImage(int iconRes, OnClickListener listener) {
        right.setImageResource(iconRes);
        right.setOnClickListener(listener);
        right.setVisibility(VISIBLE);
        return this;
    }

    public MyCustomToolbar setBackground(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes));
        return this;
    }

    public MyCustomToolbar setBackground(String color) {
        setBackgroundColor(Color.parseColor(color));
        return this;
    }

    public MyCustomToolbar setBottomLine(boolean show) {
        bottomLine.setVisibility(show ? VISIBLE : GONE);
        return this;
    }
}
