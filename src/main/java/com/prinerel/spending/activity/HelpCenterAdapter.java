/*
 * Lists HelpCenterActivity's qaList as FAQ rows. Each bind puts the question and answer into a
 * FaqViewHolder and gives the header a new FaqToggleListener. The listener finds the answer
 * container through the header's tag.
 */
package com.prinerel.spending.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prinerel.spending.R;
import com.prinerel.spending.entity.response.QABean;

class HelpCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final HelpCenterActivity activity;

    HelpCenterAdapter(HelpCenterActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FaqViewHolder(this, LayoutInflater.from(activity).inflate(R.layout.item_faq_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only FaqViewHolder rows are bound, the only type onCreateViewHolder makes. The tag must
        // be set here before any click reaches FaqToggleListener.
        if (holder instanceof FaqViewHolder) {
            QABean bean = activity.qaList.get(position);

            String question = bean.getQuestion();

            String answer = bean.getAnswer();

            ((FaqViewHolder) holder).titleText.setText(question);
            ((FaqViewHolder) holder).answerText.setText(answer);
            ((FaqViewHolder) holder).toggleLayout.setTag(((FaqViewHolder) holder).answerContainer);
            ((FaqViewHolder) holder).toggleLayout.setOnClickListener(new FaqToggleListener(HelpCenterAdapter.this, holder));
        }
    }

    @Override
    public int getItemCount() {
        return activity.qaList.size();
    }
}
