/*
 * Shows a toast for a short or long time through one shared helper that does nothing without a
 * context. Toast needs a thread with a Looper, normally the main thread.
 */
package com.prinerel.spending.util;

import android.content.Context;
import android.widget.Toast;

/**
 * One-line toasts. A null context shows nothing.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void showShortToast(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String message, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, duration).show();
    }
}
