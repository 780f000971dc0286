/*
 * Tests withdrawing the account balance, reached from the my tab, which passes the shown balance
 * to the withdraw screen. Each test first takes a 1200 loan through the server, so there is
 * 1200.00 to withdraw. The screen field is shared by the tests and by submit. submit idles a
 * second before each tap so the screen's 500 ms repeat-tap guard lets the tap through. Local
 * checks refuse empty fields and amounts above the balance, while the server refuses a wrong
 * password.
 */
package com.prinerel.spending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.prinerel.spending.activity.MainActivity;
import com.prinerel.spending.activity.WithdrawActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Balance withdrawal, reached from the my tab with the balance.
 */
public class WithdrawTest extends AppTestBase {

    /**
     * Set by each test before submit is used.
     */
    private WithdrawActivity screen;

    @Test
    public void transfersOutFromMyTab() {
        User user = signedIn();
        borrowed(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        // The balance loads asynchronously after switching to the my tab; the test waits for the
        // 1200.00 from the loan.
        waitFor(() -> "1200.00".equals(((TextView) main.findViewById(R.id.tv_my_account_balance)).getText().toString()));
        // This button opens the withdraw screen.
        main.findViewById(R.id.btn_logout_m).performClick();
        Intent intent = nextStarted();
        assertEquals(WithdrawActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        assertEquals("1200.00", ((TextView) screen.findViewById(R.id.tv_money)).getText().toString());

        submit("500", user.password);
        waitForToast("提现成功");
        assertTrue(screen.isFinishing());
        // A successful withdrawal must broadcast the account update action.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "UPDATE_ACCOUNT_ACTION".equals(i.getAction())));
        // 1200 minus the 500 withdrawn leaves 700.00 on the server.
        assertEquals("700.00", call(user.token, "queryAmt", fields()).getAsJsonObject("data").get("amt").getAsString());
    }

    @Test
    public void refusesBadInput() {
        User user = signedIn();
        borrowed(user);
        // Opened directly, with the balance extra the my tab would pass.
        screen = Robolectric.buildActivity(WithdrawActivity.class, new Intent().putExtra("money", "1200.00")).setup().get();
        // Each case is amount, password, and expected toast; 1200.01 is one cent over the 1200.00
        // balance passed in.
        String[][] cases = {
                {"", user.password, "提现金额不能为空"},
                {"500", "", "请输入登录密码"},
                {"1200.01", user.password, "提现失败，账户余额不足"},
        };
        for (String[] c : cases) {
            submit(c[0], c[1]);
            // The amount serves as the assertion message, so a failure names its case.
            assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
        }
        // A repeat tap within 500 ms is dropped.
        ShadowToast.reset();
        // Tapped right after the last submit, inside the guard window, so the tap shows no toast.
        screen.findViewById(R.id.btn_sure).performClick();
        assertEquals(0, ShadowToast.shownToastCount());
        // The server refuses a wrong password; the screen stays for another try.
        submit("500", "wrong");
        waitForToast("登录密码错误");
        assertFalse(screen.isFinishing());
    }

    private void borrowed(User user) {
        // The 1200 loan is credited to the balance the tests withdraw from.
        call(user.token, "withdraw", fields("req_amount", "1200", "req_term", "1个月", "req_password", user.password));
    }

    /** Types the amount and password and taps confirm, past the repeat-tap guard. */
    private void submit(String amount, String password) {
        // One second of idle time passes the 500 ms repeat-tap guard and runs any posted work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TextView) screen.findViewById(R.id.et_withdraw_money)).setText(amount);
        ((TextView) screen.findViewById(R.id.et_pwd_new_again)).setText(password);
        screen.findViewById(R.id.btn_sure).performClick();
    }
}
