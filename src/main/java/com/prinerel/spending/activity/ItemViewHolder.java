/*
 * Holds the three TextViews of one transaction record row for TransactionRecordAdapter. They are
 * looked up once when the holder is created, and the creating adapter is kept alongside them.
 */
package com.prinerel.spending.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinerel.spending.R;

class ItemViewHolder extends RecyclerView.ViewHolder {

	TextView primaryText;
	TextView secondaryText;
	TextView tertiaryText;
	final TransactionRecordAdapter adapter;

	public ItemViewHolder(TransactionRecordAdapter pAdapter, View itemView) {
		super(itemView);
		adapter = pAdapter;
		primaryText = (TextView) itemView.findViewById(R.id.primary_text);
		secondaryText = (TextView) itemView.findViewById(R.id.secondary_text);
		tertiaryText = (TextView) itemView.findViewById(R.id.tertiary_text);

	}

}
