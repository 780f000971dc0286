/*
 * Fills a RecyclerView with the activity's choices array, one item_str row per string. Each row's
 * click handling is set up in ChoiceViewHolder.
 */
package com.prinerel.spending.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prinerel.spending.R;

class ChoiceAdapter extends RecyclerView.Adapter {

    final SingleChoiceActivity activity;

    ChoiceAdapter(SingleChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChoiceViewHolder(this, LayoutInflater.from(activity).inflate(R.layout.item_str, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof check guards the cast. Every holder this adapter creates is a
        // ChoiceViewHolder.
        if (holder instanceof ChoiceViewHolder) {
            ((ChoiceViewHolder) holder).nameText.setText(activity.choices[position]);
        }
    }

    @Override
    public int getItemCount() {
        // The count is read from the activity's array on each call, so rows follow whatever array
        // choices holds at that moment.
        return activity.choices.length;
    }
}
