/*
 * Password-recovery screen: the user enters a phone number, requests an SMS code, enters a new
 * password twice and submits. onActivityCreate binds the views and registers an SMSSDK event
 * handler, which onDestroy unregisters. onClick validates the input, then either asks SMSSDK for a
 * code or sends the phone, hashed password and code to the server. Requesting a code disables the
 * code button. SMSEventHandler.afterEvent enables it again, after a countdown on success or at
 * once on failure, so the handler and onClick share that button's state.
 */
package com.alrilia.ylx.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.utils.Utils;
import com.alrilia.ylx.view.LoginInputView;
import com.alrilia.ylx.view.MyCustomToolbar;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class FindPassword extends BaseActivity {


    @BindView(R.id.get_validation_code)
    TextView getValidationCode;
    @BindView(R.id.register_input_phont)
    LoginInputView registerInputPhont;
    @BindView(R.id.register_input_yzm)
    LoginInputView registerInputYzm;
    @BindView(R.id.register_input_password)
    LoginInputView registerInputPassword;
    @BindView(R.id.register_input_cf_password)
    LoginInputView registerInputCfPassword;
    private SMSEventHandler smsEventHandler;


    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.find_password);
        // Must follow setContentView, since binding looks up the views in the layout just set.
        ButterKnife.bind(this);
        smsEventHandler = new SMSEventHandler();
        // Kept in a field so that onDestroy can unregister this same instance.
        SMSSDK.registerEventHandler(smsEventHandler);
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("找回密码").setBackground(R.color.transparent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips the unregister when no handler was ever created.
        if(smsEventHandler != null) {
            SMSSDK.unregisterEventHandler(smsEventHandler);
        }
    }

    @OnClick({R.id.register_success, R.id.get_validation_code})
    public void onClick(View view) {
        // Each branch checks its inputs in order and returns with a toast at the first failed
        // check, so a request goes out only when every check passes.
        switch (view.getId()) {
            case R.id.register_success:
                String phone = registerInputPhont.getText();
                if(TextUtils.isEmpty(phone)) {
                    showToast("手机号不可为空！");
                    return;
                }
                // The phone must be exactly 11 characters; a 10- or 12-character entry stops here.
                if(phone.length() != 11) {
                    showToast("输入的手机号不足11位");
                    return;
                }
                String inputYZM = registerInputYzm.getText();
                if(TextUtils.isEmpty(inputYZM)) {
                    showToast("验证码不可为空");
                    return;
                }
                String password = registerInputPassword.getText();
                if(TextUtils.isEmpty(password)) {
                    showToast("密码不可为空");
                    return;
                }
                String cfPassword = registerInputCfPassword.getText();
                if(TextUtils.isEmpty(cfPassword)) {
                    showToast("再次输入的密码不可为空");
                    return;
                }
                if(!password.equals(cfPassword)) {
                    showToast("两次输入的密码不一致");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("cellphone", phone);
                // cfPassword equals password at this point, so either gives the same hash. Only
                // the MD5 digest goes into the request map.
                map.put("password", Utils.md5(cfPassword));
                map.put("code", inputYZM);
                Call<BaseBean> call = apiService.findPassword(map);
                // On success the screen shows a toast and closes; no failure override is given
                // here.
                executeHttp(call, new HttpCallback() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        super.onSuccess(baseBean);
                        FindPassword.this.showToast("找回密码成功！");
                        FindPassword.this.finish();
                    }
                });
                break;
            case R.id.get_validation_code:
                phone = registerInputPhont.getText();
                if(TextUtils.isEmpty(phone)) {
                    showToast("请填写手机号再获取验证码");
                    return;
                }
                // The request runs asynchronously, and its outcome arrives later in
                // SMSEventHandler.afterEvent.
                SMSSDK.getVerificationCode("86", phone);
                getValidationCode.setText("重新发送");
                // Disabled before the result is known, so the user cannot request again. Only
                // afterEvent enables it again.
                getValidationCode.setEnabled(false);
                break;
        }
    }


    /**
     * Declared as an inner class so that afterEvent can reach the activity's getValidationCode and
     * showToast.
     */
    public class SMSEventHandler extends EventHandler {
        @Override
        public void onRegister() {
            super.onRegister();
        }

        @Override
        public void beforeEvent(int event, Object data) {
            super.beforeEvent(event, data);
        }

        @Override
        public void afterEvent(int event, int result, Object data) {
            super.afterEvent(event, result, data);
            // -1: operation completed, 0: operation failed
            if(result == -1) {
                // Only the code-request event starts a countdown; any other successful event does
                // nothing.
                switch (event) {
                    // 2: verification code requested
                    case 2:
                        // An array, so that the anonymous Runnable can change the count. Trace:
                        // the first run, one second after the event, shows 60 and drops to 59.
                        // Each later run shows the count and posts itself again. The run that
                        // shows 1 drops the count to 0, restores the label and enables the button,
                        // so the countdown lasts about 60 seconds.
                        final int[] timeCount = {60};
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                getValidationCode.setText("重新发送(" + timeCount[0] + ")");
                                timeCount[0]--;
                                if (timeCount[0] == 0) {
                                    getValidationCode.setText("获取验证码");
                                    getValidationCode.setEnabled(true);
                                } else {
                                    getValidationCode.postDelayed(this, 1000);
                                }
                            }
                        };
                        // Scheduled through the view, so each label update runs on the UI thread.
                        getValidationCode.postDelayed(runnable, 1000);
                        break;
                    default:
                        break;
                }
            } else if(result == 0) {
                // Posted to the view, so the toast and label reset run on the UI thread whatever
                // thread delivered the event.
                getValidationCode.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast("验证码操作失败");
                        getValidationCode.setText("获取验证码");
                        getValidationCode.setEnabled(true);
                    }
                });

            }
        }

        @Override
        public void onUnregister() {
            super.onUnregister();
        }
    }
}
