/*
 * Builds a row in code as a vertical stack: a single-line title with 12dp padding above a 1px
 * light-grey divider. The row also holds a course id string that callers set and read back.
 * setLineVisible uses GONE, so a hidden divider also gives up its pixel of height, which suits the
 * last row of a list.
 */
package com.alrilia.ylx.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrilia.ylx.utils.Utils;

/**
 * 易学堂首页音频区的一行: 课程标题和下方的分隔线, 记着这门课的 cid
 */
public class YiAudioItemView extends LinearLayout {
    private TextView title;
    private View line;
    private String cid;

    public YiAudioItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = Utils.dp2px(context, 12);
        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setSingleLine(true);
        title.setPadding(padding, padding, padding, padding);
        // The title goes first and the divider second; the constructor's addView order fixes the
        // stacking.
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setLineVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the row's height shrinks by the divider's 1px when it is
        // hidden.
        line.setVisibility(visible ? VISIBLE : GONE);
    }
}
