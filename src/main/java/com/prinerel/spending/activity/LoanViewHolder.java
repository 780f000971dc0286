package com.prinerel.spending.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinerel.spending.R;

/**
 * Holds the six text views of one repayment row. Each id must exist in the row layout, otherwise
 * findViewById leaves that field null.
 */
class LoanViewHolder extends RecyclerView.ViewHolder {
    final RepaymentAdapter owner;
    TextView amountText;
    TextView dateText;
    TextView statusText;
    TextView repayText;
    TextView nameText;
    TextView periodText;


    public LoanViewHolder(RepaymentAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        amountText = (TextView) itemView.findViewById(R.id.txt_amount);
        dateText = (TextView) itemView.findViewById(R.id.txt_date);
        statusText = (TextView) itemView.findViewById(R.id.txt_loan_status);
        repayText = (TextView) itemView.findViewById(R.id.txt_repay);
        nameText = (TextView) itemView.findViewById(R.id.txt_code);
        periodText = (TextView) itemView.findViewById(R.id.txt_period);
    }
}
