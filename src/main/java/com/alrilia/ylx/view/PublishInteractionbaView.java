package com.alrilia.ylx.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 发帖页的一行选项: 左边是名称(布局里的 android:text), 右边是选中的值
 */
public class PublishInteractionbaView extends LinearLayout {
    private final TextView value;

    public PublishInteractionbaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView label = new TextView(context);
        label.setText(a.getText(0));
        a.recycle();
        value = new TextView(context);
        value.setGravity(Gravity.END);
        value.setHint("请选择");
        addView(label);
        addView(value, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setText(String text) {
        value.setText(text);
    }

    public String getText() {
        return value.getText().toString();
    }
}
