/*
 * Static facade that forwards page-start, page-end, pause and resume events to a single shared
 * AnalyticsTracker. Page events with a null or empty name are logged and dropped. onResume drops a
 * null context the same way, while onPause passes its context through unchecked.
 */
package com.page.cache;

import analytics.util.Logger;

import android.content.Context;
import android.text.TextUtils;

public class PageTracker {

    private static final AnalyticsTracker tracker = new AnalyticsTracker();

    public static void pageStart(String   pageName){

        if (!TextUtils.isEmpty(pageName)){
            tracker.onPageStart(pageName);
        }else Logger.d("pageName is null or empty");

    }

    public static void pageEnd(String pageName){

        if (!TextUtils.isEmpty(pageName)){
            tracker.onPageEnd(pageName);
           }else Logger.d("pageName is null or empty");
    }
    public static void onPause(Context context){

           tracker.onPause(context);
       }

    public static void onResume(Context context){
        if (context == null) {
            Logger.d("unexpected null context in onResume");
            return;
        }
           tracker.onResume(context);
    }
}
