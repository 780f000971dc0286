/*
 * Resets the mobile service password for the logged-in phone in two steps sent through the same
 * request. Tapping the get-code text asks the server to send a verification code, passing "0" as
 * the last argument. Tapping commit sends the entered code and the new service password, passing
 * "1". onResult tells the replies apart by task.tag: "0" toasts that the code was sent, and any
 * other tag toasts success and closes the screen.
 */
package com.prinerel.spending.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prinerel.spending.R;
import com.prinerel.spending.application.AppContext;
import com.prinerel.spending.http.RequestApi;
import com.prinerel.spending.http.RequestTask;
import com.prinerel.spending.util.ToastUtils;

public class ResetServicePwdActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.et_phone_code)
    EditText etPhoneCode;
    @Bind(R.id.et_service_code)
    EditText etServiceCode;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;
    private String phone;
    /**
     * 手机验证码
     */
    private String phoneCode;
    /**
     * 手机服务密码
     */
    private String serviceCode;
    /**
     * Comes from the "KEY_CREDITID" extra and is null if the launcher left it out; it is passed
     * unchanged in both requests.
     */
    private String creditId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_servicecode;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbar.setTitle("重置手机服务密码");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        creditId = getIntent().getStringExtra("KEY_CREDITID");

        btnCommit.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        // The logged-in mobile number is shown in tvPhone and sent as
        // the phone in both requests.
        phone = ((AppContext) getApplication()).getUserID();

        if (!TextUtils.isEmpty(phone)) {
            tvPhone.setText(phone);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResult(RequestTask task) {
        switch (task.url) {
            case "resetServicePwd":
                if (!task.hasError) {
                    // Any tag other than "0" counts as the commit step, including a tag that is
                    // not "1".
                    if (task.tag.equals("0")) {
                        ToastUtils.showShortToast(ResetServicePwdActivity.this, "验证码发送成功，请注意查收");
                    } else {
                        ToastUtils.showShortToast(ResetServicePwdActivity.this, "手机服务密码修改成功，请完成手机认证");
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Both inputs are trimmed before the empty checks, so entries made only of spaces
                // are rejected just like empty ones.
                phoneCode = etPhoneCode.getText().toString().trim();
                serviceCode = etServiceCode.getText().toString().trim();
                if (TextUtils.isEmpty(phoneCode)) {
                    ToastUtils.showShortToast(this, "手机验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(serviceCode)) {
                    ToastUtils.showShortToast(this, "手机服务密码不能为空");
                    return;
                }
                // Example: code "123456" and password "abc" are sent as phone, creditId, "123456",
                // "abc", "1".
                sendRequest(RequestApi.resetServicePwd(this, phone, creditId, phoneCode, serviceCode, "1"));
                break;
            case R.id.tv_get_code:
                // The code request sends null for both code and password and does not read the
                // input fields, so it works before anything is typed.
                sendRequest(RequestApi.resetServicePwd(this, phone, creditId, null, null, "0"));
                break;

        }
    }
}
