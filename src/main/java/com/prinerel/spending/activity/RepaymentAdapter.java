/*
 * Shows RepaymentActivity's loans as rows with start and end dates, loan amount, outstanding
 * amount and status text. A repay link appears only for loans that meet the status and balance
 * test. The link's click goes to a LoanItemClickListener built with this adapter and the row's
 * position at bind time.
 */
package com.prinerel.spending.activity;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.spending.R;
import com.prinerel.spending.entity.constant.LoanStatus;
import com.prinerel.spending.entity.response.LoanInfoBean;

class RepaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	final RepaymentActivity activity;

	RepaymentAdapter(RepaymentActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new LoanViewHolder(this, LayoutInflater.from(activity)
				.inflate(R.layout.item_loan_info, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof LoanViewHolder) {

			LoanInfoBean loan = activity.loans.get(position);

			String startDate = loan.getLoanStart();
			String endDate = loan.getLoanEnd();
			// Amounts are shown by concatenating the float, so 1000f appears as 1000.0, with no
			// rounding or currency format.
			float loanAmount = loan.getLoanAmount();
			float outstanding = loan.getOutstandingAmount();
			String status = loan.getStatus();

			// Empty or null dates are cleared explicitly because a recycled holder would otherwise
			// keep the previous loan's text.
			if (!TextUtils.isEmpty(startDate)) {
				((LoanViewHolder) holder).startDateText.setText(startDate);
			} else {
				((LoanViewHolder) holder).startDateText.setText("");
			}
			if (!TextUtils.isEmpty(endDate)) {
				((LoanViewHolder) holder).endDateText.setText(endDate);
			} else {
				((LoanViewHolder) holder).endDateText.setText("");
			}
			((LoanViewHolder) holder).loanAmountText.setText(loanAmount + "");
			((LoanViewHolder) holder).outstandingText.setText(outstanding + "");
			// The status code is shown through LoanStatus.getStatus; an empty or null status hides
			// repayLink.
			if (!TextUtils.isEmpty(status)) {
				((LoanViewHolder) holder).statusText.setText(LoanStatus
						.getStatus(status));
				// The link shows only for status S5 or S6 with a balance above zero: S5 with 120.5
				// shows it, S5 with 0 hides it. Every path sets visibility, for the same recycling
				// reason.
				if (outstanding > 0.0f && (status.equals("S5")
						|| status.equals("S6"))) {
					((LoanViewHolder) holder).repayLink.setVisibility(View.VISIBLE);
					((LoanViewHolder) holder).repayLink.setOnClickListener(new LoanItemClickListener(RepaymentAdapter.this, position));
				} else {
					((LoanViewHolder) holder).repayLink.setVisibility(View.GONE);
				}
			}else {
				((LoanViewHolder) holder).repayLink.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getItemCount() {
		return activity.loans.size();
	}
}
