package com.prinerel.spending.wheel.widget.views;

/**
 * Told when the user starts scrolling a wheel and when it has settled on an item.
 */
public interface OnWheelScrollListener {
    /**
     * Called when a drag of the wheel begins.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Called once the wheel has stopped on an item after a drag or fling.
     */
    void onScrollingFinished(WheelView wheel);
}
