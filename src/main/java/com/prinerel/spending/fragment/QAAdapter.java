/*
 * Feeds a RecyclerView from the question-and-answer list held by its PagerFragment. It reads
 * fragment.questions directly for both the count and each item, so it shows whatever that list
 * holds at bind time. Each bound row shows its question and answer and gets a click handler that
 * toggles the answer.
 */
package com.prinerel.spending.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prinerel.spending.R;
import com.prinerel.spending.entity.response.QABean;

class QAAdapter extends RecyclerView.Adapter {
    final PagerFragment fragment;

    QAAdapter(PagerFragment fragment) {
        this.fragment = fragment;
    }

    // Creates the view holder for one question item.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QAViewHolder(this, LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_qa_bean, parent, false));
    }

    // Binds the question at the given position.
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates QAViewHolder, so this check passes for every row
        // this adapter makes.
        if (holder instanceof QAViewHolder) {
            QABean qa = fragment.questions.get(position);
            String question = qa.getQuestion();
            String answer = qa.getAnswer();

            ((QAViewHolder) holder).questionView.setText(question);
            ((QAViewHolder) holder).answerView.setText(answer);
            ((QAViewHolder) holder).headerView.setTag(((QAViewHolder) holder).answerLayout);

            ((QAViewHolder) holder).headerView.setOnClickListener(new AnswerToggleListener(this, holder));
        }
    }

    // Number of questions.
    @Override
    public int getItemCount() {
        return fragment.questions.size();
    }
}
