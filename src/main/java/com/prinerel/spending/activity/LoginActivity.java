/*
 * Login screen. It validates the mobile and password fields, sends a checkIn request, and on a
 * good reply stores the session on AppContext and the credentials in preferences. The typed mobile
 * and password are kept in fields between the click and the asynchronous reply because onResult
 * needs both. After login the user goes to MainActivity if a gesture password already exists for
 * this mobile, otherwise to GestureEditActivity to set one, and the login screen closes.
 */
package com.prinerel.spending.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.prinerel.spending.R;
import com.prinerel.spending.application.AppContext;
import com.prinerel.spending.encrypt.EncryptUtil;
import com.prinerel.spending.entity.response.ResponseLogin;
import com.prinerel.spending.http.RequestApi;
import com.prinerel.spending.http.RequestTask;
import com.prinerel.spending.util.AppInfoUtils;
import com.prinerel.spending.util.ClickUtil;
import com.prinerel.spending.util.PrefsUtils;
import com.prinerel.spending.util.ToastUtils;

/**
 * 登录页面：手机号和密码登录，成功后保存登录信息，未设置手势的用户先去设置手势。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    EditText etPhone;
    EditText etPwd;
    /**
     * Both are written, trimmed, on each login click and read back in onResult.
     */
    private String mobile;
    private String password;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        // Prefills the mobile held by the base class, when there is one.
        if (!TextUtils.isEmpty(userMobile)) {
            etPhone.setText(userMobile);
        }
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                mobile = etPhone.getText().toString().trim();
                password = etPwd.getText().toString().trim();
                if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
                    ToastUtils.showShortToast(this, "手机号和密码不能为空");
                    return;
                }
                // A null or empty account is sent as the empty string.
                String account = AppInfoUtils.getUserAccount(this);
                sendRequest(RequestApi.checkIn(mobile, password, this, null, true,
                        TextUtils.isEmpty(account) ? "" : account));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterStepOneActivity.class));
                break;
        }
    }

    @Override
    public void onResult(RequestTask task) {
        // A null result is treated like a failure, so the cast below never receives null.
        if (!"checkIn".equals(task.url) || task.hasError || task.result == null) {
            return;
        }
        ResponseLogin login = (ResponseLogin) task.result;
        AppContext app = (AppContext) getApplication();
        app.setToken(login.getToken());
        // The user id is the typed mobile, not a value taken from the reply.
        app.setUserId(mobile);
        app.setLoggedIn(true);
        // The mobile-password pair is kept encrypted for the gesture unlock, which logs in with it again.
        PrefsUtils.putString(this, "USER_MOBILE", mobile);
        PrefsUtils.saveDbString(this, PrefsUtils.encryptKey,
                EncryptUtil.encrypt(mobile + "-" + password, PrefsUtils.secretKey.substring(0, 16)));
        Intent intent = new Intent();
        if (ClickUtil.hasGesturePassword(storage, mobile)) {
            intent.setClass(this, MainActivity.class);
        } else {
            intent.setClass(this, GestureEditActivity.class);
            // Tells the gesture screen that it was reached from login.
            intent.putExtra("isLogin", true);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is handed to ClickUtil instead of simply finishing this screen.
        ClickUtil.handleBack(this);
    }
}
