/*
 * Holds the views of one FAQ row, found once per holder: the title, the answer text inside a
 * collapsible container, the arrow icon and the header layout. HelpCenterAdapter fills these views
 * and makes the header clickable.
 */
package com.prinerel.spending.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerel.spending.R;

class FaqViewHolder extends RecyclerView.ViewHolder {

    TextView titleText;
    /**
     * FaqToggleListener flips this container's visibility, and it is stored as toggleLayout's tag.
     */
    LinearLayout answerContainer;
    TextView answerText;
    ImageView arrowIcon;
    RelativeLayout toggleLayout;

    final HelpCenterAdapter adapter;

    public FaqViewHolder(HelpCenterAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleText = (TextView) itemView.findViewById(R.id.item_faq_title);
        answerContainer = (LinearLayout) itemView.findViewById(R.id.item_faq_allanswer);
        answerText = (TextView) itemView.findViewById(R.id.item_faq_answer);
        arrowIcon = (ImageView) itemView.findViewById(R.id.item_faq_rightIcon);
        toggleLayout = (RelativeLayout) itemView.findViewById(R.id.item_faq_layout);
    }
}
