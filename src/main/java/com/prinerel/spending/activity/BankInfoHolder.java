/*
 * Bank list row holder that finds its name TextView once and attaches one click listener per
 * holder.
 */
package com.prinerel.spending.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinerel.spending.R;

class BankInfoHolder extends RecyclerView.ViewHolder {

    TextView nameText;

    final BankInfoAdapter adapter;

    public BankInfoHolder(BankInfoAdapter pAdapter, View itemView) {
        super(itemView);
        adapter = pAdapter;
        nameText = (TextView) itemView.findViewById(R.id.name);
        // The listener asks the holder for its position at click time, so a holder reused for
        // another row needs no new listener.
        itemView.setOnClickListener(new BankInfoClickListener(BankInfoHolder.this, adapter));
    }

}
