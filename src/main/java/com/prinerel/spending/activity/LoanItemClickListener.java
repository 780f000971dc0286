/*
 * Opens RepaymentDetailActivity for the loan at a fixed index in the activity's loans list. It
 * passes the loan's projNo and outstanding amount, and the result returns to the activity with
 * request code 192.
 */
package com.prinerel.spending.activity;

import android.content.Intent;
import android.view.View;

class LoanItemClickListener implements View.OnClickListener {
    final RepaymentAdapter owner;
    /**
     * The index is captured when the listener is built. If the list changes before a tap, the
     * listener reads whatever loan then sits at that index.
     */
    final int position;

    LoanItemClickListener(RepaymentAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, RepaymentDetailActivity.class);
        intent.putExtra("projNo", owner.activity.loans.get(position).getProjNo());
        intent.putExtra("repayamount",owner.activity.loans.get(position).getOutstandingAmount());
        owner.activity.startActivityForResult(intent,192);
    }
}
