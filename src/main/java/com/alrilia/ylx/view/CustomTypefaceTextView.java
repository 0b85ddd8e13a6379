package com.alrilia.ylx.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 应用统一字体的 TextView
 */
public class CustomTypefaceTextView extends android.support.v7.widget.AppCompatTextView {
    public CustomTypefaceTextView(Context context) {
        super(context);
    }

    public CustomTypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
