/*
 * Exercises app pieces that have no screen of their own, driving each through its public entry
 * points and checking the side effects Robolectric records. Page tracking is read back from the
 * log lines under the Analytics tag. Crash handling is checked through the file it writes under
 * the app's files directory and through the handler it passes exceptions on to. Location is
 * checked through the callback calls and through the singleton being replaced after destroy. The
 * crash test swaps the process-wide default handler, so a finally block restores the captured
 * previous handler and re-initialises the crash handler, leaving later tests with the same chain.
 */
package com.prinerel.spending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.amap.api.location.AMapLocation;
import com.page.cache.PageTracker;
import com.prinerel.spending.activity.LoginActivity;
import com.prinerel.spending.location.LocationCallback;
import com.prinerel.spending.location.LocationManager;
import com.prinerel.spending.util.CrashHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The parts without a screen: page tracking, the crash handler and location.
 */
public class PlumbingTest extends AppTestBase {

    @Test
    public void screenResumeAndPauseAreTracked() {
        // The log is cleared first so the assertion below sees only this test's Analytics lines,
        // in the order they were written.
        ShadowLog.clear();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // Setup alone yields the start and resume lines; pausing afterwards adds the end and pause
        // lines.
        login.pause();
        // Nameless pages and a missing context are only logged.
        PageTracker.pageStart("");
        PageTracker.pageEnd(null);
        PageTracker.onResume(null);
        PageTracker.onPause(null);
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            logged.add(item.msg);
        }
        // Order matters: each lifecycle step logs the base-class page name, then the concrete
        // activity. After those come one line per empty or null call below, in the order the calls
        // were made.
        assertEquals(Arrays.asList("start:BaseActivity", "resume:LoginActivity", "end:BaseActivity", "pause:LoginActivity",
                "pageName is null or empty", "pageName is null or empty",
                "unexpected null context in onResume", "onPause called with null context"), logged);
    }

    @Test
    public void uncaughtExceptionIsLoggedThenPassedOn() throws Exception {
        CrashHandler handler = CrashHandler.getInstance();
        // Holds only if the crash handler was already installed as the process default before this
        // test ran.
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        // The chained handler is read before it is replaced, so the finally block can put the
        // original chain back.
        Thread.UncaughtExceptionHandler previous = ReflectionHelpers.getField(handler, "previousHandler");
        List<Throwable> passedOn = new ArrayList<>();
        // Installing a recording default and then re-initialising makes the crash handler capture
        // the recorder as the handler it passes exceptions on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        handler.initialize(app);
        try {
            Thread thread = new Thread(() -> {
                throw new IllegalStateException("boom in worker");
            }, "worker");
            thread.start();
            // join returns only after the worker has died, so its uncaught exception has gone
            // through both handlers before the assertions run.
            thread.join();
        } finally {
            // Restoring the old default and re-initialising again reinstates the crash handler
            // with its original predecessor.
            Thread.setDefaultUncaughtExceptionHandler(previous);
            handler.initialize(app);
        }
        assertEquals("boom in worker", passedOn.get(0).getMessage());
        // The crash file is read as UTF-8 and must name the thread and the exception class with
        // its message.
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "crash.log").toPath()), "UTF-8");
        assertTrue(log, log.contains("thread: worker") && log.contains("IllegalStateException: boom in worker"));
    }

    @Test
    public void fixesReachTheCallbackByCode() {
        List<String> calls = new ArrayList<>();
        LocationManager manager = LocationManager.getInstance(app);
        manager.setCallback(new LocationCallback() {
            public void onLocationSuccess(AMapLocation location) {
                calls.add("success " + location.getErrorCode());
            }

            public void onLocationError(AMapLocation location) {
                calls.add("error " + location.getErrorCode());
            }
        });
        // Code 0 reaches the success method and 12 the error method, while 4 reaches neither. The
        // null fix below is also dropped, so exactly two calls are expected.
        for (int code : new int[] {0, 12, 4}) {
            AMapLocation fix = new AMapLocation("");
            fix.setErrorCode(code);
            manager.onLocationChanged(fix);
        }
        manager.onLocationChanged(null);
        assertEquals(Arrays.asList("success 0", "error 12"), calls);

        // After destroy, getInstance builds a new manager with its own client instead of returning
        // the released one.
        manager.destroy();
        LocationManager next = LocationManager.getInstance(app);
        assertNotSame(manager, next);
        assertNotSame(manager.client, next.client);
    }
}
