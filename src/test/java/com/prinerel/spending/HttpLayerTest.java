/*
 * Drives requests built by RequestApi through an HttpRequestManager and checks what reaches its
 * result listener: the task's hasError and result, the loading dialog, the latest toast and any
 * screen started afterwards. The listener is done::add, so every finished task lands in the shared
 * done list, and run() waits for it, checks there is exactly one and removes it. answer() swaps
 * the application's request queue for one whose network returns a fixed body or throws, so replies
 * the backend never sends can be tried. openScreen runs before each test and rebuilds both the
 * screen and the manager.
 */
package com.prinerel.spending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.toolbox.NoCache;
import com.prinerel.spending.activity.LoadingActivity;
import com.prinerel.spending.activity.LoginActivity;
import com.prinerel.spending.entity.response.ResponseLogin;
import com.prinerel.spending.http.HttpRequestManager;
import com.prinerel.spending.http.RequestApi;
import com.prinerel.spending.http.RequestTask;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * HttpRequestManager, GsonRequest, the listeners and ResponseHandler, from a screen's request to
 * its onResult.
 */
public class HttpLayerTest extends AppTestBase {

    /**
     * Tasks handed back by the manager; run() removes each one, so the next call starts from an
     * empty list and the size check stays meaningful.
     */
    private final List<RequestTask> done = new ArrayList<>();
    private LoginActivity screen;
    private HttpRequestManager manager;

    @Before
    public void openScreen() {
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The listener only records the task, so the test sees completion without depending on
        // anything the screen does with it.
        manager = new HttpRequestManager(screen, done::add);
    }

    /** Runs the task and returns it once it has reached onResult, checking it got there once. */
    private RequestTask run(RequestTask task) {
        manager.execute(task);
        // Polls until the listener has fired; idling the main looper afterwards runs whatever is
        // still queued there, so toasts and started screens are in place before the checks.
        waitFor(() -> !done.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // A task delivered twice would leave two entries and fail here.
        assertEquals(1, done.size());
        return done.remove(0);
    }

    /** Every request gets this body (null: the request fails) instead of the backend's reply. */
    private void answer(String body) {
        // The old queue is stopped before it is replaced, so nothing it holds is dispatched
        // alongside the new one.
        app.getRequestQueue().stop();
        // NoCache keeps every request on the network lambda below; with a null body it throws
        // ServerError, which Volley delivers as a failed request, otherwise it returns the body's
        // bytes as the response.
        app.requestQueue = new RequestQueue(new NoCache(), request -> {
            if (body == null) {
                throw new ServerError();
            }
            // The last argument sets one network thread, so requests are handled one at a time.
            return new NetworkResponse(body.getBytes());
        }, 1);
        app.requestQueue.start();
    }

    private RequestTask checkIn(String mobile, String password) {
        return RequestApi.checkIn(mobile, password, screen, null, true, mobile);
    }

    @Test
    public void loginReplyIsParsedUnderTheDialog() {
        // The password holds a quote, an equals sign and angle brackets, so a successful login
        // shows they reach the backend intact.
        User user = registerUser("pa\"ss=<1234>");
        manager.execute(checkIn(user.mobile, user.password));
        // The dialog is already showing right after execute, before any reply, and is dismissed by
        // the time the task is delivered.
        assertTrue(manager.getLoadingDialog().isShowing());
        waitFor(() -> !done.isEmpty());
        assertFalse(manager.getLoadingDialog().isShowing());
        RequestTask task = done.remove(0);
        assertFalse(task.hasError);
        assertFalse(((ResponseLogin) task.result).getToken().isEmpty());

        // A manager built on the application, not a screen, sends as well.
        manager = new HttpRequestManager(app, done::add);
        assertFalse(run(checkIn(user.mobile, user.password)).hasError);
    }

    @Test
    public void statusesOfTheBackend() {
        // Another status: its message.
        RequestTask task = run(checkIn(newMobile(), "wrong"));
        assertTrue(task.hasError);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // "000" without a responseType: no result, no error.
        task = run(RequestApi.sendRegisterSmsCode(newMobile(), "1", screen));
        assertFalse(task.hasError);
        assertNull(task.result);

        // "040" (no session): back to LoadingActivity and this screen closes.
        task = run(RequestApi.getAccountInfo(screen));
        assertTrue(task.hasError);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        Intent next = nextStarted();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP is checked as a bit, so other flags set on the intent do not
        // matter.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void repliesOtherThanTheBackends() {
        // Here data is a JSON string holding the object rather than the object itself, and it is
        // still parsed into a ResponseLogin with token t1.
        answer("{\"status\":\"000\",\"data\":\"{\\\"token\\\":\\\"t1\\\",\\\"userId\\\":\\\"u1\\\"}\"}");
        RequestTask task = run(checkIn("13900000000", "x"));
        assertFalse(task.hasError);
        assertEquals("t1", ((ResponseLogin) task.result).getToken());

        // A data array cannot become a ResponseLogin, so the task fails with the data error
        // message.
        answer("{\"status\":\"000\",\"data\":[1]}");
        assertTrue(run(checkIn("13900000000", "x")).hasError);
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());

        // An empty body and a failed request both give the fallback message.
        answer("");
        assertTrue(run(checkIn("13900000000", "x")).hasError);
        assertEquals("系统繁忙，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Cleared so the second check cannot pass on the toast left by the empty body.
        ShadowToast.reset();
        answer(null);
        assertTrue(run(checkIn("13900000000", "x")).hasError);
        assertEquals("系统繁忙，请稍后重试", ShadowToast.getTextOfLatestToast());
        // The dialog is dismissed on failure as well as on success.
        assertFalse(manager.getLoadingDialog().isShowing());
    }

    @Test
    public void offlineGivesTheNetworkError() {
        // With no active network the request is never sent: the task fails and getLoadingDialog
        // stays null, so the dialog was never created.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RequestTask task = run(checkIn("13900000000", "x"));
        assertTrue(task.hasError);
        assertNull(manager.getLoadingDialog());
        assertEquals(app.getString(R.string.neterror), ShadowToast.getTextOfLatestToast());
    }
}
