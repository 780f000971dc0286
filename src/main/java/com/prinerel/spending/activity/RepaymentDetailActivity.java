/*
 * Shows a repayment trial for one loan and lets the user confirm it. initViews reads the project
 * number and repayment amount from the launching Intent, shows the number, and asks the server for
 * the trial breakdown. onResult fills the total, principal, cost, fee, interest and overdue fields
 * from that reply and shows or hides the confirm button. Tapping the button sends the repayment
 * with the same three values, and a successful reply returns RESULT_OK to the caller and closes
 * the screen.
 */
package com.prinerel.spending.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prinerel.spending.R;
import com.prinerel.spending.application.AppContext;
import com.prinerel.spending.http.RequestApi;
import com.prinerel.spending.http.RequestTask;
import com.prinerel.spending.entity.response.TrialInfoBean;
import com.prinerel.spending.util.ClickUtil;
import com.prinerel.spending.util.ToastUtils;

public class RepaymentDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_principal)
    TextView tvPrincipal;
    @Bind(R.id.tv_cost)
    TextView tvCost;
    @Bind(R.id.tv_fee)
    TextView tvFee;
    @Bind(R.id.tv_interest)
    TextView tvInterest;
    @Bind(R.id.tv_overdue)
    TextView tvOverdue;
    @Bind(R.id.btn_loan)
    Button btnLoan;
    @Bind(R.id.tv_proj_no)
    TextView tvProjNo;

    /**
     * Read once in initViews from the "projNo" extra; it is 0 when the extra is absent, and that
     * value also blocks the repayment request in onClick.
     */
    private int projectNo;
    private float repayAmount;
    /**
     * Filled from the application's token and sent as the user value in both requests.
     */
    private String userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_repayment_detail;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbar.setTitle("还款详情");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        projectNo = intent.getIntExtra("projNo", 0);
        // Both extras default to 0, so a launch without them still requests a trial for project 0
        // and amount 0.
        repayAmount = intent.getFloatExtra("repayamount", 0);
        tvProjNo.setText(projectNo + "");
        userId = ((AppContext) getApplication()).getToken();
        btnLoan.setOnClickListener(this);
        sendRequest(RequestApi.getTrialInfo(this, projectNo, repayAmount, userId));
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
            case "getTrialInfo":
                // The confirm button appears only after a trial loads without error, so a failed
                // trial leaves no way to repay from this screen.
                if (task.hasError) {
                    btnLoan.setVisibility(View.GONE);
                } else {
                    btnLoan.setVisibility(View.VISIBLE);
                    TrialInfoBean result = (TrialInfoBean) task.result;
                    if (result != null) {
                        String fee = result.getFee();
                        String prepaymentFee = result.getPrepaymentFee();
                        String totalAmount = result.getFullPaymentAmount();
                        String chargedInterest = result.getInterest();
                        String chargedPrincipal = result.getPrincipal();
                        String chargedOverdue = result.getPenalty();
                        // Each field is overwritten only when its string is non-empty, so a
                        // missing value keeps whatever the view showed before.
                        if (!TextUtils.isEmpty(fee)) {
                            tvCost.setText(fee);
                        }
                        if (!TextUtils.isEmpty(prepaymentFee)) {
                            tvFee.setText(prepaymentFee);
                        }
                        if (!TextUtils.isEmpty(totalAmount)) {
                            tvTotal.setText(totalAmount);
                        }
                        if (!TextUtils.isEmpty(chargedInterest)) {
                            tvInterest.setText(chargedInterest);
                        }
                        if (!TextUtils.isEmpty(chargedPrincipal)) {
                            tvPrincipal.setText(chargedPrincipal);
                        }
                        if (!TextUtils.isEmpty(chargedOverdue)) {
                            tvOverdue.setText(chargedOverdue);
                        }
                    }
                }
                break;
            case "makeReimbursement":
                if (!task.hasError) {
                    ToastUtils.showLongToast(this, "还款成功");
                    // The empty Intent is still non-null, so a caller that checks for a non-null
                    // Intent, as RepaymentActivity does, will act on it.
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Taps for which ClickUtil.isFastDoubleClick returns true are ignored entirely.
        if (!ClickUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.btn_loan:
                    // A project number of 0 or less, as when the extra was missing, sends nothing.
                    if (projectNo > 0) {
                        sendRequest(RequestApi.makeReimbursement(this, projectNo, repayAmount, userId));
                    }
                    break;

            }
        }
    }
}
