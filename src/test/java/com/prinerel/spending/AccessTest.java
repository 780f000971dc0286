/*
 * Drives the registration and login screens in Robolectric against the local backend, checking
 * what each one shows, stores and starts next. The shared logIn helper fills in the login form,
 * taps login, waits for the screen to finish and returns the intent it started, so each test can
 * check where login leads. Registration reads the real SMS code from backend.lastCode, so the
 * server's code check runs for real. Every test builds its own activities and takes its state from
 * AppTestBase.resetApp, so the tests do not depend on their order.
 */
package com.prinerel.spending;

import static com.prinerel.spending.LaunchAndGuideTest.assertNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.prinerel.spending.activity.GestureEditActivity;
import com.prinerel.spending.activity.LoginActivity;
import com.prinerel.spending.activity.MainActivity;
import com.prinerel.spending.activity.RegisterStepOneActivity;
import com.prinerel.spending.encrypt.EncryptUtil;
import com.prinerel.spending.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Registration (RegisterStepOneActivity) and login (LoginActivity).
 */
public class AccessTest extends AppTestBase {

    /**
     * Sets a field's text directly, with no key events, so any listeners react just as they would
     * to a paste.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads a view's current text, whether it is a label or an input field.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Builds a fresh login screen each time, so a failed earlier attempt leaves no typed text
     * behind. Waiting for isFinishing means the server replied and the screen moved on;
     * nextStarted then returns the intent for the next screen, or null if none was started.
     */
    private Intent logIn(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        return nextStarted();
    }

    @Test
    public void registerFromLoginThenLogInWithThatPhoneAndPassword() {
        // The register link on the login screen must start the first registration step.
        click(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.tv_register);
        Intent next = nextStarted();
        assertNext(next, RegisterStepOneActivity.class);
        RegisterStepOneActivity register = Robolectric.buildActivity(RegisterStepOneActivity.class, next).setup().get();
        String mobile = newMobile();
        type(register, R.id.et_phone, mobile);
        click(register, R.id.tv_get_code);
        waitForToast("验证码发送成功");
        // The countdown label shows 60 seconds as soon as the send succeeds.
        assertEquals("60秒后获取", text(register, R.id.tv_get_code));
        type(register, R.id.et_code, backend.lastCode(mobile));
        type(register, R.id.et_pwd, "secret88");
        click(register, R.id.btn_commit);
        waitForToast("注册成功，请登录");
        // A successful registration closes the screen, so the user lands back on login.
        assertTrue(register.isFinishing());
        // The first login with no stored gesture goes to gesture setup.
        assertNext(logIn(mobile, "secret88"), GestureEditActivity.class);
    }

    @Test
    public void registerRefusesBadInputCountsDownAndResetsWhenTheCodeCannotBeSent() {
        RegisterStepOneActivity register = Robolectric.buildActivity(RegisterStepOneActivity.class).setup().get();
        // The screen rejects this number locally: the invalid-number toast appears without
        // waiting, and the button keeps its idle label.
        type(register, R.id.et_phone, "12345678901");
        click(register, R.id.tv_get_code);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals("发送验证码", text(register, R.id.tv_get_code));
        String mobile = newMobile();
        type(register, R.id.et_phone, mobile);
        // Submitting checks the code before the password, so with only a phone number entered the
        // empty-code toast appears first.
        click(register, R.id.btn_commit);
        assertEquals("短信验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_code, "123456");
        click(register, R.id.btn_commit);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        // The countdown locks the button and phone until it ends; a wrong code shows the server's refusal.
        click(register, R.id.tv_get_code);
        // The countdown starts at 60 seconds. After 51.5 seconds the label reads 09, and after 9
        // more seconds (60.5 in total) it returns to the idle label and the phone field is enabled
        // again.
        waitForToast("验证码发送成功");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(51500));
        assertEquals("09秒后获取", text(register, R.id.tv_get_code));
        assertFalse(register.findViewById(R.id.et_phone).isEnabled());
        // Picks a six-digit code that is never the one the backend issued, so the server must
        // refuse it.
        type(register, R.id.et_code, backend.lastCode(mobile).equals("000000") ? "111111" : "000000");
        type(register, R.id.et_pwd, "secret88");
        click(register, R.id.btn_commit);
        waitForToast("验证码错误");
        // A refused code keeps the screen open so the user can retry.
        assertFalse(register.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals("发送验证码", text(register, R.id.tv_get_code));
        assertTrue(register.findViewById(R.id.et_phone).isEnabled());

        // Offline: the countdown stops at once.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(register, R.id.tv_get_code);
        waitForToast(app.getString(R.string.neterror));
        assertEquals("发送验证码", text(register, R.id.tv_get_code));
        assertTrue(register.findViewById(R.id.et_phone).isEnabled());
    }

    @Test
    public void loginKeepsSessionAndEncryptedPairThenRoutesByGesture() {
        // registerUser signs up through direct backend calls, so this test exercises only the
        // login screen.
        User user = registerUser("pw-with-dash");
        Intent next = logIn(user.mobile, "pw-with-dash");
        assertNext(next, GestureEditActivity.class);
        // The isLogin extra tells the gesture screen that it was reached from login.
        assertTrue(next.getBooleanExtra("isLogin", false));
        assertNotEquals("", app.getToken());
        assertEquals(user.mobile, app.getUserID());
        assertEquals(user.mobile, PrefsUtils.getString(app, "USER_MOBILE"));
        // The key is the first 16 characters of PrefsUtils.secretKey, the same one
        // AppTestBase.signedIn uses, so the stored value must decrypt to mobile + "-" + password.
        String key = PrefsUtils.secretKey.substring(0, 16);
        String stored = PrefsUtils.getDbString(app, PrefsUtils.encryptKey);
        // The stored value must not contain the plain mobile number.
        assertFalse(stored.contains(user.mobile));
        assertEquals(user.mobile + "-pw-with-dash", EncryptUtil.decrypt(stored, key));
        // Decrypting with any other 16-character key gives null, so the value depends on the app's
        // key.
        assertNull(EncryptUtil.decrypt(stored, "0123456789abcdef"));

        // With a gesture stored, login (mobile prefilled) opens the main screen.
        LaunchAndGuideTest.storeGesture(app, user.mobile, "1235");
        // After a login the phone field is prefilled from the saved USER_MOBILE.
        assertEquals(user.mobile, text(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.et_phone));
        // With a gesture already stored for this user, login skips gesture setup and goes to the
        // main screen.
        assertNext(logIn(user.mobile, "pw-with-dash"), MainActivity.class);
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsTheServersMessageForAWrongPassword() {
        User user = registerUser("right123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, user.mobile);
        click(login, R.id.btn_login);
        // The phone number alone is refused locally, before any request is made.
        assertEquals("手机号和密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, user.mobile);
        type(login, R.id.et_pwd, "wrong123");
        click(login, R.id.btn_login);
        // A wrong password is refused by the server, and its message is shown as the toast.
        waitForToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        // A failed login starts nothing and saves neither the mobile number nor the encrypted
        // pair.
        assertNull(nextStarted());
        assertEquals("", PrefsUtils.getString(app, "USER_MOBILE"));
        assertNull(PrefsUtils.getDbString(app, PrefsUtils.encryptKey));
    }
}
