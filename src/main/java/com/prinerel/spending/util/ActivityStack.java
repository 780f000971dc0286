/*
 * Holds one process-wide list of activities behind an eagerly created singleton. add and remove
 * are synchronized on that instance, so calls from different threads do not interleave on the
 * list.
 */
package com.prinerel.spending.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of the app's live activities: each adds itself when created and removes itself when destroyed.
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();

    /**
     * Holds strong references, so an activity stays in the list and reachable until removeActivity
     * is called for it.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    /**
     * Adds an activity once; null and already tracked activities are ignored.
     */
    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
    }
}
