/*
 * Caches one choice row's text view and attaches a click listener once per holder. That listener
 * reads the row's index at tap time, so recycled holders report the index they are currently bound
 * to.
 */
package com.prinerel.spending.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinerel.spending.R;

class ChoiceViewHolder extends RecyclerView.ViewHolder {
    final ChoiceAdapter adapter;
    TextView nameText;


    public ChoiceViewHolder(ChoiceAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameText = (TextView) itemView.findViewById(R.id.txt_name);
        itemView.setOnClickListener(new ChoiceItemClickListener(this, adapter));
    }

}
