/*
 * Builds one padded TextView per option when the dialog's UI is created, so setData must be called
 * before that. A click on a row closes the dialog and then reports that row's option.
 */
package com.alrilia.ylx.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseDialog;
import com.alrilia.ylx.bean.DialogSelectBean;

import java.util.List;

/**
 * 选项列表对话框: 每个选项一行, 点击后交给 OnMenuClickListener 并关闭
 */
public class ListDialog extends BaseDialog {
    private List<DialogSelectBean> data;
    private OnMenuClickListener listener;

    public interface OnMenuClickListener {
        void onMenuClick(DialogSelectBean bean);
    }

    public ListDialog(Context context) {
        super(context);
    }

    public void setData(List<DialogSelectBean> data) {
        this.data = data;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_list;
    }

    @Override
    protected void initUI() {
        ViewGroup items = (ViewGroup) window.findViewById(R.id.dialog_list_items);
        for (final DialogSelectBean bean : data) {
            TextView item = new TextView(context);
            // The padding values are raw pixels, so a row's size varies with screen density.
            item.setPadding(48, 32, 48, 32);
            // The row text is the option's id turned into a string, not a separate label.
            item.setText(String.valueOf(bean.getId()));
            // Each listener captures its own bean through the final loop variable, so a click
            // always reports the row that was tapped.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onMenuClick(bean);
                    }
                }
            });
            items.addView(item);
        }
    }
}
