/*
 * Binds the share and close buttons to one click handler that closes the dialog first and then
 * reports which button was pressed.
 */
package com.alrilia.ylx.dialog;

import android.content.Context;
import android.view.View;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseDialog;

/**
 * 红包: 付款后分享给好友领红包。点"去分享"或"关闭"都先关掉对话框, 再回调
 */
public class HbDialog extends BaseDialog implements View.OnClickListener {
    private OnClick onClick;

    public HbDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentView() {
        return R.layout.hb_dialog;
    }

    @Override
    protected void initUI() {
        window.findViewById(R.id.hb_share).setOnClickListener(this);
        window.findViewById(R.id.hb_close).setOnClickListener(this);
    }

    /** 能否用返回键或点外面关掉 */
    public void setCancel(boolean cancel) {
        // Delegates to the underlying dialog's setCancelable; false stops the back key and outside
        // touches from closing it.
        dialog.setCancelable(cancel);
    }

    public void setListener(OnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (onClick == null) {
            return;
        }
        // Any click other than share, which here can only be hb_close, counts as close.
        if (v.getId() == R.id.hb_share) {
            onClick.onShare();
        } else {
            onClick.onClose();
        }
    }

    public interface OnClick {
        void onClose();

        void onShare();
    }
}
