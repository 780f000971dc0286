/*
 * Shows the user's available and total credit, takes a loan amount, term and password, and submits
 * a withdraw request. When the page becomes visible, setUserVisibleHint copies the limits from the
 * application's account info into the views, and it sends a checkwithdraw request until a check
 * has passed. Both requests go through one HttpRequestManager built with this fragment as its
 * callback, and onResult tells the replies apart by task.url. A passed check sets checked; a
 * failed one chooses the toast text shown when the get-money button is tapped. The term starts
 * from a string array resource and changes through LoanTypePopup, which reports back via
 * onItemSelected(String, TextView).
 */
package com.prinerel.spending.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prinerel.spending.R;
import com.prinerel.spending.activity.BaseWebViewActivity;
import com.prinerel.spending.application.AppContext;
import com.prinerel.spending.http.HttpRequestManager;
import com.prinerel.spending.http.RequestApi;
import com.prinerel.spending.http.RequestCallback;
import com.prinerel.spending.http.RequestTask;
import com.prinerel.spending.entity.response.AccountInfoBean;
import com.prinerel.spending.entity.response.BaseResponse;
import com.prinerel.spending.entity.response.CreditLimit;
import com.prinerel.spending.util.AmountTextWatcher;
import com.prinerel.spending.util.DateFormats;
import com.prinerel.spending.util.ToastUtils;
import com.prinerel.spending.view.ItemSelectedListener;
import com.prinerel.spending.view.LoanTypePopup;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoneyFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, RequestCallback, ItemSelectedListener {
    private QuestionListener listener;

    private String param1;
    private String param2;
    /**
     * The bound fields below are set by ButterKnife.bind in onCreateView and set to null by unbind
     * in onDestroyView.
     */
    @Bind(R.id.tv_money_total)
    TextView tvMoneyTotal;
    @Bind(R.id.tv_money_current)
    TextView tvMoneyCurrent;
    @Bind(R.id.progress_money)
    ProgressBar progressBar;
    @Bind(R.id.et_money)
    EditText etMoeny;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.tv_get_money)
    Button tvGetMoney;
    @Bind(R.id.cb_loan_agreement)
    AppCompatCheckBox cbAgreement;
    @Bind(R.id.tv_loan_agreement)
    TextView tvAgreement;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @Bind(R.id.tv_loan_time)
    TextView tvLoan;
    @Bind(R.id.money_layout)
    LinearLayout rootLayout;
    private View rootView;
    /**
     * Holds the amount last read from etMoeny. Both onClick and buildQueryString overwrite it, and
     * after a successful withdraw onResult subtracts it from creditEnable.
     */
    private String amount = "";
    /**
     * The loan term text sent with the withdraw request and in the agreement URL. It starts as the
     * last entry of the loan_time_type array.
     */
    private String term = "";
    /**
     * Available and total credit, kept as decimal strings and parsed with Float.parseFloat
     * wherever they are compared or drawn. Both start at "0", and setUserVisibleHint replaces them
     * from the account's CreditLimit.
     */
    private String creditEnable = "0";
    private String creditLimit = "0";
    private List<String> loanTypes;
    private String password;
    HttpRequestManager presenter;
    private LoanTypePopup loanPopup;
    /**
     * Becomes true once a checkwithdraw reply has no error. While it is false, setUserVisibleHint
     * repeats the check, and the get-money button shows conditionMessage instead of submitting.
     */
    private boolean checked = false;
    /**
     * The toast text for a get-money tap made before the check passes. onResult replaces it
     * according to the status code of a failed check.
     */
    private String conditionMessage = "\u5f53\u524d\u4e0d\u6ee1\u8db3\u501f\u6b3e\u6761\u4ef6";
    /**
     * Only the value "Y" lets onClick go on to validate and submit a withdraw.
     */
    private String mobileCredit;

    /**
     * Both values go into the arguments Bundle, and onCreate reads them back under the same keys.
     */
    public static MoneyFragment newInstance(String param1, String param2) {
        MoneyFragment fragment = new MoneyFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MoneyFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the no-argument constructor instead
        // of newInstance, and both params then stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is created once and reused; detach it from its old parent and bind it again, as
        // onDestroyView unbinds the fields.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(R.layout.fragment_money, container, false);
            ButterKnife.bind(this, rootView);
            // The presenter, the term list and the listeners are set up only on first inflation.
            // Later calls reuse them along with the view.
            presenter=new HttpRequestManager(getActivity(),this);
            String[] loans = getResources().getStringArray(R.array.loan_time_type);
            loanTypes = new ArrayList<>();
            for (int i = 0; i < loans.length; i++) {
                loanTypes.add(loans[i]);
            }
            // The array needs at least one entry, because the default term is its last one.
            term = loans[loans.length - 1];
            tvGetMoney.setOnClickListener(this);
            tvAgreement.setOnClickListener(this);
            tvLoan.setOnClickListener(this);
            tvLoan.setText(term);
            // This is added only on first inflation, so a reused view never gets a second watcher.
            etMoeny.addTextChangedListener(new AmountTextWatcher(etMoeny));
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The account info is read again on each visible call, so changes to it show the next
            // time the page is shown.
            AccountInfoBean data = ((AppContext) getActivity().getApplication()).getAccountInfo();
            if (data != null) {
                CreditLimit limit = data.getCreditLimit();
                if (limit != null) {
                    creditEnable = limit.getCreditEnable();
                    creditLimit = limit.getCreditLimit();
                    mobileCredit = data.getMobileCredit();
                    // The views change only when both strings are non-empty. Otherwise the fields
                    // still take the new values while the views keep their old text.
                    if (!TextUtils.isEmpty(creditEnable) && !TextUtils.isEmpty(creditLimit)) {
                        tvMoneyCurrent.setText(creditEnable);
                        tvMoneyTotal.setText(creditLimit);
                        // The progress bar counts whole units. A limit of "5000.5" gives a max of
                        // 5000 by truncation, and an available "1200.9" gives a progress of 1200.
                        progressBar.setMax((int) Float.parseFloat(creditLimit));
                        progressBar.setProgress((int) Float.parseFloat(creditEnable));
                        // The amount field is prefilled with the whole available credit.
                        etMoeny.setText(creditEnable);
                    }
                }
            }
            // Once a check has passed, showing the page again sends no further checkwithdraw
            // request.
            if (!checked){
                presenter.execute(RequestApi.checkWithdraw(getActivity()));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement QuestionListener; attaching to any other context throws a
        // RuntimeException.
        if (context instanceof QuestionListener) {
            listener = (QuestionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnMoneyFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bound fields are cleared. rootView stays, so onCreateView can bind the same
        // view again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_money:
                // The checks run in order, and the first one that fails shows its toast and
                // returns: a passed check, mobileCredit "Y", a non-empty amount, at least 1000, no
                // more than the available credit, a non-empty password, and a ticked agreement
                // box.
                if (!checked){
                    ToastUtils.showShortToast(getActivity(),conditionMessage);
                    return;
                }
                if (!TextUtils.isEmpty(mobileCredit) && mobileCredit.equals("Y")) {
                    amount = etMoeny.getText().toString().trim();
                    if (TextUtils.isEmpty(amount)) {
                        ToastUtils.showShortToast(getActivity(), "\u8bf7\u8f93\u5165\u501f\u6b3e\u91d1\u989d");
                        return;
                    }
                    // For example, "999.99" is rejected and "1000" passes.
                    if (Float.parseFloat(amount) < 1000) {
                        ToastUtils.showShortToast(getActivity(), "\u501f\u6b3e\u91d1\u989d\u6700\u5c0f\u4e3a1000");
                        return;
                    }
                    // With available credit "5000", an amount of "5000" passes and "5000.01" is
                    // rejected. This check is skipped when creditEnable is empty.
                    if (!TextUtils.isEmpty(creditEnable) && (Float.parseFloat(amount) > Float.parseFloat(creditEnable))) {
                        ToastUtils.showShortToast(getActivity(), "\u53ef\u7528\u989d\u5ea6\u4e0d\u8db3");
                        return;
                    }
                    password = etPwd.getText().toString().trim();
                    if (TextUtils.isEmpty(password)) {
                        ToastUtils.showShortToast(getActivity(), "\u8bf7\u8f93\u5165\u767b\u5f55\u5bc6\u7801");
                        return;
                    }
                    if (!cbAgreement.isChecked()) {
                        ToastUtils.showShortToast(getActivity(), "\u8bf7\u52fe\u9009\u501f\u6b3e\u534f\u8bae");
                        return;
                    }
                    // amount keeps the submitted value after this call, and onResult uses it once
                    // the withdraw succeeds.
                    presenter.execute(RequestApi.withdraw(getActivity(),amount,term,password));
                } else {
                    ToastUtils.showShortToast(getActivity(), "\u8bf7\u5148\u5b8c\u6210\u624b\u673a\u8ba4\u8bc1");
                }
                break;
            case R.id.tv_loan_agreement:
                Intent intent = new Intent();
                intent.setClass(getActivity(), BaseWebViewActivity.class);
                intent.putExtra("title", "\u7528\u6237\u501f\u6b3e\u534f\u8bae");
                // The URL is the web_host string, then the get_loan_agreement path, then "/?" and
                // the encoded parameters from buildQueryString.
                intent.putExtra("url", getResources().getString(R.string.web_host) + getResources().getString(R.string.get_loan_agreement)+ "/?" + buildQueryString());
                startActivity(intent);
                break;
            case R.id.tv_loan_time:
                // Each tap builds a new popup. The choice comes back through onItemSelected(String, TextView).
                loanPopup = new LoanTypePopup(getActivity(), loanTypes,tvLoan);
                loanPopup.setItemSelectedListener(this);
                loanPopup.show();
                break;
            default:
                break;
        }
    }

    // Builds the URL-encoded query string passed to the loan agreement page.
    private String buildQueryString() {
        Date date = new Date();
        String format = DateFormats.fullTimestampFormat.format(date);
        // Reading the field here overwrites amount, so the agreement page gets what is typed now
        // even if no withdraw was tried.
        amount = etMoeny.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("req_token",((AppContext)getActivity().getApplication()).getToken());
        params.put("req_mobile",((AppContext)getActivity().getApplication()).getUserID());
        params.put("req_time",format);
        params.put("req_mac","");
        params.put("req_method","towithdrawpt");
        params.put("req_term",term);
        params.put("req_amount",amount);
        // HashMap keeps no fixed order, so the pairs can come out in any order. Each key and value
        // is URL-encoded as UTF-8 and followed by '&', for example
        // "req_amount=1200&req_term=...&", so the string ends in '&'.
        StringBuilder result = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                result.append('=');
                result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                result.append('&');
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new RuntimeException("Encoding not supported: UTF-8", e);
        }
        return result.toString();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The selected item's toString becomes the term. Choices made in the popup arrive through
        // the other onItemSelected overload instead.
        Object item = parent.getItemAtPosition(position);
        term = item.toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onResult(RequestTask task) {
        switch (task.url){
            case "withdraw":
                // A failed withdraw changes nothing here.
                if (!task.hasError){
                    ToastUtils.showShortToast(getActivity(), "\u501f\u6b3e\u6210\u529f");
                    Intent intent=new Intent("UPDATE_ACCOUNT_ACTION");
                    getActivity().sendBroadcast(intent);
                    // The remainder becomes the new available credit: "5000" less "1200" gives a
                    // progress of 3800 and the text "3800.0", because float concatenation keeps ".0".
                    progressBar.setProgress((int) (Float.parseFloat(creditEnable)-Float.parseFloat(amount)));
                    float last = Float.parseFloat(creditEnable) - Float.parseFloat(amount);
                    creditEnable = last + "";
                    tvMoneyCurrent.setText(last+"");
                    // Clearing the amount, the password and the agreement box means another
                    // withdraw needs all three entered again.
                    etMoeny.setText("");
                    etPwd.setText("");
                    cbAgreement.setChecked(false);
                }
                break;
            case "checkwithdraw":
                // Only a failed check changes conditionMessage. A missing response or an empty
                // status leaves the previous message in place.
                if (task.hasError){
                    // The error body is taken from task.response, and it must be a BaseResponse
                    // for this cast to succeed.
                    BaseResponse response = (BaseResponse) task.response;
                    if (response != null){
                        String status = response.getStatus();
                        if (!TextUtils.isEmpty(status)){
                            switch (status){
                                case "053":
                                    conditionMessage = "\u60a8\u7684\u7533\u8bf7\u5df2\u7ecf\u53d7\u7406\uff0c\u8bf7\u7b49\u5f85\u7535\u8bdd\u786e\u8ba4";
                                    break;
                                case "030":
                                    conditionMessage = "\u60a8\u6709\u903e\u671f\u8d37\u6b3e\uff0c\u6682\u4e0d\u80fd\u501f\u6b3e";
                                    break;
                                case "052":
                                    conditionMessage = "\u8be5\u529f\u80fd\u6682\u672a\u5f00\u653e\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                                    break;
                                case "027":
                                    conditionMessage = "\u6682\u65e0\u53ef\u53d6\u91d1\u989d";
                                    break;
                                case "010":
                                    conditionMessage = "\u672a\u5b9e\u540d\u8ba4\u8bc1\u8bf7\u5148\u5b8c\u5584\u4e2a\u4eba\u8d44\u6599";
                                    break;
                                case "011":
                                    conditionMessage = "\u5df2\u7ecf\u5b9e\u540d\u8ba4\u8bc1\u4f46\u672a\u7ed1\u5361";
                                    break;
                                case "028":
                                    conditionMessage = "\u53ef\u7528\u989d\u5ea6\u4e0d\u8db3";
                                    break;
                                case "039":
                                    conditionMessage = "\u8fd8\u672a\u7ed1\u5361";
                                    break;
                                // A status that is not listed gets the same text as the field's
                                // initial value.
                                default:
                                    conditionMessage = "\u5f53\u524d\u4e0d\u6ee1\u8db3\u501f\u6b3e\u6761\u4ef6";
                                    break;
                            }
                        }
                    }
                }else {
                    // A pass lasts for the fragment's lifetime, since nothing in this class sets
                    // checked back to false.
                    checked = true;
                }
                break;
        }
    }

    @Override
    public void onItemSelected(String data, TextView target) {
        // Only selections for tvLoan are handled. An empty choice falls back to the first loan
        // type, and both the label and term take the result.
        if (target == tvLoan){
            String loanType = data;
            if (TextUtils.isEmpty(loanType)) {
                loanType = loanTypes.get(0);
            }
            tvLoan.setText(loanType);
            term = loanType;
        }
    }
}
