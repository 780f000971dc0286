/*
 * Turns a tap on a choice row into the chooser's result. The row's index goes back as the
 * "position" extra with RESULT_OK, and the activity finishes.
 */
package com.prinerel.spending.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ChoiceItemClickListener implements View.OnClickListener {
    final ChoiceViewHolder holder;
    final ChoiceAdapter adapter;

    ChoiceItemClickListener(ChoiceViewHolder holder, ChoiceAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        // getAdapterPosition returns -1 when the holder has no current adapter position, and such
        // taps are ignored.
        int position = holder.getAdapterPosition();
        if(position > -1){
            Intent intent = new Intent();
            intent.putExtra("position",position);
            holder.adapter.activity.setResult(Activity.RESULT_OK, intent);
            holder.adapter.activity.finish();
        }

    }
}
