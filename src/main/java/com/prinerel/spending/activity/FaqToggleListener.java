/*
 * Expands or collapses one FAQ answer. The clicked view's tag holds the answer container, whose
 * visibility flips, and the holder's arrow switches between the down and up images.
 */
package com.prinerel.spending.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.prinerel.spending.R;

class FaqToggleListener implements View.OnClickListener {
	final HelpCenterAdapter adapter;
	final RecyclerView.ViewHolder holder;

	FaqToggleListener(HelpCenterAdapter adapter, RecyclerView.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// HelpCenterAdapter sets this tag on every bind; a view whose tag is not a LinearLayout
		// would fail here.
		LinearLayout currentLayout = (LinearLayout) v.getTag();
		if (currentLayout.getVisibility() == View.VISIBLE) {
			((FaqViewHolder) holder).arrowIcon.setImageResource(R.drawable.down_arrow);
			currentLayout.setVisibility(View.GONE);
		} else {
			((FaqViewHolder) holder).arrowIcon.setImageResource(R.drawable.up_arrow);
			currentLayout.setVisibility(View.VISIBLE);
		}
	}
}
