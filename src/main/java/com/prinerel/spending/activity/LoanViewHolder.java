/*
 * Caches the six text views of one loan row so that binding does not repeat findViewById.
 */
package com.prinerel.spending.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinerel.spending.R;

class LoanViewHolder extends RecyclerView.ViewHolder {
    final RepaymentAdapter owner;
    TextView startDateText;
    TextView endDateText;
    TextView loanAmountText;
    TextView outstandingText;
    TextView statusText;
    TextView repayLink;


    public LoanViewHolder(RepaymentAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        // Each field is bound to the id shown, not to the id its name suggests. For example,
        // startDateText holds txt_amount and statusText holds txt_code. Code that fills the row
        // must follow these pairings.
        startDateText = (TextView) itemView.findViewById(R.id.txt_amount);
        endDateText = (TextView) itemView.findViewById(R.id.txt_date);
        loanAmountText = (TextView) itemView.findViewById(R.id.txt_loan_status);
        outstandingText = (TextView) itemView.findViewById(R.id.txt_repay);
        statusText = (TextView) itemView.findViewById(R.id.txt_code);
        repayLink = (TextView) itemView.findViewById(R.id.txt_period);
    }
}
