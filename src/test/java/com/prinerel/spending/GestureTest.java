/*
 * Tests the gesture lock screens by sending touch events over the pad's dot views. On the edit
 * screen, a gesture is saved only after a second matching drawing of four or more dots; a mismatch
 * keeps the first drawing, and reset starts over. On the verify screen, the right gesture either
 * logs in again with the saved mobile and password or just closes the lock. Each wrong drawing
 * counts down, and the fifth deletes the gesture. The lock also appears after the app returns from
 * the background.
 */
package com.prinerel.spending;

import static com.prinerel.spending.LaunchAndGuideTest.assertNext;
import static com.prinerel.spending.LaunchAndGuideTest.storeGesture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinerel.spending.activity.AboutActivity;
import com.prinerel.spending.activity.GestureEditActivity;
import com.prinerel.spending.activity.GestureVerifyActivity;
import com.prinerel.spending.activity.LoadingActivity;
import com.prinerel.spending.activity.LoginActivity;
import com.prinerel.spending.activity.MainActivity;
import com.prinerel.spending.db.UserDao;
import com.prinerel.spending.encrypt.EncryptUtil;
import com.prinerel.spending.http.RequestApi;
import com.prinerel.spending.util.ClickUtil;
import com.prinerel.spending.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

/**
 * Setting the gesture (GestureEditActivity) and unlocking with it (GestureVerifyActivity).
 */
public class GestureTest extends AppTestBase {

