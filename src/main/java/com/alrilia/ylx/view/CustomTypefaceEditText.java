package com.alrilia.ylx.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 应用统一字体的 EditText
 */
public class CustomTypefaceEditText extends android.support.v7.widget.AppCompatEditText {
    public CustomTypefaceEditText(Context context) {
        super(context);
    }

    public CustomTypefaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
