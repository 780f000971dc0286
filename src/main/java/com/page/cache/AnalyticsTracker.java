package com.page.cache;

import analytics.util.Logger;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records page and lifecycle events in the order they arrive, and logs each one.
 */
public class AnalyticsTracker {

    private final List<String> events = new ArrayList<String>();

    public void onPageStart(String pageName) {
        record("start:" + pageName);
    }

    public void onPageEnd(String pageName) {
        record("end:" + pageName);
    }

    /**
     * Records "resume:" plus the context's simple class name; a null context is only logged.
     */
    public void onResume(Context context) {
        if (context == null) {
            Logger.d("onResume called with null context");
            return;
        }
        record("resume:" + context.getClass().getSimpleName());
    }

    /**
     * Records "pause:" plus the context's simple class name; a null context is only logged.
     */
    public void onPause(Context context) {
        if (context == null) {
            Logger.d("onPause called with null context");
            return;
        }
        record("pause:" + context.getClass().getSimpleName());
    }

    /**
     * A read-only snapshot of the events so far, oldest first.
     */
    public List<String> getEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<String>(events));
        }
    }

    private void record(String event) {
        synchronized (events) {
            events.add(event);
        }
        Logger.d(event);
    }
}
