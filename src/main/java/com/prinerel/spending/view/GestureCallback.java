package com.prinerel.spending.view;

/**
 * Receives the result of a gesture drawn on a GestureLockView.
 */
public interface GestureCallback {
    /**
     * In verify mode: the gesture equals the stored password.
     */
    void onVerifySuccess();

    /**
     * In verify mode: the gesture differs from the stored password.
     */
    void onVerifyFail();

    /**
     * Outside verify mode: the gesture drawn, as the dot numbers in order, for example "1235".
     */
    void onGestureInput(String password);
}
