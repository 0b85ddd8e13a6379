/*
 * Collects phone and password, hashes the password with Utils.md5 and posts both to
 * apiService.login. On success the LoginBean is stored through UserHelp.login, RESULT_OK is set
 * and the page closes, so the caller sees a successful result. Register opens RegisterActivity for
 * a result, and an OK result's cellphone and password extras go straight into login; find password
 * opens FindPassword without waiting for a result.
 */
package com.alrilia.ylx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.LoginBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.utils.Utils;
import com.alrilia.ylx.view.LoginInputView;
import com.alrilia.ylx.view.MyCustomToolbar;

/**
 * 登录页: checkLogin() 在未登录时打开, 登录成功后回到打开它的页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that lets onActivityResult pick out the registration result.
     */
    private static final int REQUEST_REGISTER = 1;

    private LoginInputView phoneInput;
    private LoginInputView passwordInput;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.login_activity);
        phoneInput = (LoginInputView) findViewById(R.id.login_phone);
        passwordInput = (LoginInputView) findViewById(R.id.login_password);
        findViewById(R.id.login_submit).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_find_password).setOnClickListener(this);
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("登录");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_submit:
                String phone = phoneInput.getText();
                String password = passwordInput.getText();
                // Phone is checked before password, so only the first empty field's message is
                // shown.
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号不可为空！");
                } else if (TextUtils.isEmpty(password)) {
                    showToast("密码不可为空");
                } else {
                    // The password is hashed here because login always takes the md5 form; the
                    // registration path already returns a hashed password.
                    login(phone, Utils.md5(password));
                }
                break;
            case R.id.login_register:
                startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
                break;
            case R.id.login_find_password:
                startActivity(new Intent(this, FindPassword.class));
                break;
        }
    }

    /**
     * 注册成功后带回手机号和 md5 后的密码, 直接登录
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data can be null for a canceled result, so all three conditions must hold before its
        // extras are read.
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK && data != null) {
            login(data.getStringExtra("cellphone"), data.getStringExtra("password"));
        }
    }

    private void login(String cellphone, String passwordMd5) {
        executeHttp(apiService.login(cellphone, passwordMd5), new HttpCallback<LoginBean>() {
            @Override
            public void onSuccess(BaseBean<LoginBean> baseBean) {
                super.onSuccess(baseBean);
                UserHelp.login(baseBean.getData());
                showToast("登录成功");
                // The result is set before finish so the opening page receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
