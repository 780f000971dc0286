/*
 * Second step of mobile authentication. It receives a credit id and the contact and address fields
 * through its Intent, lets the user resend the SMS code, and submits the code together with those
 * fields. A countdown built with 60000 and 1000 starts as soon as the screen opens and again on
 * each resend; a failed send ends it early. On a successful commit it broadcasts
 * UPDATE_ACCOUNT_ACTION so MainActivity reloads the account info, returns RESULT_OK to its caller
 * and closes.
 */
package com.prinerel.spending.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prinerel.spending.R;
import com.prinerel.spending.http.RequestApi;
import com.prinerel.spending.http.RequestTask;
import com.prinerel.spending.util.ToastUtils;

/**
 * 手机认证短信验证码：提交运营商发来的验证码完成手机认证。
 */
public class CommitMobileCodeActivity extends BaseActivity implements View.OnClickListener {

    TextView tvGetCode;
    EditText etPhoneCode;
    private CommitCodeCountDownTimer countDownTimer;
    private String creditId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_commit_mobile_code;
    }

    @Override
    public void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("手机认证");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        etPhoneCode = (EditText) findViewById(R.id.et_phone_code);
        // Passed in by the opening screen and sent unchanged with both the resend and the commit
        // request.
        creditId = getIntent().getStringExtra("KEY_CREDITID");
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        // The first code went out with the mobileCredit reply that opened this screen.
        countDownTimer = new CommitCodeCountDownTimer(this, 60000, 1000);
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                sendRequest(RequestApi.sendCreditCode(this, creditId));
                // The timer starts when the request is sent, not when it succeeds; onResult stops
                // it again if the send fails.
                countDownTimer.start();
                break;
            case R.id.btn_commit:
                String code = etPhoneCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShortToast(this, "短信验证码不能为空");
                    return;
                }
                // Every contact and address value is read straight from the Intent extras, and a
                // missing extra is passed on as null.
                Intent in = getIntent();
                sendRequest(RequestApi.commitMobileCode(this, creditId, code, in.getStringExtra("Contact_name1"),
                        in.getStringExtra("Contact_tel1"), in.getStringExtra("Contact_type1"),
                        in.getStringExtra("proviceInfo"), in.getStringExtra("cityInfo"),
                        in.getStringExtra("habitaulAddr")));
                break;
        }
    }

    @Override
    public void onResult(RequestTask task) {
        switch (task.url) {
            case "sendCreditCode":
                if (task.hasError) {
                    // cancel stops the countdown, and calling onFinish directly then runs the
                    // timer's end handling at once, so a failed send does not leave the user
                    // waiting out the full period.
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                } else {
                    ToastUtils.showShortToast(this, "验证码发送成功");
                }
                break;
            case "commitMobileCode":
                if (!task.hasError) {
                    ToastUtils.showShortToast(this, "手机认证完成");
                    sendBroadcast(new Intent("UPDATE_ACCOUNT_ACTION"));
                    setResult(RESULT_OK, new Intent());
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
        // Cancelled here so the countdown does not keep firing into a destroyed activity.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
