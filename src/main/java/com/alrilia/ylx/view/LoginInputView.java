package com.alrilia.ylx.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * 登录、注册、找回密码页的输入框: 取 xml 中的 hint 与 inputType, getText() 返回去掉首尾空白的文字
 */
public class LoginInputView extends FrameLayout {
    private static final int[] ATTRS = {android.R.attr.hint, android.R.attr.inputType};

    private final EditText editText;

    public LoginInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new CustomTypefaceEditText(context);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        editText.setHint(a.getText(0));
        editText.setInputType(a.getInt(1, InputType.TYPE_CLASS_TEXT));
        a.recycle();
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        return editText.getText().toString().trim();
    }
}
