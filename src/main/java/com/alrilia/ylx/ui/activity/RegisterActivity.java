/*
 * Reuses FindPassword's screen and handlers and takes over only the final submit button, to create
 * an account. Clicks on any other view go to the parent unchanged. A submit click checks the two
 * passwords locally, posts the phone, hashed password and code, and on success returns them to the
 * caller and closes.
 */
package com.alrilia.ylx.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.RegistData;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.utils.Utils;
import com.alrilia.ylx.view.MyCustomToolbar;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册页: 与找回密码同一布局和验证码流程; 手机号和验证码由服务器检查, 成功后把手机号和密码交回登录页登录
 */
public class RegisterActivity extends FindPassword {

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("注册");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.register_success) {
            super.onClick(view);
            return;
        }
        String password = registerInputPassword.getText();
        if (TextUtils.isEmpty(password)) {
            showToast("密码不可为空");
            return;
        }
        // The typed texts are compared before hashing; an empty first password was rejected above,
        // so an empty confirmation never matches.
        if (!password.equals(registerInputCfPassword.getText())) {
            showToast("两次输入的密码不一致");
            return;
        }
        final Map<String, String> map = new HashMap<>();
        map.put("cellphone", registerInputPhont.getText());
        map.put("password", Utils.md5(password));
        map.put("code", registerInputYzm.getText());
        executeHttp(apiService.register(map), new HttpCallback<RegistData>() {
            @Override
            public void onSuccess(BaseBean<RegistData> baseBean) {
                super.onSuccess(baseBean);
                // The password extra is the MD5 digest taken from the map, not the typed text;
                // cellphone is the phone number as typed.
                setResult(RESULT_OK, new Intent().putExtra("cellphone", map.get("cellphone")).putExtra("password", map.get("password")));
                finish();
            }
        });
    }
}
