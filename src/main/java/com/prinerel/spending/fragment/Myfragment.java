/*
 * Builds the account page: a balance, a bank-card bound or unbound label, and rows and a button
 * that open other activities. The balance comes from a queryAmt request sent in onResume and when
 * the page becomes visible. onResult stores it in amount and puts it in tvBalance, and btnOut
 * passes that amount on to WithdrawActivity. The bank status text comes from the account info in
 * AppContext. It is refreshed in onResume and by BankStatusReceiver, which is registered for
 * ACTION_BANK_STATUS when the view is first built and unregistered in onDestroy.
 */
package com.prinerel.spending.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prinerel.spending.R;
import com.prinerel.spending.activity.CommitSelfInfoActivity;
import com.prinerel.spending.activity.MyBankCardsActivity;
import com.prinerel.spending.activity.RepaymentActivity;
import com.prinerel.spending.activity.SettingActivity;
import com.prinerel.spending.activity.TransactionRecordActivity;
import com.prinerel.spending.activity.WithdrawActivity;
import com.prinerel.spending.application.AppContext;
import com.prinerel.spending.http.HttpRequestManager;
import com.prinerel.spending.http.RequestApi;
import com.prinerel.spending.http.RequestCallback;
import com.prinerel.spending.http.RequestTask;
import com.prinerel.spending.entity.response.AccountInfoBean;
import com.prinerel.spending.entity.response.ResponseQueryAmtBean;
import com.prinerel.spending.util.ToastUtils;

public class Myfragment extends Fragment implements View.OnClickListener, RequestCallback {

    private PageChangeListener listener;

    private String param1;
    private String param2;
    private View rootView;
    @Bind(R.id.layout_loan_info_f)
    RelativeLayout layoutInfo;
    @Bind(R.id.layout_loan_bank_m)
    RelativeLayout layoutBank;
    @Bind(R.id.layout_loan_repayment)
    RelativeLayout layoutRepayment;
    @Bind(R.id.layout_loan_record)
    RelativeLayout layoutRecord;
    @Bind(R.id.layout_loan_setting)
    RelativeLayout layoutSetting;
    @Bind(R.id.layout_loan_money)
    RelativeLayout layoutMoney;
    /**
     * These two views are looked up by hand in onCreateView rather than by ButterKnife, so they
     * keep their values after onDestroyView. Their being non-null also marks that the view has
     * been built.
     */
    TextView tvBalance;
    TextView tvBankStatus;
    @Bind(R.id.btn_logout_m)
    Button btnOut;
    /**
     * The last balance string from queryAmt, which stays null until a reply arrives. It is sent as
     * the "money" extra to WithdrawActivity.
     */
    private String amount;
    HttpRequestManager presenter;
    /**
     * Created and registered once along with the first view, and unregistered in onDestroy.
     */
    private BankStatusReceiver statusReceiver;
    /**
     * Kept between calls: if the account info is later null, the last known flag still decides the
     * label.
     */
    private String cbFlag;

