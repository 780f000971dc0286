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

			LoanInfoBean jInfo = activity.loans.get(position);

			// The start date goes into amountText and the end date into dateText, as the view
			// names stand.
			String date = jInfo.getLoanStart();
			String repayDate = jInfo.getLoanEnd();
			// Amounts use float's default toString, so 1500.0f is shown as "1500.0".
			float payed = jInfo.getLoanAmount();
			float repay = jInfo.getOutstandingAmount();
			String currentRepay = jInfo.getStatus();

			if (!TextUtils.isEmpty(date)) {
				((LoanViewHolder) holder).amountText.setText(date);
			} else {
				((LoanViewHolder) holder).amountText.setText("");
			}
			if (!TextUtils.isEmpty(repayDate)) {
				((LoanViewHolder) holder).dateText.setText(repayDate);
			} else {
				((LoanViewHolder) holder).dateText.setText("");
			}
			((LoanViewHolder) holder).statusText.setText(payed + "");
			((LoanViewHolder) holder).repayText.setText(repay + "");
			// The status code is shown through LoanStatus.getStatus; an empty or null status hides
			// periodText.
			if (!TextUtils.isEmpty(currentRepay)) {
				((LoanViewHolder) holder).nameText.setText(LoanStatus
						.getStatus(currentRepay));
				// The listener is given the position at bind time.
				if (repay > 0.0f && (currentRepay.equals("S5")
						|| currentRepay.equals("S6"))) {
					((LoanViewHolder) holder).periodText.setVisibility(View.VISIBLE);
					((LoanViewHolder) holder).periodText.setOnClickListener(new LoanItemClickListener(RepaymentAdapter.this, position));
				} else {
					((LoanViewHolder) holder).periodText.setVisibility(View.GONE);
				}
			}else {
				((LoanViewHolder) holder).periodText.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getItemCount() {
		return activity.loans.size();
	}
}
