/*
 * Holds two shared SimpleDateFormat instances fixed to the US locale, so their digits are ASCII
 * whatever the device language. A day formats as eight digits and a timestamp as fourteen.
 */
package com.prinerel.spending.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shared date layouts. SimpleDateFormat is not thread-safe, so use these from the main thread.
 */
public class DateFormats {

    /** Day layout; ID-card validity dates are compared as strings in this form. */
    public static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

    /** Second-precision timestamp used for request times. */
    public static final SimpleDateFormat fullTimestampFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    private DateFormats() {
    }
}
