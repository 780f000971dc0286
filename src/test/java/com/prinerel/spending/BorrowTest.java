/*
 * Tests the borrow tab inside MainActivity. The server's eligibility check, the local input rules
 * in their fixed order, the term popup and the withdraw request that lowers the available amount
 * are each checked. showMoneyTab builds the main screen, waits for the account to load and finds
 * the MoneyFragment, so main and money are set for the helpers that follow. Backend state (real
 * name, card, phone authentication, loans) is prepared through direct calls before the tab is
 * shown.
 */
package com.prinerel.spending;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prinerel.spending.activity.MainActivity;
import com.prinerel.spending.fragment.MoneyFragment;
import com.prinerel.spending.wheel.widget.views.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The borrow tab: the server's check, the local rules in order, the term popup, the agreement and
 * the withdraw request.
 */
public class BorrowTest extends AppTestBase {

    /**
     * Set by showMoneyTab; the view helpers all look up ids in this activity.
     */
    private MainActivity main;
    /**
     * Read by reflection to know when the tab's server check has finished.
     */
    private MoneyFragment money;

    @Test
    public void borrowsWithPickedTerm() {
        User user = signedIn();
        realNameAndCard(user);
        phoneAuthenticated(user);
        showMoneyTab();
        // With a real name, a card and phone authentication, the whole limit of 5000 is available
        // and the default term is 6个月.
        assertEquals("5000.00", text(R.id.tv_money_current));
        assertEquals("5000.00", text(R.id.tv_money_total));
        assertEquals("6个月", text(R.id.tv_loan_time));
        waitFor(() -> ReflectionHelpers.<Boolean>getField(money, "checked"));

        click(R.id.tv_loan_time);
        Dialog popup = ShadowDialog.getLatestDialog();
        ((WheelView) popup.findViewById(R.id.loan_type_wheel)).setCurrentItem(1);
        popup.findViewById(R.id.buttonConfirm).performClick();
        assertEquals("3个月", text(R.id.tv_loan_time));

        type(R.id.et_money, "1200");
        type(R.id.et_pwd, user.password);
        ((CheckBox) view(R.id.cb_loan_agreement)).setChecked(true);
        click(R.id.tv_get_money);
        waitForToast("借款成功");
        // Available drops by the loan: 5000 - 1200 = 3800. The tab shows its own figure with one
        // decimal, while the reloaded account shows 3800.00.
        assertEquals("3800.0", text(R.id.tv_money_current));
        assertEquals("", text(R.id.et_money));
        waitFor(() -> "3800.00".equals(app.getAccountInfo().getCreditLimit().getCreditEnable()));
        JsonObject loan = call(user.token, "getLoanList", new JsonObject()).getAsJsonObject("data")
                .getAsJsonArray("loanList").get(0).getAsJsonObject();
        assertEquals("3个月", loan.get("loanTerm").getAsString());
        assertEquals(1200, loan.get("loanAmount").getAsInt());

        // A second loan on the same tab is checked against, and leaves, what the first one left.
        type(R.id.et_money, "4000");
        // 4000 is above the 3800 left, so it is refused locally.
        click(R.id.tv_get_money);
        assertEquals("可用额度不足", ShadowToast.getTextOfLatestToast());
        type(R.id.et_money, "2000");
        type(R.id.et_pwd, user.password);
        ((CheckBox) view(R.id.cb_loan_agreement)).setChecked(true);
        // The second success toast has the same text as the first, so the old one is cleared
        // before waiting; 3800 - 2000 = 1800.
        ShadowToast.reset();
        click(R.id.tv_get_money);
        waitForToast("借款成功");
        assertEquals("1800.0", text(R.id.tv_money_current));
        waitFor(() -> "1800.00".equals(app.getAccountInfo().getCreditLimit().getCreditEnable()));
    }

