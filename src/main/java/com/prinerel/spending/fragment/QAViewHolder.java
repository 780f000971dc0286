/*
 * Holds one question row's views, looked up once by id when the row is inflated so each bind can
 * reuse them. The header receives the click, and the answer layout is what gets shown or hidden.
 * The arrow image shows which of those two states the row is in.
 */
package com.prinerel.spending.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerel.spending.R;

class QAViewHolder extends RecyclerView.ViewHolder {
    TextView questionView;
    LinearLayout answerLayout;
    TextView answerView;
    ImageView arrowView;
    RelativeLayout headerView;
    final QAAdapter adapter;

    public QAViewHolder(QAAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        questionView = (TextView) itemView.findViewById(R.id.tv_question);
        answerLayout = (LinearLayout) itemView.findViewById(R.id.ll_answer);
        answerView = (TextView) itemView.findViewById(R.id.tv_answer);
        arrowView = (ImageView) itemView.findViewById(R.id.iv_arrow);
        headerView = (RelativeLayout) itemView.findViewById(R.id.rl_question);
    }
}
