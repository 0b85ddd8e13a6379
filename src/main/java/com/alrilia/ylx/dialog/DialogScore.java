/*
 * Offers amounts as radio buttons and, on confirm, passes the checked button's tag string to the
 * listener. The amount comes from the tags set in the layout, not from the button text.
 */
package com.alrilia.ylx.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseDialog;

/**
 * 用余额兑换积分: 选一个金额(元), 确定后交给 OnMoneySelectListener
 */
public class DialogScore extends BaseDialog {
    private OnMoneySelectListener listener;

    public interface OnMoneySelectListener {
        void onEnterBuy(String money);
    }

    public DialogScore(Context context) {
        super(context);
    }

    public void setOnMoneySelectListener(OnMoneySelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_score;
    }

    @Override
    protected void initUI() {
        final RadioGroup money = (RadioGroup) window.findViewById(R.id.score_money);
        window.findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The dialog is not dismissed here, so closing it after a choice is left to
                    // the listener or the caller.
                    listener.onEnterBuy(window.findViewById(money.getCheckedRadioButtonId()).getTag().toString());
                }
            }
        });
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }
}
