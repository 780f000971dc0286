/*
 * Compresses a bitmap to JPEG bytes in memory and encodes them as a single-line Base64 string.
 * bitmapToBase64 feeds bytesToBase64, which also works on raw bytes.
 */
package com.prinerel.spending.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns images into Base64 text for upload.
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * JPEG at quality 80, Base64 without line breaks; null for a null bitmap.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparency is not kept. Closing a ByteArrayOutputStream
        // has no effect, so it is left open.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return bytesToBase64(out.toByteArray());
    }

    /**
     * Base64 without line breaks; null for null input.
     */
    public static String bytesToBase64(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
