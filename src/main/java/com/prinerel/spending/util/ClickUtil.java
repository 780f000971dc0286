/*
 * Groups static helpers used across screens. Three Stamp objects hold the uptime of the last back
 * press and of the last taps seen by the two tap guards, so their results depend on earlier calls.
 * handleBack alternates between arming and exiting, and each guard call both checks and restarts
 * its window. The gesture lookups read one UserEntity row keyed by mobile through the given
 * UserDao.
 */
package com.prinerel.spending.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import com.prinerel.spending.activity.LoadingActivity;
import com.prinerel.spending.db.UserDao;
import com.prinerel.spending.db.UserEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens: exiting, repeated-tap guards, input checks and gesture
 * lookups.
 */
public class ClickUtil {

    /** Taps closer together than this count as a repeat. */
    private static final long FAST_CLICK_INTERVAL = 500;

    /** A second back press within this time exits the app. */
    private static final long EXIT_INTERVAL = 2000;

    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    private static final Pattern ID_CARD_PATTERN = Pattern.compile("^\\d{17}[0-9X]$");

    /**
     * One weight per position 0-16; checkIdCard multiplies each digit by its weight and adds them
     * up.
     */
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * Indexed by the weighted sum mod 11: remainder 0 gives '1', 1 gives '0' and 2 gives 'X'.
     */
    private static final String ID_CARD_CHECK_CHARS = "10X98765432";

    /**
     * One Stamp per guard, so the back-press hint and the two tap guards keep separate times.
     */
    private static final Stamp lastBackPress = new Stamp();
    private static final Stamp lastFastClick = new Stamp();
    private static final Stamp lastFastDoubleClick = new Stamp();

    private ClickUtil() {
    }

    /**
     * Brings LoadingActivity back to the top with the "exit" extra. Every activity above it is
     * cleared and its onNewIntent finishes it and ends the process. Nothing is finished here, since
     * LoadingActivity must still be alive to receive the intent.
     */
    public static void exitApp(Activity activity) {
        Intent intent = new Intent(activity, LoadingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("exit", true);
        activity.startActivity(intent);
    }

    /**
     * The first back press shows a hint; a second one within two seconds exits the app.
     */
    public static void handleBack(Activity activity) {
        if (lastBackPress.within(EXIT_INTERVAL)) {
            // Cleared so that a further press starts over with the hint instead of exiting again.
            lastBackPress.clear();
            exitApp(activity);
        } else {
            lastBackPress.mark();
            ToastUtils.showShortToast(activity, "再按一次退出程序");
        }
    }

    /**
     * Rounds half-up to exactly scale decimals, e.g. formatDecimal(1.005f, 2) gives "1.01" and
     * formatDecimal(3f, 2) gives "3.00".
     */
    public static String formatDecimal(float value, int scale) {
        // NaN and infinities have no BigDecimal form, so they come back as "NaN", "Infinity" or
        // "-Infinity".
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return String.valueOf(value);
        }
        // Float.toString gives the shortest decimal form, so 1.005f rounds as 1.005 and not as its
        // binary approximation.
        return new BigDecimal(Float.toString(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The gesture stored for this mobile, or null when there is no row.
     */
    public static String getGesture(UserDao userDao, String mobile) {
        // A null dao or an empty mobile returns null without a query.
        if (userDao == null || TextUtils.isEmpty(mobile)) {
            return null;
        }
        UserEntity user = userDao.queryById(mobile);
        return user == null ? null : user.getGesturePwd();
    }

    public static boolean hasGesturePassword(UserDao userDao, String mobile) {
        // False when there is no row or the gesture is null or empty. Unlike isGestureEnabled, it
        // does not check the status flag.
        return !TextUtils.isEmpty(getGesture(userDao, mobile));
    }

    /**
     * True when the mobile has a row whose status is on and which holds a gesture.
     */
    public static boolean isGestureEnabled(UserDao userDao, String mobile) {
        if (userDao == null || TextUtils.isEmpty(mobile)) {
            return false;
        }
        UserEntity user = userDao.queryById(mobile);
        return user != null && user.isStatus() && !TextUtils.isEmpty(user.getGesturePwd());
    }

    /**
     * True when called again within 500 ms of the previous call.
     */
    public static boolean isFastClick() {
        // Every call restarts the window, so taps at 0, 400 and 800 ms make the last two fast; the
        // very first call is never fast.
        return lastFastClick.checkAndMark(FAST_CLICK_INTERVAL);
    }

    /**
     * Same as isFastClick but with its own timestamp, so the two guards do not affect each other.
     */
    public static boolean isFastDoubleClick() {
        return lastFastDoubleClick.checkAndMark(FAST_CLICK_INTERVAL);
    }

    /**
     * Eleven digits starting with 13 to 19.
     */
    public static boolean isMobileNumber(String mobile) {
        return mobile != null && MOBILE_PATTERN.matcher(mobile).matches();
    }

    /**
     * Checks an 18-character resident ID: 17 digits, a real birth date at positions 7-14 and the
     * ISO 7064 MOD 11-2 check character (a lowercase x is accepted). Shows a toast when invalid.
     */
    public static boolean isValidIdCard(String id, Context context) {
        boolean valid = checkIdCard(id);
        if (!valid) {
            ToastUtils.showShortToast(context, "身份证号码格式不正确");
        }
        return valid;
    }

    private static boolean checkIdCard(String id) {
        if (id == null) {
            return false;
        }
        // trim drops surrounding spaces, and toUpperCase with Locale.US turns a final x into X
        // without locale-specific case rules.
        String card = id.trim().toUpperCase(Locale.US);
        if (!ID_CARD_PATTERN.matcher(card).matches()) {
            return false;
        }
        // The substring end 14 is exclusive, so the eight characters at zero-based indexes 6 to 13
        // are read.
        if (!isBirthDate(card.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The pattern guarantees the first 17 characters are digits, so charAt minus '0'
            // always gives 0 to 9.
            sum += (card.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        return card.charAt(17) == ID_CARD_CHECK_CHARS.charAt(sum % 11);
    }

    /**
     * A real calendar date in yyyyMMdd that is not after today.
     */
    private static boolean isBirthDate(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing rejects impossible dates, such as month 13 or day 30 in February,
        // instead of rolling them into a later month.
        format.setLenient(false);
        try {
            Date date = format.parse(text);
            // A birth date of today passes; only a later one fails.
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, and a network that is still connecting is not connected;
        // both count as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * The uptime of the last event, if any.
     */
    private static final class Stamp {
        private boolean set;
        private long upTime;

        /**
         * Before the first mark, set is false, so nothing counts as within any interval.
         * uptimeMillis does not advance in deep sleep.
         */
        synchronized boolean within(long interval) {
            long delta = SystemClock.uptimeMillis() - upTime;
            return set && delta >= 0 && delta < interval;
        }

        synchronized void mark() {
            set = true;
            upTime = SystemClock.uptimeMillis();
        }

        /**
         * Only set is reset; the old upTime is ignored until the next mark.
         */
        synchronized void clear() {
            set = false;
        }

        synchronized boolean checkAndMark(long interval) {
            // The check runs before the mark, so the answer compares against the previous event.
            // Both steps run under one lock, so two threads cannot both read the same old time.
            boolean fast = within(interval);
            mark();
            return fast;
        }
    }
}
