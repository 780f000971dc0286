/*
 * Inflates the home layout, makes the help row open HelpAndQuestionActivity and fills the credit
 * views from the account info held by AppContext. onCreateView finds the views before calling
 * showCredit. showCredit returns early while the views or the data are missing, so it can be
 * called again once the info has loaded.
 */
package com.prinerel.spending.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinerel.spending.R;
import com.prinerel.spending.activity.HelpAndQuestionActivity;
import com.prinerel.spending.application.AppContext;
import com.prinerel.spending.entity.response.AccountInfoBean;
import com.prinerel.spending.entity.response.CreditLimit;
import com.prinerel.spending.view.CustomMoneyProgressView;

/**
 * Home page: the credit line and the available amount, and the entry to service and FAQ.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    CustomMoneyProgressView progressView;
    TextView tvCreditLimit;

    public static HomeFragment newInstance(String param1, String param2) {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        progressView = (CustomMoneyProgressView) rootView.findViewById(R.id.progress_view);
        tvCreditLimit = (TextView) rootView.findViewById(R.id.tv_credit_limit);
        rootView.findViewById(R.id.layout_help_question).setOnClickListener(this);
        // Must follow the findViewById calls, because showCredit treats a non-null progressView as
        // the sign that both views exist.
        showCredit();
        return rootView;
    }

    /**
     * Shows the credit line of the loaded account info; does nothing before it or the view exists.
     */
    public void showCredit() {
        AccountInfoBean data = ((AppContext) getActivity().getApplication()).getAccountInfo();
        if (progressView == null || data == null || data.getCreditLimit() == null) {
            return;
        }
        CreditLimit limit = data.getCreditLimit();
        if (!TextUtils.isEmpty(limit.getCreditLimit()) && !TextUtils.isEmpty(limit.getCreditEnable())) {
            tvCreditLimit.setText(limit.getCreditLimit());
            // The credit line is cut to a whole number for the progress view, so "1500.80" draws
            // as 1500 while the label keeps the full text. A non-numeric string makes parseFloat
            // throw NumberFormatException.
            progressView.setProgressData((int) Float.parseFloat(limit.getCreditLimit()),
                    Float.parseFloat(limit.getCreditEnable()));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the help row registers this listener, so the clicked view is not checked.
        startActivity(new Intent(getActivity(), HelpAndQuestionActivity.class));
    }
}
