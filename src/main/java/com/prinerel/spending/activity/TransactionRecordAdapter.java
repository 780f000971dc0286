/*
 * Draws each transaction record as a row showing the date, a label from CustTransType for the type
 * code, and the signed amount. Rows are read live from the activity's records list, so the
 * activity must call notifyDataSetChanged after changing it.
 */
package com.prinerel.spending.activity;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prinerel.spending.R;
import com.prinerel.spending.entity.constant.CustTransType;
import com.prinerel.spending.entity.response.CustTransInfo;

class TransactionRecordAdapter extends RecyclerView.Adapter {
    final TransactionRecordActivity activity;

    TransactionRecordAdapter(TransactionRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(this, LayoutInflater.from(activity).inflate(R.layout.item_transaction_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // position indexes records directly, and getItemCount keeps it in range.
            CustTransInfo record = activity.records.get(position);
            String date = record.getTransDate();
            // The double is concatenated into the text with Java's default formatting, so an
            // amount of 100 with type BW shows as "+100.0".
            double amount = record.getTransAmount();
            String type = record.getTransType();

            // A null or empty date is set to blank text so that a recycled row never keeps its
            // previous date.
            if (!TextUtils.isEmpty(date)) {
                ((ItemViewHolder) holder).primaryText.setText(date);
            } else {
                ((ItemViewHolder) holder).primaryText.setText("");
            }
            ((ItemViewHolder) holder).tertiaryText.setText(CustTransType.getType(type));

            // The sign comes from the type code: "BW" gets "+", while "RB", "RA" and "BR" get "-".
            // Any other type leaves the amount text empty.
            if ("BW".equals(type)){
                ((ItemViewHolder) holder).secondaryText.setText("+" + amount);
            } else if ("RB".equals(type)){
                ((ItemViewHolder) holder).secondaryText.setText("-" + amount);
            } else if ("RA".equals(type)){
                ((ItemViewHolder) holder).secondaryText.setText("-" + amount);
            } else if ("BR".equals(type)){
                ((ItemViewHolder) holder).secondaryText.setText("-" + amount);
            } else {
                ((ItemViewHolder) holder).secondaryText.setText("");
            }
        }

    }

    @Override
    public int getItemCount() {
        // Read live on each call, so the row count follows records as soon as the adapter is
        // notified.
        return activity.records.size();
    }
}