    public static Myfragment newInstance(String param1, String param2) {
        Myfragment fragment = new Myfragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    public Myfragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here, before any view exists, so queryBalance works from onResume
        // and setUserVisibleHint as well.
        presenter=new HttpRequestManager(getActivity(),this);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before its view, and so its receiver, was
        // ever built.
        if (statusReceiver != null){
            getActivity().unregisterReceiver(statusReceiver);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is created once and reused; detach it from its old parent first.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_myfragment, container, false);
            ButterKnife.bind(this, rootView);
            tvBalance = (TextView) rootView.findViewById(R.id.tv_my_account_balance);
            tvBankStatus = (TextView) rootView.findViewById(R.id.tv_loan_bank_card_status);
            // This runs after tvBankStatus is assigned, because refreshBankStatus does nothing
            // while that field is null.
            refreshBankStatus();
            layoutBank.setOnClickListener(this);
            layoutInfo.setOnClickListener(this);
            layoutRecord.setOnClickListener(this);
            layoutRepayment.setOnClickListener(this);
            layoutSetting.setOnClickListener(this);
            btnOut.setOnClickListener(this);
            // Registration happens only on first inflation, so each fragment instance has one
            // receiver.
            registerStatusReceiver();
        }
        return rootView;
    }

    private void registerStatusReceiver() {
        statusReceiver=new BankStatusReceiver(this);
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("ACTION_BANK_STATUS");
        getActivity().registerReceiver(statusReceiver,intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bank status and balance are refreshed on every onResume call, and setUserVisibleHint also queries the
        // balance.
        refreshBankStatus();
        queryBalance();
    }

    private void queryBalance() {
        // Each call sends a new request. Because the presenter was built with this fragment as its
        // callback, the reply arrives in onResult.
        presenter.execute(RequestApi.queryAmt(getActivity()));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // tvBankStatus doubles as a check that the view exists. Before onCreateView, a visible
            // hint sends no query, and onResume covers the first load.
            if (tvBankStatus != null) {
                queryBalance();
            }
        }
    }

    /**
     * Does nothing until tvBankStatus exists. BankStatusReceiver calls it on this fragment when the
     * bank card status changes.
     */
    final void refreshBankStatus(){
        if (tvBankStatus != null) {
            AccountInfoBean data = ((AppContext) getActivity().getApplication()).getAccountInfo();
            if (data != null) {
                cbFlag = data.getCbFlag();
            }
            // Only the flag value "1" counts as bound. Any other value, including null, shows the
            // other text.
            if (!TextUtils.isEmpty(cbFlag) && cbFlag.equals("1")) {
                tvBankStatus.setText("\u5df2\u7ed1\u5b9a");
            } else {
                tvBankStatus.setText("\u672a\u7ed1\u5b9a");
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement PageChangeListener; attaching to any other context throws a
        // RuntimeException.
        if (context instanceof PageChangeListener) {
            listener = (PageChangeListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnMyFragmentInteractionListener");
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
        // This clears the seven bound fields, while rootView and the two hand-found TextViews
        // remain.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_logout_m:
                Intent intent=new Intent();
                intent.setClass(getActivity(), WithdrawActivity.class);
                // amount is whatever the last successful queryAmt stored, or null if no reply has
                // arrived yet.
                intent.putExtra("money",amount);
                startActivity(intent);
                break;
            case R.id.layout_loan_bank_m:
                // Bank cards open only when account info exists and its real-name flag is "1".
                // Both other paths show the same toast.
                AccountInfoBean data = ((AppContext) getActivity().getApplication()).getAccountInfo();
                if (data != null) {
                    String flag = data.getRealnameFlg();
                    if (!TextUtils.isEmpty(flag) && flag.equals("1")) {
                        intent = new Intent();
                        intent.setClass(getActivity(), MyBankCardsActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(getActivity(), "\u8bf7\u5148\u5b8c\u5584\u4e2a\u4eba\u8d44\u6599");
                    }
                } else {
                    ToastUtils.showShortToast(getActivity(), "\u8bf7\u5148\u5b8c\u5584\u4e2a\u4eba\u8d44\u6599");
                }
                break;
            case R.id.layout_loan_info_f:
                intent = new Intent();
                intent.setClass(getActivity(), CommitSelfInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_loan_repayment:
                intent = new Intent();
                intent.setClass(getActivity(), RepaymentActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_loan_record:
                intent = new Intent();
                intent.setClass(getActivity(), TransactionRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_loan_setting:
                intent = new Intent();
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(RequestTask task) {
        switch (task.url){
            case "queryAmt":
                // Errors are ignored here, so the balance shown stays at its last value.
                if (!task.hasError){
                    // A successful reply carries its body in task.result, and this case casts it
                    // to ResponseQueryAmtBean.
                    ResponseQueryAmtBean response=(ResponseQueryAmtBean)task.result;
                    if (response != null){
                        amount=response.getAmt();
                        // amount is stored even when it is empty, but the text changes only for a
                        // non-empty value and an existing tvBalance.
                        if (!TextUtils.isEmpty(amount) && tvBalance != null){
                            tvBalance.setText(amount);
                        }
                    }
                }
                break;
        }
    }
}
