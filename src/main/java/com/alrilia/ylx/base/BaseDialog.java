/*
 * Wraps a Dialog in the BaseDialog style; subclasses supply only a layout id and their UI setup.
 */
package com.alrilia.ylx.base;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.alrilia.ylx.R;

/**
 * 对话框基类: 第一次 show 时装入 getContentView 并调用 initUI
 */
public abstract class BaseDialog {
    protected Context context;
    protected Window window;
    protected Dialog dialog;
    /**
     * Guards the one-time setup, so repeated show calls reuse the same views and listeners.
     */
    private boolean created;

    public BaseDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.BaseDialog);
        window = dialog.getWindow();
    }

    protected abstract int getContentView();

    protected abstract void initUI();

    protected boolean isFullWidth() {
        return false;
    }

    protected boolean isFullHeight() {
        return false;
    }

    public void show() {
        if (!created) {
            created = true;
            window.setContentView(getContentView());
            // Size is chosen by overriding the isFull methods, which are read only at the first
            // show, e.g. isFullWidth true gives MATCH_PARENT wide by WRAP_CONTENT high.
            window.setLayout(isFullWidth() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    isFullHeight() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
            // initUI runs after the content view is set, so it can find views in the window.
            initUI();
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
