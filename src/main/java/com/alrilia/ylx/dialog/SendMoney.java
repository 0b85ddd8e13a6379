/*
 * Bottom-anchored dialog where the user picks an amount from a radio group, types a message and
 * confirms. The checked-change listener stores the picked button's tag in moneyType, which stays
 * null until some button is checked. Confirming shows a toast and stops while the amount is unset
 * or the text is empty; otherwise it builds a SendMoneyBean from both values, passes it to the
 * listener and dismisses.
 */
package com.alrilia.ylx.dialog;

import android.content.Context;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseDialog;
import com.alrilia.ylx.bean.SendMoneyBean;

public class SendMoney extends BaseDialog {

    private static final int DURATION = 200;
    private View mEnter, mScoreLog, mScorePay, mScoreRule;
    private RadioGroup rgMoney;
    private EditText editText;
    private String moneyType;
    private OnScoreLogClickListener listener;
    private View title;

    /**
     * Each radio button's tag holds its amount string; a button without a tag makes
     * getTag().toString() throw.
     */
    protected RadioGroup.OnCheckedChangeListener onRgMoneyCheckedChange = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton rb = (RadioButton) group.findViewById(checkedId);
            moneyType = rb.getTag().toString();
            // Puts the cursor at the end of the typed text after every choice.
            Selection.setSelection(editText.getText(),
                    editText.getText().length());
        }
    };

    public SendMoney(Context c) {
        super(c);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.animDialogFromBottom);
    }

    @Override
    public void initUI() {
        // The content view is set here directly, and the window is widened to the display width.
        window.setContentView(R.layout.send_money);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        android.view.WindowManager windowManager = (android.view.WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        lp.width = windowManager.getDefaultDisplay().getWidth();
        // Plain assignment replaces every other window flag, leaving only dim-behind.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(lp);

        rgMoney = (RadioGroup) window.findViewById(R.id.rgMoney);
        rgMoney.setOnCheckedChangeListener(onRgMoneyCheckedChange);

        editText = (EditText) window.findViewById(R.id.editText);
        title = window.findViewById(R.id.title);
        mEnter = window.findViewById(R.id.btn_enter);

        mEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Amount is checked before message; both toasts cast context to BaseActivity, so
                // the dialog must be created with one.
                if (moneyType == null) {
                    ((BaseActivity) context).showToast("请输入赞赏金额");
                } else if (TextUtils.isEmpty(editText.getText())) {
                    ((BaseActivity) context).showToast("请输入祝福语");
                } else {
                    SendMoneyBean bean = new SendMoneyBean();
                    bean.setContent(editText.getText().toString());
                    bean.setMoney(moneyType);
                    // Without a listener the bean is dropped, but the dialog still dismisses.
                    if (listener != null) {
                        listener.onClick(bean);
                    }
                    dismiss();
                }
            }
        });

    }

    @Override
    protected int getContentView() {
        // Same layout that initUI sets on the window.
        return R.layout.send_money;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    protected boolean isFullHeight() {
        return true;
    }

    public void setOnScoreLogClickListener(OnScoreLogClickListener listener) {
        this.listener = listener;
    }

    public interface OnScoreLogClickListener {
        void onClick(SendMoneyBean bean);
    }

}
