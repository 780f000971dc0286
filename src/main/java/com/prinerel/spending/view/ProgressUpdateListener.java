/*
 * Turns each animation frame's angle into the gauge's sweep and its shown amount.
 */
package com.prinerel.spending.view;

import android.animation.ValueAnimator;

import com.prinerel.spending.util.ClickUtil;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CustomMoneyProgressView progressView;

    ProgressUpdateListener(CustomMoneyProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        progressView.sweepAngle = (float) animation.getAnimatedValue();
        // The amount is the angle's share of the 240-degree arc times maxValue, passed through
        // ClickUtil.formatDecimal with 2 and parsed back to a float. For example, 60 degrees with
        // maxValue 6000 gives 1500.
        progressView.displayValue = Float.parseFloat(ClickUtil.formatDecimal(progressView.maxValue * progressView.sweepAngle / 240f, 2));
    }
}
