/*
 * Lists the JPEG file names in a folder and decodes an image file into a Bitmap. The default
 * folder, imageDirPath, is built once from the external storage root when the class loads.
 */
package com.prinerel.spending.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Access to the pictures the liveness check leaves on external storage.
 */
public class LocalImageUtils {

    /** Folder of the liveness pictures, ending with "/" so file names can be appended. */
    public static String imageDirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/com.prinerel.spending/liveness/";

    private LocalImageUtils() {
    }

    /**
     * Names (not paths) of the .jpg files in dir, sorted by name; null when dir does not exist.
     */
    public static List<String> listJpgFiles(String dir) {
        if (dir == null) {
            return null;
        }
        File folder = new File(dir);
        if (!folder.isDirectory()) {
            return null;
        }
        List<String> names = new ArrayList<String>();
        // listFiles can return null on an I/O error even for a directory; the result is then an
        // empty list, not null.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // The suffix check ignores case, so photo.JPG counts too; subfolders and .jpeg
                // files are left out.
                if (file.isFile() && file.getName().toLowerCase(Locale.US).endsWith(".jpg")) {
                    names.add(file.getName());
                }
            }
        }
        // Sorted as plain strings, so img10.jpg comes before img2.jpg.
        Collections.sort(names);
        return names;
    }

    /**
     * Decodes the file, or null when it is missing or not an image.
     */
    public static Bitmap loadBitmap(String path) {
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
