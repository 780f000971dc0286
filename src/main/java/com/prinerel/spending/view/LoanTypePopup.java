/*
 * Shows a list of items on a WheelView at the bottom of the screen and returns the centred one on
 * confirm. onCreate inflates the layout and builds an ArrayWheelAdapter over the items with the
 * first row enlarged. It also adds a listener that resizes the row texts whenever the wheel's
 * current item changes. onClick reads the wheel's current index to pick the item, then closes the
 * dialog.
 */
package com.prinerel.spending.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.prinerel.spending.R;
import com.prinerel.spending.adapter.ArrayWheelAdapter;
import com.prinerel.spending.wheel.widget.views.OnWheelChangedListener;
import com.prinerel.spending.wheel.widget.views.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with a wheel of items and confirm/cancel. Confirm hands the picked item, as
 * String.valueOf, and the target TextView to the ItemSelectedListener; both buttons close it.
 */
public class LoanTypePopup<T> extends Dialog implements View.OnClickListener {
    /** Text sizes (sp) of the picked row and of the others. */
    private static final int SELECTED_TEXT_SIZE = 24;
    private static final int NORMAL_TEXT_SIZE = 14;

    private final List<T> items;
    private final TextView target;
    /**
     * May stay null; confirm then just closes the dialog.
     */
    private ItemSelectedListener itemSelectedListener;
    private WheelView wheel;
    private ArrayWheelAdapter<T> adapter;

    public LoanTypePopup(Context context, List<T> items, TextView target) {
        super(context, R.style.CityPickerDialogStyle);
        this.items = items;
        this.target = target;
    }

    public void setItemSelectedListener(ItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_loan_type);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full screen width and only as tall as the content, anchored to the bottom edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        wheel = (WheelView) findViewById(R.id.loan_type_wheel);
        // Index 0 matches the wheel's starting item, so the first row is built at the selected
        // size.
        adapter = new ArrayWheelAdapter<T>(getContext(), items, 0, SELECTED_TEXT_SIZE, NORMAL_TEXT_SIZE);
        // Five rows in view, so the wheel is five rows tall.
        wheel.setVisibleItems(5);
        wheel.setViewAdapter(adapter);
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Rows are built in index order, so a row's position in getItemViews is its index.
                ArrayList<View> views = adapter.getItemViews();
                for (int i = 0; i < views.size(); i++) {
                    ((TextView) views.get(i)).setTextSize(i == newValue ? SELECTED_TEXT_SIZE : NORMAL_TEXT_SIZE);
                }
            }
        });
        findViewById(R.id.buttonConfirm).setOnClickListener(this);
        findViewById(R.id.buttonCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonConfirm && itemSelectedListener != null) {
            // An empty list gives an empty string instead of indexing into it. Otherwise
            // getCurrentItem is in range, because setViewAdapter clamps it to the row count.
            String value = items.isEmpty() ? "" : String.valueOf(items.get(wheel.getCurrentItem()));
            itemSelectedListener.onItemSelected(value, target);
        }
        // Runs for any click, with or without a listener, so both buttons close the dialog.
        dismiss();
    }
}
