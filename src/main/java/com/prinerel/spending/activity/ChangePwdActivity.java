/*
 * Lets a logged-in user change the login password. The click handler checks the three fields
 * locally and sends a changePwd request through the base class, and onResult reacts to the reply
 * when it arrives. newPwd is kept in a field because the reply comes later and still needs that
 * value. On success the encrypted mobile-password pair used by the gesture unlock is rewritten
 * with the new password, a toast confirms, and the screen closes.
 */
package com.prinerel.spending.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.prinerel.spending.R;
import com.prinerel.spending.encrypt.EncryptUtil;
import com.prinerel.spending.http.RequestApi;
import com.prinerel.spending.http.RequestTask;
import com.prinerel.spending.util.PrefsUtils;
import com.prinerel.spending.util.ToastUtils;

/**
 * 修改登录密码。
 */
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

    EditText etOldPwd;
    EditText etNewPwd;
    EditText etNewPwdAgain;
    /**
     * Written on every commit click, before validation, and read when the changePwd reply arrives.
     */
    private String newPwd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("修改密码");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        etOldPwd = (EditText) findViewById(R.id.et_old_pwd);
        etNewPwd = (EditText) findViewById(R.id.et_new_pwd);
        etNewPwdAgain = (EditText) findViewById(R.id.et_pwd_new_again);
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String oldPwd = etOldPwd.getText().toString().trim();
        newPwd = etNewPwd.getText().toString().trim();
        String again = etNewPwdAgain.getText().toString().trim();
        // The fields are trimmed first, so a field holding only spaces counts as empty.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(again)) {
            ToastUtils.showShortToast(this, "密码不能为空");
        } else if (!newPwd.equals(again)) {
            ToastUtils.showShortToast(this, "两次输入的新密码不一致");
        } else {
            sendRequest(RequestApi.changePwd(this, oldPwd, newPwd));
        }
    }

    @Override
    public void onResult(RequestTask task) {
        // Any other reply, or a failed changePwd, leaves the screen open and saves nothing. On
        // success the key is the first 16 characters of PrefsUtils.secretKey, the same key
        // LoginActivity uses, and userMobile comes from the base class.
        if ("changePwd".equals(task.url) && !task.hasError) {
            // The gesture unlock logs in with the saved pair, so it takes the new password too.
            PrefsUtils.saveDbString(this, PrefsUtils.encryptKey,
                    EncryptUtil.encrypt(userMobile + "-" + newPwd, PrefsUtils.secretKey.substring(0, 16)));
            ToastUtils.showShortToast(this, "密码修改成功");
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
