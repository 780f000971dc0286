package com.prinerel.spending.wheel.widget.views;

/**
 * Told when the current item of a wheel changes.
 */
public interface OnWheelChangedListener {
    /**
     * Called after the current item of wheel moved from oldValue to newValue.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
