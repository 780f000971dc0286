/*
 * Base class for the app tests: it starts one backend per test class and resets the app's static
 * singletons before each test. It also gives helpers that pump the main looper until a condition
 * holds, post JSON requests as the app does, and register or sign in a user. The order is
 * startBackend, then resetApp, then the test, then stopQueue. Tests can reach the backend directly
 * through call, or through the UI, and check what is stored.
 */
package com.prinerel.spending;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prinerel.spending.application.AppContext;
import com.prinerel.spending.db.DatabaseHelper;
import com.prinerel.spending.encrypt.EncryptUtil;
import com.prinerel.spending.location.LocationManager;
import com.prinerel.spending.util.ClickUtil;
import com.prinerel.spending.util.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.function.BooleanSupplier;

/**
 * Runs the app in Robolectric against the backend stand-in on 127.0.0.1, with the app's
 * process-wide singletons reset between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Shared by every test in the class, so lastCode reads the SMS codes that the tests' own
     * actions caused.
     */
    protected static BackendServer backend;
    protected AppContext app;

    /**
     * Runs once per test class, before any instance exists, so the backend is up before resetApp
     * and the first request.
     */
    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start();
    }

    @Before
    public void resetApp() {
        // Robolectric creates a new Application for each test, so app always refers to this test's
        // instance.
        app = (AppContext) RuntimeEnvironment.getApplication();
        // Clears these static instances so they are rebuilt for the new Application instead of
        // keeping state from the last test.
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(LocationManager.class, "instance", null);
        // Empties these three static collections in ClickUtil, so timing state from an earlier
        // test cannot change whether a click in this test is handled.
        for (String stamp : new String[] {"lastBackPress", "lastFastClick", "lastFastDoubleClick"}) {
            ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getStaticField(ClickUtil.class, stamp), "clear");
        }
    }

    @After
    public void stopQueue() {
        // Stops the app's request queue, so pending requests from this test cannot deliver replies
        // during the next one.
        app.getRequestQueue().stop();
    }

    /** Runs the main looper, where the app's HTTP replies arrive, until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is about ten seconds of wall-clock time. Each pass runs all due main-looper
        // work, checks the condition, then sleeps 10 ms so background HTTP threads can post their
        // replies.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The timeout is checked after the condition, so a condition that becomes true on the
            // last pass still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        // Passes only once the newest toast equals the text; an earlier toast with the same text
        // also counts, so callers reset ShadowToast when the same message could repeat.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static String newMobile() {
        // Gives "139" plus eight zero-padded digits, always 11 digits; for example, a draw of 42
        // gives 13900000042. Each test gets a number that is almost surely unused on the shared
        // backend.
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** One call to the backend, posted as the app posts it; returns the reply. */
    protected static JsonObject call(String token, String method, JsonObject params) {
        // Adds the method and token to the caller's object before sending. An empty token is used
        // for calls made before login.
        params.addProperty("req_method", method);
        params.addProperty("req_token", token);
        try {
            // Posts the JSON body to the fixed local endpoint and parses the whole reply as one
            // object. Any I/O or parse error fails the test as an AssertionError.
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18080/app/api").openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.toString().getBytes(StandardCharsets.UTF_8));
            }
            return new Gson().fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the arguments as key, value, key, value; an odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    protected static JsonObject fields(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }

    /**
     * The bean goes under req_data, and the extra pairs become top-level request fields such as
     * req_code_type.
     */
    protected static JsonObject data(JsonObject bean, String... pairs) {
        JsonObject o = fields(pairs);
        o.add("req_data", bean);
        return o;
    }

    /** A registered user with a session: mobile, password and token. */
    protected static class User {
        public String mobile;
        public String password;
        public String token;
    }

    /** Registers a user through the backend, reading the SMS code as the user would, and logs in. */
    protected static User registerUser(String password) {
        User user = new User();
        user.mobile = newMobile();
        user.password = password;
        // Requests an SMS code with code type 1, so that lastCode has a code for this number
        // before register runs.
        call("", "sendRegisterSmsCode", data(fields("mobile", user.mobile), "req_code_type", "1"));
        call("", "register", data(fields("mobile", user.mobile, "password", password, "captcha", backend.lastCode(user.mobile))));
        JsonObject login = call("", "checkIn", fields("req_mobile", user.mobile, "req_password", password));
        // The session token is at data.token in the checkIn reply.
        user.token = login.getAsJsonObject("data").get("token").getAsString();
        return user;
    }

    /** Puts the app in the state a login leaves it in (see LoginActivity). */
    protected User signedIn() {
        // Uses a real backend session, then writes the token, user id, saved mobile and the
        // encrypted mobile-password pair in the format AccessTest checks after a real login.
        User user = registerUser("pass1234");
        app.setToken(user.token);
        app.setUserId(user.mobile);
        PrefsUtils.putString(app, "USER_MOBILE", user.mobile);
        PrefsUtils.saveDbString(app, PrefsUtils.encryptKey,
                EncryptUtil.encrypt(user.mobile + "-" + user.password, PrefsUtils.secretKey.substring(0, 16)));
        return user;
    }

    /** The activity's visible texts, in layout order. */
    protected static String visibleTexts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        // The trim removes only the trailing space, so a non-empty result ends with "|".
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not visible is skipped along with all its children, even if they are
        // visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews give their text; other views give their content description, which is how the
        // toolbar's up button shows as Navigate up.
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (text != null && text.length() > 0) {
            out.append(text).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
