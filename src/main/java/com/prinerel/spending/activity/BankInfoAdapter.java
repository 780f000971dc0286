/*
 * Feeds BankInfoListActivity's bankList into a RecyclerView. Each row is inflated from
 * item_bank_type into a BankInfoHolder and shows the entry's toString text. Clicks are wired in
 * the holder.
 */
package com.prinerel.spending.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prinerel.spending.R;

class BankInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	final BankInfoListActivity activity;

	BankInfoAdapter(BankInfoListActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new BankInfoHolder(this, LayoutInflater.from(activity).inflate(R.layout.item_bank_type, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof BankInfoHolder) {
			((BankInfoHolder) holder).nameText.setText(activity.bankList.get(position).toString());
		}
	}

	/**
	 * The count is read from the activity's list each time, so the adapter must be notified after
	 * bankList changes before the rows show the change.
	 */
	@Override
	public int getItemCount() {
		return activity.bankList.size();
	}
}
