/*
 * Each method makes one system lookup for the app's own package and returns a fixed fallback
 * instead of throwing. The two version getters share one package lookup, and the background check
 * scans the running process list for the package name.
 */
package com.prinerel.spending.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Reads facts about the installed app and its process.
 */
public class AppInfoUtils {

    private AppInfoUtils() {
    }

    /**
     * The installed versionCode, or 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The installed versionName, or null when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 request the basic PackageInfo, which already carries versionCode and
            // versionName. The exception is caught and logged, and becomes the null that both
            // getters map to their fallback.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The name of the device's first account, or null when there is none or reading accounts is
     * not permitted.
     */
    public static String getUserAccount(Context context) {
        try {
            // Which account comes first depends on the order AccountManager returns; no account
            // type is filtered.
            Account[] accounts = AccountManager.get(context).getAccounts();
            if (accounts != null && accounts.length > 0) {
                return accounts[0].name;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True unless this app's main process (named after the package) is listed with foreground
     * importance. A process missing from the list counts as background.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (packageName.equals(process.processName)) {
                // Only an exact name match counts, so a separate process such as package:remote is
                // skipped. Any importance other than IMPORTANCE_FOREGROUND, including
                // IMPORTANCE_VISIBLE, is reported as background.
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }
}
