/*
 * Wraps android.util.Log so callers pass only a message; every entry goes out at debug level under
 * one fixed tag.
 */
package analytics.util;

import android.util.Log;

/**
 * Debug logging under the "Analytics" tag.
 */
public class Logger {

    private static final String TAG = "Analytics";

    private Logger() {
    }

    public static void d(String msg) {
        // Log rejects a null message, so null is logged as the text "null".
        Log.d(TAG, String.valueOf(msg));
    }
}
