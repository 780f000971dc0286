/*
 * Tests the settings screen, its gesture lock switch, and the password change. The switch mirrors
 * a row in the local user table keyed by mobile, and it is on only when that row is on and holds a
 * gesture. Turning it off asks for confirmation through one dialog reused on every try. Turning it
 * on with no row inserts one and opens the gesture editor. The password change validates its
 * fields locally before asking the server. After success, the new password logs in and the stored
 * encrypted mobile-password pair used by gesture unlock is updated.
 */
package com.prinerel.spending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;

import com.prinerel.spending.activity.AboutActivity;
import com.prinerel.spending.activity.ChangePwdActivity;
import com.prinerel.spending.activity.GestureEditActivity;
import com.prinerel.spending.activity.HelpCenterActivity;
import com.prinerel.spending.activity.LoadingActivity;
import com.prinerel.spending.activity.LoginActivity;
import com.prinerel.spending.activity.MainActivity;
import com.prinerel.spending.activity.SettingActivity;
import com.prinerel.spending.db.UserDao;
import com.prinerel.spending.db.UserEntity;
import com.prinerel.spending.encrypt.EncryptUtil;
import com.prinerel.spending.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings (reached from the "my" tab), its gesture switch, and the change of the login password.
 */
public class SettingsTest extends AppTestBase {

    /**
     * Returns the most recent dialog, failing unless it is showing, cast to the AppCompat alert
     * dialog so its buttons can be pressed.
     */
    private static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs work posted by the button handler before the test checks its
        // effects.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsFromMyTabOpenEntriesAndLogout() {
        signedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_loan_setting).performClick();
        Intent next = nextStarted();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        // With no gesture row for the user, the switch starts off.
        assertFalse(((SwitchCompat) settings.findViewById(R.id.sw_button)).isChecked());

        int[] rows = {R.id.layout_change_pwd, R.id.layout_about, R.id.layout_help};
        Class<?>[] screens = {ChangePwdActivity.class, AboutActivity.class, HelpCenterActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }

        settings.findViewById(R.id.btn_exit).performClick();
        // Cancelling the logout dialog starts no screen.
        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertNull(nextStarted());
        settings.findViewById(R.id.btn_exit).performClick();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent exit = nextStarted();
        assertEquals(LoadingActivity.class.getName(), exit.getComponent().getClassName());
        // Confirming logout returns to the loading screen with the exit extra and clears the
        // activities above it in the task.
        assertTrue(exit.getBooleanExtra("exit", false));
        assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void gestureSwitchFollowsStoredRowAndAsksBeforeClearing() {
        User user = signedIn();
        UserDao dao = new UserDao(app);
        // A row that is on but holds no gesture shows off.
        UserEntity bare = new UserEntity();
        bare.setMobile(user.mobile);
        bare.setStatus(true);
        // The row is inserted before the screen opens because the switch state is read when the
        // screen starts.
        dao.insert(bare);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((SwitchCompat) settings.findViewById(R.id.sw_button)).isChecked());
        bare.setGesturePwd("0124678");
        dao.update(bare);
        // A fresh screen is needed to read the updated row; the first one keeps the state it read.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchCompat sw = settings.findViewById(R.id.sw_button);
        assertTrue(sw.isChecked());
        // Setting the switch from the stored row must not start the gesture editor.
        assertNull(nextStarted());

        // Off, then cancel: back on, the row still holds its gesture and the editor does not open.
        sw.setChecked(false);
        AlertDialog ask = latestDialog();
        press(ask, DialogInterface.BUTTON_NEGATIVE);
        // Cancelling turns the switch back on and leaves the row untouched.
        assertTrue(sw.isChecked());
        assertNull(nextStarted());
        assertTrue(dao.queryById(user.mobile).isStatus());
        assertEquals("0124678", dao.queryById(user.mobile).getGesturePwd());

        // Off again (same dialog), then confirm: the row is gone.
        sw.setChecked(false);
        // The confirmation dialog is created once and shown again, not rebuilt.
        assertSame(ask, latestDialog());
        press(ask, DialogInterface.BUTTON_POSITIVE);
        assertFalse(sw.isChecked());
        assertNull(dao.queryById(user.mobile));

        // On with no row: a row is inserted and the gesture editor opens to finish afterwards.
        sw.setChecked(true);
        // Turning on with no row inserts one marked on and starts the editor with finish set, so
        // the editor closes after saving.
        Intent edit = nextStarted();
        assertEquals(GestureEditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("finish", false));
        assertTrue(dao.queryById(user.mobile).isStatus());
    }

    @Test
    public void changePasswordChecksFieldsThenServerAndLogsInWithNewOne() {
        User user = signedIn();
        ChangePwdActivity screen = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        EditText old = screen.findViewById(R.id.et_old_pwd);
        EditText fresh = screen.findViewById(R.id.et_new_pwd);
        EditText again = screen.findViewById(R.id.et_pwd_new_again);

        // The old password is left empty, which is refused before the new fields are compared.
        fresh.setText("new5678");
        again.setText("new5678");
        screen.findViewById(R.id.btn_commit).performClick();
        waitForToast("密码不能为空");

        old.setText("pass1234");
        // Differing new entries are refused locally, before any server call.
        again.setText("new9999");
        screen.findViewById(R.id.btn_commit).performClick();
        waitForToast("两次输入的新密码不一致");

        // A wrong old password passes the local checks and is refused by the server, so the screen
        // stays open.
        old.setText("wrong000");
        again.setText("new5678");
        screen.findViewById(R.id.btn_commit).performClick();
        waitForToast("原密码错误");
        assertFalse(screen.isFinishing());

        old.setText("pass1234");
        screen.findViewById(R.id.btn_commit).performClick();
        waitForToast("密码修改成功");
        assertTrue(screen.isFinishing());
        // The server check-in with the old password now returns status 001.
        assertEquals("001", call("", "checkIn", fields("req_mobile", user.mobile, "req_password", "pass1234"))
                .get("status").getAsString());
        // Clearing the token makes a successful login visible as a new, non-empty token.
        app.setToken("");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_pwd)).setText("new5678");
        // The login uses the new password and finishes the screen once the server call succeeds.
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertFalse(app.getToken().isEmpty());
        // The pair the gesture unlock logs in with follows the change.
        assertEquals(EncryptUtil.encrypt(user.mobile + "-new5678", PrefsUtils.secretKey.substring(0, 16)),
                PrefsUtils.getDbString(app, PrefsUtils.encryptKey));
    }
}
