/*
 * Moves money out of the account balance. The screen shows the balance passed as the "money"
 * extra, validates the typed amount and password on confirm, and sends a cashout request with the
 * app token as the customer id. When that request succeeds, it shows a toast, broadcasts
 * UPDATE_ACCOUNT_ACTION and finishes. AmountTextWatcher filters what can be typed into the amount
 * field.
 */
package com.prinerel.spending.activity;

import android.content.Intent;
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
import com.prinerel.spending.util.AmountTextWatcher;
import com.prinerel.spending.util.ClickUtil;
import com.prinerel.spending.util.ToastUtils;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.et_withdraw_money)
    EditText etWithdrawMoney;
    @Bind(R.id.et_pwd_new_again)
    EditText etPwdNewAgain;
    @Bind(R.id.btn_sure)
    Button btnSure;
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;

    private String pwdText;
    private String moneyText;
    /**
     * The balance is kept as text and parsed with Float.parseFloat each time an amount is checked.
     */
    private String balance;
    /**
     * Holds the app token, which is sent as the customer id in the cashout request.
     */
    private String custId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        custId = ((AppContext) getApplication()).getToken();
        balance = getIntent().getStringExtra("money");
        if (TextUtils.isEmpty(balance)) {
            // A missing balance falls back to "0.00", so any positive amount then fails the
            // balance check.
            balance = "0.00";
        }
        tvMoney.setText(balance);

        toolbar.setTitle("账户余额转出");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        btnSure.setOnClickListener(this);
        // The watcher is attached to the amount field only.
        etWithdrawMoney.addTextChangedListener(new AmountTextWatcher(etWithdrawMoney));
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
    public void onResult(RequestTask response) {
        // Only "cashout" is handled. When it has an error, nothing happens here and the screen
        // stays open.
        switch (response.url) {
            case "cashout":
                if (!response.hasError) {
                    ToastUtils.showShortToast(this, "提现成功");
                    Intent intent = new Intent("UPDATE_ACCOUNT_ACTION");
                    sendBroadcast(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps for which ClickUtil.isFastClick returns true are ignored entirely.
        if (!ClickUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.btn_sure:
                    moneyText = etWithdrawMoney.getText().toString().trim();//提现金额
                    pwdText = etPwdNewAgain.getText().toString().trim();//密码
                    // Checks run in order: empty amount, empty password, then range. The first
                    // check that fails shows its toast and returns without sending a request.
                    if (TextUtils.isEmpty(moneyText)) {
                        ToastUtils.showShortToast(this, "提现金额不能为空");
                        return;
                    } else if (TextUtils.isEmpty(pwdText)) {
                        ToastUtils.showShortToast(this, "请输入登录密码");
                        return;
                    } else if (Float.parseFloat(moneyText) > 0 && Float.parseFloat(moneyText) <= Float.parseFloat(balance)){
                        // The trimmed text is sent exactly as typed, not the parsed float.
                        sendRequest(RequestApi.cashout(this, custId, moneyText, pwdText));
                    }else {
                        ToastUtils.showShortToast(this, "提现失败，账户余额不足");
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
