/*
 * Registration screen: the user enters a mobile, asks for an SMS code, then submits the code and a
 * password in one register request. Both buttons first check the mobile with
 * ClickUtil.isMobileNumber, so neither request goes out for an invalid number. A countdown starts
 * with each code request and is cut short if the send fails. A successful registration shows a
 * toast and closes, back to the login screen that opened it.
 */
package com.prinerel.spending.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prinerel.spending.R;
import com.prinerel.spending.entity.constant.RequestCodeType;
import com.prinerel.spending.http.RequestApi;
import com.prinerel.spending.http.RequestTask;
import com.prinerel.spending.util.ClickUtil;
import com.prinerel.spending.util.ToastUtils;

/**
 * 注册：手机号、短信验证码和登录密码。
 */
public class RegisterStepOneActivity extends BaseActivity implements View.OnClickListener {

    TextView tvGetCode;
    EditText etPhone;
    EditText etCode;
    EditText etPwd;
    private RegisterCountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("注册");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        // Built once here but started only on a code request, unlike the mobile-code screen, which
        // starts its timer as soon as it opens.
        countDownTimer = new RegisterCountDownTimer(this, 60000, 1000);
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = etPhone.getText().toString().trim();
        if (!ClickUtil.isMobileNumber(phone)) {
            ToastUtils.showShortToast(this, "请输入正确的手机号码");
            return;
        }
        switch (v.getId()) {
            case R.id.tv_get_code:
                sendRequest(RequestApi.sendRegisterSmsCode(phone, RequestCodeType.code_register, this));
                // Started as the request is sent; a failed reply cancels it in onResult.
                countDownTimer.start();
                break;
            case R.id.btn_commit:
                String code = etCode.getText().toString().trim();
                String password = etPwd.getText().toString().trim();
                // The code is checked before the password, so at most one toast shows per click.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShortToast(this, "短信验证码不能为空");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShortToast(this, "密码不能为空");
                } else {
                    sendRequest(RequestApi.register(this, phone, password, code));
                }
                break;
        }
    }

    @Override
    public void onResult(RequestTask task) {
        switch (task.url) {
            case "sendRegisterSmsCode":
                if (task.hasError) {
                    countDownTimer.cancel();
                    // Calling onFinish by hand after cancel ends the countdown at once, so the
                    // user is not left waiting after a failed send.
                    countDownTimer.onFinish();
                } else {
                    ToastUtils.showShortToast(this, "验证码发送成功");
                }
                break;
            case "register":
                if (!task.hasError) {
                    ToastUtils.showShortToast(this, "注册成功，请登录");
                    // There is no automatic login; the user signs in on the login screen
                    // afterwards.
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep firing after the screen is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
