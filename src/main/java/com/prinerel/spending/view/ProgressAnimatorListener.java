/*
 * Sets the gauge's shown number to the exact target when the sweep animation ends, replacing the
 * rounded value computed from the last frame's angle. Start, cancel and repeat do nothing, so a
 * cancelled run keeps its last frame's number.
 */
package com.prinerel.spending.view;

import android.animation.Animator;

class ProgressAnimatorListener implements Animator.AnimatorListener {
    final CustomMoneyProgressView progressView;

    ProgressAnimatorListener(CustomMoneyProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        progressView.displayValue = progressView.targetValue;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
