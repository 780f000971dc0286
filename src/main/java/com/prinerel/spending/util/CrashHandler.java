/*
 * Records every uncaught exception of the process, then lets the earlier default handler finish
 * the crash. initialize installs the one shared instance as the JVM default handler and remembers
 * the handler it replaces. Until initialize has run, nothing is written to the file. On a crash,
 * uncaughtException first appends a timestamped report through writeLog, then forwards the same
 * thread and throwable to the remembered handler.
 */
package com.prinerel.spending.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends uncaught exceptions to "crash.log" in the app's files dir, then passes them on to the
 * handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final String LOG_NAME = "crash.log";

    /**
     * The private constructor keeps this the only instance, which is what lets the identity check
     * in initialize detect a second install.
     */
    private static final CrashHandler instance = new CrashHandler();

    private Context context;
    /**
     * Null when no default handler existed at install time; uncaughtException then prints the
     * trace to standard error itself.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Installs this handler as the default one. Calling it again only updates the context, so the
     * handler never chains to itself.
     */
    public synchronized void initialize(Context context) {
        // The application context is kept so that an Activity passed in is not held for the life
        // of the process.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previousHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            writeLog(thread, ex);
        } catch (Throwable t) {
            // Logging must never stop the exception from reaching the previous handler.
            Log.e(TAG, "could not record crash", t);
        }
        // Read once into a local so the null check and the call see the same value.
        Thread.UncaughtExceptionHandler previous = previousHandler;
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        } else {
            System.err.print("Exception in thread \"" + (thread == null ? "" : thread.getName()) + "\" ");
            if (ex != null) {
                ex.printStackTrace();
            }
        }
    }

    private void writeLog(Thread thread, Throwable ex) throws IOException {
        Log.e(TAG, "uncaught exception", ex);
        Context ctx = context;
        // If initialize never ran (context null) or there is no files directory, only the logcat
        // line above is written.
        if (ctx == null || ctx.getFilesDir() == null) {
            return;
        }
        File file = new File(ctx.getFilesDir(), LOG_NAME);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // Opened in append mode, so reports from earlier crashes stay in the file. A failure to
        // open throws up to uncaughtException, which catches it and still forwards the crash.
        PrintWriter writer = new PrintWriter(new FileWriter(file, true));
        try {
            writer.println("==== " + time + " thread: " + (thread == null ? "" : thread.getName()) + " ====");
            if (ex != null) {
                ex.printStackTrace(writer);
            }
            writer.println();
        } finally {
            writer.close();
        }
    }
}
