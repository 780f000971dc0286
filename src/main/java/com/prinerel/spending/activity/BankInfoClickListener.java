/*
 * Handles a tap on a bank row: it hands that bank entry back to the calling screen as the
 * RESULT_OK result, then closes the list.
 */
package com.prinerel.spending.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class BankInfoClickListener implements View.OnClickListener {
    final BankInfoHolder holder;
    final BankInfoAdapter adapter;

    BankInfoClickListener(BankInfoHolder holder, BankInfoAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int index = holder.getAdapterPosition();
        // getAdapterPosition returns -1 (NO_POSITION) while the row has no place in the list, for
        // instance during removal, and such taps are ignored.
        if (index > -1) {
            Intent result = new Intent();
            // The "position" extra carries the bank item, not an index.
            result.putExtra("position", holder.adapter.activity.bankList.get(index));
            holder.adapter.activity.setResult(Activity.RESULT_OK, result);
            holder.adapter.activity.finish();
        }
    }
}
