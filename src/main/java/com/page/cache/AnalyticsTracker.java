/*
 * Turns page and lifecycle callbacks into one-line debug entries through Logger, each prefixed
 * with its event kind so the log reads as a timeline. The four methods share no state and may be
 * called in any order. A null page name is logged as the text null.
 */
package com.page.cache;

import analytics.util.Logger;

import android.content.Context;

/**
 * Logs page and lifecycle events in the order they arrive.
 */
public class AnalyticsTracker {

    public void onPageStart(String pageName) {
        Logger.d("start:" + pageName);
    }

    public void onPageEnd(String pageName) {
        Logger.d("end:" + pageName);
    }

    /**
     * Logs "resume:" plus the context's simple class name, or that the context was null.
     */
    public void onResume(Context context) {
        if (context == null) {
            Logger.d("onResume called with null context");
            return;
        }
        Logger.d("resume:" + context.getClass().getSimpleName());
    }

    /**
     * Logs "pause:" plus the context's simple class name, or that the context was null.
     */
    public void onPause(Context context) {
        if (context == null) {
            Logger.d("onPause called with null context");
            return;
        }
        Logger.d("pause:" + context.getClass().getSimpleName());
    }
}
