/*
 * Callback through which a picker reports the chosen text together with the TextView it should
 * fill.
 */
package com.prinerel.spending.view;

import android.widget.TextView;

/**
 * Receives the value picked in a LoanTypePopup and the TextView the popup was opened for.
 */
public interface ItemSelectedListener {
    void onItemSelected(String value, TextView target);
}