    /** Drags a finger over the centres of the dots (1 to 9) on the screen's gesture pad. */
    private static void draw(Activity activity, int... dots) {
        // The container's child 0 takes the touches, and child 1 holds the nine dots in order. Dot
        // n is child n - 1.
        ViewGroup container = activity.findViewById(R.id.gesture_container);
        View pad = container.getChildAt(0);
        ViewGroup lock = (ViewGroup) container.getChildAt(1);
        float x = 0;
        float y = 0;
        for (int i = 0; i < dots.length; i++) {
            View dot = lock.getChildAt(dots[i] - 1);
            // The touch point is the dot's centre in the dot's parent coordinates, so the lock and
            // the pad must share an origin.
            x = (dot.getLeft() + dot.getRight()) / 2f;
            y = (dot.getTop() + dot.getBottom()) / 2f;
            // Event times 0, 1, 2… keep the stream ordered: the first event is DOWN and the rest
            // are MOVE.
            pad.dispatchTouchEvent(MotionEvent.obtain(0, i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger lifts at the last dot's centre, one tick after the last move, which ends the
        // drawing.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, dots.length, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String tip(Activity activity) {
        return ((TextView) activity.findViewById(R.id.text_tip)).getText().toString();
    }

    private static void pass(long ms) {
        // Runs the main looper's delayed tasks for ms milliseconds. The tests use 1300 to let a
        // wrong drawing clear itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String gesture(String mobile) {
        // The stored gesture for this mobile, or null when none is stored.
        return ClickUtil.getGesture(new UserDao(app), mobile);
    }

    private static GestureVerifyActivity unlock() {
        return Robolectric.buildActivity(GestureVerifyActivity.class).setup().get();
    }

    @Test
    public void drawingTheSameGestureTwiceSavesItAndOpensMain() {
        User user = signedIn();
        // With isLogin set, a saved gesture goes on to LoadingActivity.
        Intent start = new Intent(app, GestureEditActivity.class).putExtra("isLogin", true);
        GestureEditActivity edit = Robolectric.buildActivity(GestureEditActivity.class, start).setup().get();
        draw(edit, 1, 2, 3, 6);
        assertEquals("请再输一遍", tip(edit));
        draw(edit, 1, 2, 3, 6);
        // The gesture is stored as the dot numbers in drawing order.
        assertEquals("1236", gesture(user.mobile));
        Intent next = nextStarted();
        assertNext(next, LoadingActivity.class);
        // The toMain extra and CLEAR_TOP send the user to the main screen over the existing stack.
        assertTrue(next.getBooleanExtra("toMain", false));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void gestureSetupRefusesShortAndMismatchedDrawingsAndCanStartOver() {
        User user = signedIn();
        GestureEditActivity edit = Robolectric.buildActivity(GestureEditActivity.class).setup().get();
        // Three dots are refused and the next valid drawing is still the first.
        draw(edit, 1, 2, 3);
        assertEquals("最少链接4个点, 请重新输入", tip(edit));
        // After the refused drawing, this one counts as the first and is accepted.
        draw(edit, 7, 5, 3, 6);
        assertEquals("请再输一遍", tip(edit));
        // A mismatch keeps the first drawing as the one to match.
        draw(edit, 1, 5, 9, 8);
        assertEquals("与上一次绘制不一致，请重新绘制", tip(edit));
        // Nothing is stored until two drawings match.
        assertNull(gesture(user.mobile));
        // Lets the mismatch message's delayed clear run before reset is pressed.
        pass(1300);
        // Starting over makes the next drawing a first one again.
        edit.findViewById(R.id.text_reset).performClick();
        assertEquals(app.getString(R.string.gesture_draw_first), tip(edit));
        draw(edit, 1, 5, 9, 8);
        assertEquals("请再输一遍", tip(edit));
        draw(edit, 1, 5, 9, 8);
        // The pair drawn after reset is stored, not the earlier 7536.
        assertEquals("1598", gesture(user.mobile));
    }

    @Test
    public void storedGestureLogsInAgainWithTheSavedPairAndOpensMain() {
        User user = signedIn();
        storeGesture(app, user.mobile, "14789");
        // A fresh start: neither the token nor the mobile is known yet.
        app.setToken("");
        app.setUserId("");
        GestureVerifyActivity verify = unlock();
        // The right gesture starts a login with the saved pair. The login returns asynchronously,
        // so the test waits for the screen to finish.
        draw(verify, 1, 4, 7, 8, 9);
        waitFor(verify::isFinishing);
        assertNext(nextStarted(), MainActivity.class);
        // A new token was issued by that login.
        assertNotEquals("", app.getToken());
        // The login also restored the mobile that later requests send.
        assertEquals(user.mobile, RequestApi.getAccountInfo(verify).getParams().get("req_mobile"));
    }

    @Test
    public void wrongGesturesCountDownFromFiveAndTheLastDeletesTheGesture() {
        User user = signedIn();
        storeGesture(app, user.mobile, "1235");
        GestureVerifyActivity verify = unlock();
        // Four wrong drawings show 4 down to 1 tries left. The fifth deletes the gesture.
        for (int left = 4; left >= 1; left--) {
            draw(verify, 1, 2, 3, 6);
            assertEquals("密码错误,还可再试" + left + "次", tip(verify));
            // The pad takes no drawing until the wrong one is cleared.
            draw(verify, 1, 2, 3, 5);
            assertEquals("密码错误,还可再试" + left + "次", tip(verify));
            // After the delay the wrong drawing clears and the pad accepts the next one.
            pass(1300);
        }
        assertFalse(verify.isFinishing());
        assertEquals("1235", gesture(user.mobile));
        // The fifth wrong drawing deletes the gesture, opens login and closes the lock.
        draw(verify, 3, 2, 1, 5);
        assertNull(gesture(user.mobile));
        assertNext(nextStarted(), LoginActivity.class);
        assertTrue(verify.isFinishing());
    }

    @Test
    public void unlockLinksAndReLoginOutcomes() {
        // "Change user" opens login and keeps the gesture; "forgot gesture" deletes it.
        User user = signedIn();
        storeGesture(app, user.mobile, "7415");
        // Change user opens login but leaves the stored gesture untouched.
        unlock().findViewById(R.id.text_change_user).performClick();
        assertNext(nextStarted(), LoginActivity.class);
        assertEquals("7415", gesture(user.mobile));
        GestureVerifyActivity verify = unlock();
        verify.findViewById(R.id.text_forget_gesture).performClick();
        assertNext(nextStarted(), LoginActivity.class);
        assertTrue(verify.isFinishing());
        assertNull(gesture(user.mobile));

        // A saved password with dashes is sent whole.
        User dashed = registerUser("a-b-c");
        // USER_MOBILE names whose pair is saved. The pair is encrypted as mobile, a dash, then the
        // password, using the first 16 characters of secretKey. The unlock must take everything
        // after the mobile as the password, dashes included.
        PrefsUtils.putString(app, "USER_MOBILE", dashed.mobile);
        PrefsUtils.saveDbString(app, PrefsUtils.encryptKey,
                EncryptUtil.encrypt(dashed.mobile + "-a-b-c", PrefsUtils.secretKey.substring(0, 16)));
        storeGesture(app, dashed.mobile, "7415");
        verify = unlock();
        draw(verify, 7, 4, 1, 5);
        waitFor(verify::isFinishing);
        assertNext(nextStarted(), MainActivity.class);

        // A pair the server no longer accepts shows its message and opens login.
        call(app.getToken(), "changePwd", fields("req_old_password", "a-b-c", "req_new_password", "new-pass"));
        verify = unlock();
        draw(verify, 7, 4, 1, 5);
        // The server's rejection message is shown as a toast.
        waitForToast("手机号或密码错误");
        waitFor(verify::isFinishing);
        assertNext(nextStarted(), LoginActivity.class);
    }

    @Test
    public void returningFromBackgroundShowsTheLockWhichThenJustCloses() {
        User user = signedIn();
        storeGesture(app, user.mobile, "3578");
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        assertNull(nextStarted());
        // Makes the activity manager report this process as backgrounded, so stopping the screen
        // records ISBACKGROUND.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        about.pause().stop();
        assertTrue(PrefsUtils.getBoolean(app, "ISBACKGROUND"));
        // Coming back to the foreground sees the flag and starts the lock.
        about.restart();
        assertNext(nextStarted(), GestureVerifyActivity.class);

        // There the right gesture just closes the lock, with no new login.
        String token = app.getToken();
        GestureVerifyActivity verify = unlock();
        shadowOf(app).clearNextStartedActivities(); // its READ_PHONE_STATE request
        draw(verify, 3, 5, 7, 8);
        // The right gesture finishes the lock at once and clears the flag. No login request is
        // made, so nothing is awaited.
        assertTrue(verify.isFinishing());
        assertFalse(PrefsUtils.getBoolean(app, "ISBACKGROUND"));
        assertNull(nextStarted());
        // The token is unchanged because no new login happened.
        assertEquals(token, app.getToken());
    }
}
