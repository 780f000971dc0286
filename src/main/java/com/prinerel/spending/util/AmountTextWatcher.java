/*
 * Rewrites the watched EditText after each edit. afterTextChanged passes the new text through
 * normalize and, only when the result differs, writes it back and moves the cursor to the end.
 */
package com.prinerel.spending.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a money field tidy: at most two decimals (extra digits are dropped), a leading "."
 * becomes "0." and superfluous leading zeros are removed, so "00" becomes "0" and "05" becomes
 * "5".
 */
public class AmountTextWatcher implements TextWatcher {

    private final EditText editText;

    public AmountTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String fixed = normalize(text);
        if (!fixed.equals(text)) {
            // setText calls this watcher again, which then finds nothing left to change.
            editText.setText(fixed);
            editText.setSelection(fixed.length());
        }
    }

    private static String normalize(String text) {
        String result = text;
        int dot = result.indexOf('.');
        // Decimals are cut before anything else and nothing is rounded: "12.345" becomes "12.34"
        // and "0.999" becomes "0.99".
        if (dot >= 0 && result.length() - dot - 1 > 2) {
            result = result.substring(0, dot + 3);
        }
        if (result.startsWith(".")) {
            result = "0" + result;
        }
        // Drop leading zeros while another digit follows, keeping a single 0 before the dot.
        int zeros = 0;
        // Stops before the last character and at any zero followed by a non-digit. So "007.5"
        // becomes "7.5", "0.5" stays as it is and an empty string stays empty.
        while (zeros < result.length() - 1 && result.charAt(zeros) == '0'
                && Character.isDigit(result.charAt(zeros + 1))) {
            zeros++;
        }
        return result.substring(zeros);
    }
}
