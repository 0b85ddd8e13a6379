package com.alrilia.ylx.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 应用统一字体的 Button
 */
public class CustomTypefaceButton extends android.support.v7.widget.AppCompatButton {
    public CustomTypefaceButton(Context context) {
        super(context);
    }

    public CustomTypefaceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
