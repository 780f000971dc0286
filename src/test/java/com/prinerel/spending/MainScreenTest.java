/*
 * Exercises MainActivity for a signed-in user: the tab bar and the view pager, the reload
 * triggered by the account update broadcast, the back-to-exit toast, the home tab's credit figures
 * and the my tab's balance and entries. open() builds the screen and waits until the app holds
 * account info, which every later check reads. Backend changes are made directly through call(),
 * and the screen only sees them after the broadcast, so a waitFor follows each one.
 */
package com.prinerel.spending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.prinerel.spending.activity.CommitSelfInfoActivity;
import com.prinerel.spending.activity.HelpAndQuestionActivity;
import com.prinerel.spending.activity.LoadingActivity;
import com.prinerel.spending.activity.MainActivity;
import com.prinerel.spending.activity.MyBankCardsActivity;
import com.prinerel.spending.activity.RepaymentActivity;
import com.prinerel.spending.activity.SettingActivity;
import com.prinerel.spending.activity.TransactionRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen with its tabs, the home tab and the my tab.
 */
public class MainScreenTest extends AppTestBase {

    private MainActivity main;

    @Test
    public void tabsFollowPagerAccountReloadsAndBackExits() {
        User user = signedIn();
        open();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        main.findViewById(R.id.tab_my).performClick();
        // The my tab maps to page 2 and the money tab to page 1; selection follows the page
        // whether it changed by a tab click or through the pager.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tab_my).isSelected());
        assertFalse(main.findViewById(R.id.tab_home).isSelected());
        pager.setCurrentItem(1);
        assertTrue(main.findViewById(R.id.tab_money).isSelected());
        assertFalse(main.findViewById(R.id.tab_my).isSelected());

        // A card bound elsewhere: the account update reloads the info and the my tab's card status.
        assertEquals("未绑定", text(R.id.tv_loan_bank_card_status));
        // The card is bound outside the screen: a code is requested with type 6 and bindCard then
        // uses the last code the backend sent to this mobile.
        call(user.token, "sendRegisterSmsCode", data(fields("mobile", user.mobile), "req_code_type", "6"));
        call(user.token, "bindCard", data(fields("bankId", "0102", "cardNo", "6222020200112233445",
                "mobile", user.mobile, "captcha", backend.lastCode(user.mobile))));
        main.sendBroadcast(new Intent("UPDATE_ACCOUNT_ACTION"));
        waitFor(() -> "已绑定".equals(text(R.id.tv_loan_bank_card_status)));
        // The reload also updated the app's account info, whose card flag is now 1.
        assertEquals("1", app.getAccountInfo().getCbFlag());

        // The first back press only warns; the second starts LoadingActivity with exit set to
        // true.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        main.onBackPressed();
        Intent exit = nextStarted();
        assertEquals(LoadingActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("exit", false));
    }

    @Test
    public void homeShowsCreditAndOpensHelp() {
        User user = signedIn();
        // Borrowing 1200 against a 5000 limit leaves 3800, the gauge's target, while its maximum
        // is the full limit.
        borrowed(user, "1200");
        open();
        assertEquals("5000.00", text(R.id.tv_credit_limit));
        Object gauge = main.findViewById(R.id.progress_view);
        // The gauge keeps both values in private fields, read here by reflection.
        assertEquals(5000, (int) ReflectionHelpers.getField(gauge, "maxValue"));
        assertEquals(3800f, ReflectionHelpers.<Float>getField(gauge, "targetValue"), 0f);

        main.findViewById(R.id.layout_help_question).performClick();
        Intent help = nextStarted();
        assertEquals(HelpAndQuestionActivity.class.getName(), help.getComponent().getClassName());
        HelpAndQuestionActivity screen = Robolectric.buildActivity(HelpAndQuestionActivity.class, help).setup().get();
        // The visible texts serve as the failure message, so a miss shows what the screen did
        // display.
        assertTrue(visibleTexts(screen), visibleTexts(screen).contains("客服&常见问题"));
    }

    @Test
    public void myTabShowsBalanceAndOpensEntries() {
        User user = signedIn();
        borrowed(user, "1200");
        open();
        main.findViewById(R.id.tab_my).performClick();
        // The balance arrives after the tab is opened, hence the wait rather than a direct check.
        waitFor(() -> "1200.00".equals(text(R.id.tv_my_account_balance)));

        // Before real-name info exists the bank card entry only shows a toast and opens nothing.
        main.findViewById(R.id.layout_loan_bank_m).performClick();
        assertEquals("请先完善个人资料", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        call(user.token, "saveAccountBase", data(fields("name", "张三", "idCard", "110101199003074514")));
        main.sendBroadcast(new Intent("UPDATE_ACCOUNT_ACTION"));
        // Saving a name and ID number and then sending the broadcast sets the real-name flag to 1
        // in the reloaded account info.
        waitFor(() -> "1".equals(app.getAccountInfo().getRealnameFlg()));

        int[] entries = {R.id.layout_loan_bank_m, R.id.layout_loan_info_f, R.id.layout_loan_repayment,
                R.id.layout_loan_record, R.id.layout_loan_setting};
        Class<?>[] screens = {MyBankCardsActivity.class, CommitSelfInfoActivity.class, RepaymentActivity.class,
                TransactionRecordActivity.class, SettingActivity.class};
        // Entries and screens are paired by index, and each click is checked before the next.
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    private void borrowed(User user, String amount) {
        // Borrows the amount over one month, confirmed with the user's password.
        call(user.token, "withdraw", fields("req_amount", amount, "req_term", "1个月", "req_password", user.password));
    }

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity loads the account info after it is built, so nothing below can run until it
        // arrives.
        waitFor(() -> app.getAccountInfo() != null);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