    @Test
    public void rulesRefuseInOrder() {
        User user = signedIn();
        realNameAndCard(user);
        showMoneyTab();
        waitFor(() -> ReflectionHelpers.<Boolean>getField(money, "checked"));
        click(R.id.tv_get_money);
        // Without phone authentication, borrowing is refused first.
        assertEquals("请先完成手机认证", ShadowToast.getTextOfLatestToast());

        // Phone authentication done elsewhere; the account reload reaches the tab when shown again.
        phoneAuthenticated(user);
        // Phone authentication is now done on the backend; this broadcast makes the app reload the
        // account.
        main.sendBroadcast(new Intent("UPDATE_ACCOUNT_ACTION"));
        waitFor(() -> "Y".equals(app.getAccountInfo().getMobileCredit()));
        click(R.id.tab_home);
        click(R.id.tab_money);
        // The tab's view is taken down and put back, as a pager does with a page it drops.
        main.getSupportFragmentManager().beginTransaction().detach(money).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(money).commitNow();
        // Each case gives an amount, a password and the toast expected. The checks run in this
        // order: empty amount, below 1000, above the 5000 available, no password, then the
        // agreement. A wrong password is therefore not caught here.
        String[][] cases = {
                {"", "", "请输入借款金额"},
                {"999.99", "", "借款金额最小为1000"},
                {"5000.01", "", "可用额度不足"},
                {"1000", "", "请输入登录密码"},
                {"1000", "wrong", "请勾选借款协议"},
        };
        for (String[] c : cases) {
            type(R.id.et_money, c[0]);
            type(R.id.et_pwd, c[1]);
            click(R.id.tv_get_money);
            // The amount is the assertion message, so a failure shows which case broke.
            assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
        }
        // The server refuses a wrong password; the available amount stays.
        ((CheckBox) view(R.id.cb_loan_agreement)).setChecked(true);
        click(R.id.tv_get_money);
        waitForToast("登录密码错误");
        // A server refusal leaves the available amount unchanged.
        assertEquals("5000.00", text(R.id.tv_money_current));
    }

    @Test
    public void checkRefusalsGiveTheirMessages() {
        User user = signedIn();
        showMoneyTab();
        // Each stage shows the server's refusal first, then the tab's own message when borrow is
        // tapped.
        refusedWith("未实名认证", "未实名认证请先完善个人资料");

        call(user.token, "saveAccountBase", data(fields("name", "张三", "idCard", "110101199003074514")));
        click(R.id.tab_home);
        click(R.id.tab_money);
        refusedWith("未绑卡", "已经实名认证但未绑卡");

        realNameAndCard(user);
        // Borrowing the full 5000 leaves nothing available, the last refusal.
        call(user.token, "withdraw", fields("req_amount", "5000", "req_term", "1个月", "req_password", user.password));
        click(R.id.tab_home);
        click(R.id.tab_money);
        refusedWith("暂无可取金额", "暂无可取金额");
    }

    /** Waits for the server's refusal, then taps borrow and expects the tab's own message. */
    private void refusedWith(String serverMessage, String message) {
        // The server's toast shows that the check has finished; the reset makes sure the next
        // toast comes from the tap.
        waitForToast(serverMessage);
        ShadowToast.reset();
        click(R.id.tv_get_money);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    private void realNameAndCard(User user) {
        call(user.token, "saveAccountBase", data(fields("name", "张三", "idCard", "110101199003074514")));
        call(user.token, "sendRegisterSmsCode", data(fields("mobile", user.mobile), "req_code_type", "6"));
        call(user.token, "bindCard", data(fields("bankId", "0102", "cardNo", "6222020200112233445",
                "mobile", user.mobile, "captcha", backend.lastCode(user.mobile))));
    }

    private void phoneAuthenticated(User user) {
        // mobileCredit returns a creditId and sends an SMS code; committing that code with the id
        // completes phone authentication.
        JsonObject reply = call(user.token, "mobileCredit", data(fields("PhonePassword", "123456",
                "Contact_name1", "李四", "Contact_tel1", "13800000000", "Contact_type1", "1")));
        String creditId = reply.getAsJsonObject("data").get("creditId").getAsString();
        call(user.token, "commitMobileCode", data(fields("creditId", creditId, "captcha", backend.lastCode(user.mobile))));
    }

    private void showMoneyTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> app.getAccountInfo() != null);
        // The fragment is found after the tab is shown, so showMoneyTab must run before anything
        // reads money.
        click(R.id.tab_money);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MoneyFragment) {
                money = (MoneyFragment) fragment;
            }
        }
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
    }

    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }
}
