/*
 * Wraps two private SharedPreferences files: one for general flags, strings, the saved version
 * code and the push token, and one for values stored through getDbString and saveDbString. Each
 * call fetches the file from the context anew. Every write goes through apply, so it returns at
 * once and the disk write happens in the background, while later reads in the process already see
 * the new value.
 */
package com.prinerel.spending.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences access. Plain settings live in "spending_prefs"; the encrypted login pair
 * lives apart in "spending_db".
 */
public class PrefsUtils {

    private static final String PREFS_NAME = "spending_prefs";
    private static final String DB_PREFS_NAME = "spending_db";

    private static final String KEY_VERSION_CODE = "VERSION_CODE";
    private static final String KEY_PUSH_TOKEN = "PUSH_TOKEN";

    /** Key under which the encrypted "mobile-password" pair is saved with saveDbString. */
    public static final String encryptKey = "ENCRYPT_USER_INFO";

    /** AES key material for the stored pair; callers use its first 16 characters. */
    public static final String secretKey = "pr7sqmvgGz7yp1cpP6vDIK";

    private PrefsUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences dbPrefs(Context context) {
        return context.getSharedPreferences(DB_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored flag, false when absent.
     */
    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The stored text, "" when absent.
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Text from the "spending_db" file, null when absent.
     */
    public static String getDbString(Context context, String key) {
        // Unlike getString, the default here is null, so callers can tell a missing entry from an
        // empty one.
        return dbPrefs(context).getString(key, null);
    }

    public static void saveDbString(Context context, String key, String value) {
        dbPrefs(context).edit().putString(key, value).apply();
    }

    /**
     * The versionCode saved at the last launch of a new version, 0 before the first one.
     */
    public static int getVersionCode(Context context) {
        return prefs(context).getInt(KEY_VERSION_CODE, 0);
    }

    /**
     * Saves the installed versionCode, so the next launch of the same version skips the splash.
     */
    public static void saveVersionCode(Context context) {
        // Reads the installed value from AppInfoUtils rather than taking it as a parameter, so it
        // records the running build.
        prefs(context).edit().putInt(KEY_VERSION_CODE, AppInfoUtils.getVersionCode(context)).apply();
    }

    public static void savePushToken(Context context, String token) {
        // Overwrites any earlier token; a null token removes the key, as
        // SharedPreferences.Editor.putString does with null.
        prefs(context).edit().putString(KEY_PUSH_TOKEN, token).apply();
    }
}
