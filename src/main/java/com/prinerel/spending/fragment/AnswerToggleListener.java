/*
 * Expands or collapses one answer when its question header is clicked. It flips the answer layout
 * between visible and gone and swaps the arrow icon to match.
 */
package com.prinerel.spending.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.prinerel.spending.R;

class AnswerToggleListener implements View.OnClickListener {
    final QAAdapter adapter;
    final RecyclerView.ViewHolder holder;

    AnswerToggleListener(QAAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag holds the answer layout, which QAAdapter sets on every bind. A
        // view without that tag would fail this cast.
        LinearLayout layout = (LinearLayout) v.getTag();
        if (layout.getVisibility() == View.VISIBLE) {
            ((QAViewHolder) holder).arrowView.setImageResource(R.drawable.arrow_right);
            layout.setVisibility(View.GONE);
        } else {
            ((QAViewHolder) holder).arrowView.setImageResource(R.drawable.arrow_down);
            layout.setVisibility(View.VISIBLE);
        }
    }
}
