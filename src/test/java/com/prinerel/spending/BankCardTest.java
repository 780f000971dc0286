/*
 * Covers bank-card flows: listing bound cards, adding a card through scan, bank list, address
 * picker and SMS code, and picking a bank from the list. The static helpers prepare backend state
 * directly (real name, a bound card, loans) so each test checks only the screen it is about.
 * Screen results are delivered by hand through receiveResult, which stands in for the bank list
 * and the card scanner returning. BorrowTest and other tests can reuse the package-visible
 * helpers.
 */
package com.prinerel.spending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prinerel.spending.activity.AddBankCardActivity;
import com.prinerel.spending.application.AppContext;
import com.prinerel.spending.activity.BankInfoListActivity;
import com.prinerel.spending.activity.MainActivity;
import com.prinerel.spending.activity.MyBankCardsActivity;
import com.prinerel.spending.entity.response.BankInfo;
import com.sensetime.bankcard.BankCard;
import com.sensetime.bankcard.BankCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Bank cards: bound cards, adding a card, the bank list.
 */
public class BankCardTest extends AppTestBase {

    /**
     * Saves a real name and ID number on the backend, which it requires before a card can be
     * bound.
     */
    static void realName(User user) {
        call(user.token, "saveAccountBase", data(fields("name", "张三", "idCard", "110101199003074514")));
    }

    static void bindCard(User user, String bankId, String cardNo) {
        // Code type 6 is the card-binding code; lastCode then returns it for the bindCard call.
        call(user.token, "sendRegisterSmsCode", data(fields("mobile", user.mobile), "req_code_type", "6"));
        call(user.token, "bindCard", data(fields("mobile", user.mobile, "bankId", bankId, "cardNo", cardNo,
                "captcha", backend.lastCode(user.mobile))));
    }

    /** A borrower with two loans of 1000 (2000 in the balance, 1010 owed on each). */
    static void borrowTwice(User user) {
        realName(user);
        bindCard(user, "0102", "6222020200112233445");
        for (int i = 0; i < 2; i++) {
            call(user.token, "withdraw", fields("req_amount", "1000", "req_term", "1个月", "req_password", user.password));
        }
    }

    /** Taps a my-account tab entry; returns what it starts. */
    static Intent openFromMy(int entry) {
        ((AppContext) RuntimeEnvironment.getApplication()).setAccountInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ((AppContext) main.getApplication()).getAccountInfo() != null);
        main.findViewById(entry).performClick();
        // Returns null if the tap showed a toast instead of starting a screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks bank 0105 through the bank row, answering as the bank list does. */
    private void pickBank(AddBankCardActivity add) {
        add.findViewById(R.id.layout_bank).performClick();
        Intent pick = nextStarted();
        assertEquals(BankInfoListActivity.class.getName(), pick.getComponent().getClassName());
        // Builds the same BankInfo the bank list would return and delivers it under the position
        // extra, as BankInfoListActivity does.
        BankInfo bank = new Gson().fromJson("{\"bankID\":\"0105\",\"bankName\":\"建设银行\"}", BankInfo.class);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("position", bank));
    }

    @Test
    public void myCardsListAndReloadAfterAdd() {
        User user = signedIn();
        openFromMy(R.id.layout_loan_bank_m);
        // Without a real name, the bound-cards entry shows a toast asking for the profile first.
        waitForToast("请先完善个人资料");

        realName(user);
        bindCard(user, "0102", "6222020200112233445");
        Intent start = openFromMy(R.id.layout_loan_bank_m);
        assertEquals(MyBankCardsActivity.class.getName(), start.getComponent().getClassName());
        MyBankCardsActivity cards = Robolectric.buildActivity(MyBankCardsActivity.class, start).setup().get();
        ListView list = cards.findViewById(R.id.lv_cards);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Each row shows the bank name and the last four digits of the card: bank 0102 with a card
        // ending 3445.
        assertEquals("工商银行  尾号3445", list.getAdapter().getItem(0));

        cards.findViewById(R.id.btn_add).performClick();
        Intent add = nextStarted();
        assertEquals(AddBankCardActivity.class.getName(), add.getComponent().getClassName());
        // The second card is bound on the backend before the result comes back, so the list loaded
        // after the OK result has two rows.
        bindCard(user, "0308", "6225880011223344");
        shadowOf(cards).receiveResult(add, Activity.RESULT_CANCELED, null);
        shadowOf(cards).receiveResult(add, Activity.RESULT_OK, new Intent());
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("招商银行  尾号3344", list.getAdapter().getItem(1));
    }

    @Test
    public void addCardWithScanAreaAndCode() {
        User user = signedIn();
        // Granting camera and location in advance means taps open the scanner directly instead of
        // asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> app.getAccountInfo() != null);
        assertEquals("未绑定", text(main, R.id.tv_loan_bank_card_status));
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        EditText phone = add.findViewById(R.id.et_phone);
        assertEquals(user.mobile, phone.getText().toString());
        // The phone number is prefilled from the session and cannot be edited.
        assertFalse(phone.isEnabled());

        pickBank(add);
        assertEquals("建设银行", text(add, R.id.et_bank));

        // The scanner is refused while unlicensed; then a delivered scan fills the number.
        add.findViewById(R.id.iv_right_bank_card).performClick();
        Intent scan = nextStarted();
        BankCardActivity scanner = Robolectric.buildActivity(BankCardActivity.class, scan).setup().get();
        // Forwards whatever result the scanner set itself; here that produces the
        // recognizer-initialisation error toast.
        shadowOf(add).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("Recognizer无法初始化com.prinerel.spending", ShadowToast.getTextOfLatestToast());
        // Result code 1 with a BankCard extra is a successful scan, and the card number fills the
        // field.
        shadowOf(add).receiveResult(scan, 1, new Intent()
                .putExtra("com.sensetime.card.scanResult", new BankCard("6217000010002000301"))
                .putExtra("com.sensetime.card.rectifiedImage", new byte[] {1, 2, 3}));
        assertEquals("6217000010002000301", text(add, R.id.et_bank_card));

        add.findViewById(R.id.layout_address).performClick();
        shadowOf(getMainLooper()).idle();
        // Confirming the address dialog without moving it gives its first choice, which shows as
        // 上海/上海.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonConfirm).performClick();
        assertEquals("上海/上海", text(add, R.id.et_address));

        TextView getCode = add.findViewById(R.id.tv_get_code);
        getCode.performClick();
        waitForToast("验证码发送成功");
        // Right after a successful send the label counts down and the button cannot be clicked.
        // After 52 seconds the label is down to single digits, and after 61 in total it is reset
        // and clickable again.
        assertTrue(getCode.getText().toString().matches("[1-6]\\d秒后获取") && !getCode.isClickable());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(52));
        assertTrue(getCode.getText().toString().matches("0\\d秒后获取"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals("发送验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());
        ((EditText) add.findViewById(R.id.et_code)).setText(backend.lastCode(user.mobile));
        add.findViewById(R.id.btn_add).performClick();
        waitForToast("绑定银行卡成功");
        // The screen closes with RESULT_OK, and the main screen's reloaded account shows the card
        // as bound.
        assertTrue(add.isFinishing() && shadowOf(add).getResultCode() == Activity.RESULT_OK);
        waitFor(() -> text(main, R.id.tv_loan_bank_card_status).equals("已绑定"));
        // The backend must hold exactly one card, with the picked bank and the scanned number.
        assertEquals("[{\"bankID\":\"0105\",\"bankName\":\"建设银行\",\"cardNo\":\"6217000010002000301\"}]",
                call(user.token, "getBankCards", new JsonObject()).getAsJsonObject("data").get("cardList").toString());
    }

    private static void click(View view, String toast) {
        // Clears the last toast first, so repeated identical messages, such as the two get-code
        // prompts below, are each waited for separately.
        ShadowToast.reset();
        view.performClick();
        waitForToast(toast);
    }

    @Test
    public void submitRefusesInOrderAndFailedSendResetsTimer() {
        User user = signedIn();
        // With the user ID empty, the test types the phone numbers itself.
        app.setUserId("");
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        EditText phone = add.findViewById(R.id.et_phone);
        TextView getCode = add.findViewById(R.id.tv_get_code);
        View submit = add.findViewById(R.id.btn_add);
        // The checks run in order: get a code first, then a valid phone number, then network,
        // bank, card number, phone again, code, and finally the server's code check.
        click(submit, "请先获取验证码");
        phone.setText("12345678901");
        click(getCode, "请输入正确的手机号码");
        click(submit, "请先获取验证码");

        ConnectivityManager net = app.getSystemService(ConnectivityManager.class);
        NetworkInfo info = net.getActiveNetworkInfo();
        // Keeps the real network info so it can be restored and the later steps can reach the
        // backend.
        shadowOf(net).setActiveNetworkInfo(null);
        phone.setText(user.mobile);
        click(getCode, app.getString(R.string.neterror));
        // A send refused because there is no network resets the label at once, with no countdown.
        assertEquals("发送验证码", getCode.getText().toString());
        shadowOf(net).setActiveNetworkInfo(info);

        click(submit, "请选择开户银行");
        pickBank(add);
        click(submit, "请输入银行卡号");
        ((EditText) add.findViewById(R.id.et_bank_card)).setText("6222020200112233445");
        // Ten digits, so the phone check now refuses it.
        phone.setText("1391234567");
        click(submit, "请输入正确的手机号码");
        phone.setText(user.mobile);
        click(submit, "短信验证码不能为空");
        ((EditText) add.findViewById(R.id.et_code)).setText("000000");
        click(submit, "验证码错误");
        assertFalse(add.isFinishing());
    }

    @Test
    public void scanAsksCameraPermissionAndReportsBadResults() {
        signedIn();
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        add.findViewById(R.id.iv_right_bank_card).performClick();
        assertEquals(Manifest.permission.CAMERA,
                nextStarted().getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        shadowOf(app).clearNextStartedActivities();
        // Request code 171 is camera and 170 is location; -1 and 0 are PackageManager's denied and
        // granted. A denied camera request starts nothing.
        add.onRequestPermissionsResult(171, new String[] {Manifest.permission.CAMERA}, new int[] {-1});
        assertEquals(null, nextStarted());
        // A location grant locates only; it does not open the scanner.
        add.onRequestPermissionsResult(170, new String[] {Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {0, 0});
        assertEquals(null, nextStarted());
        add.onRequestPermissionsResult(171, new String[] {Manifest.permission.CAMERA}, new int[] {0});
        Intent scan = nextStarted();
        assertEquals(BankCardActivity.class.getName(), scan.getComponent().getClassName());
        // Result code 0 is a cancelled scan. Code 1 with no card extra gives the recognition-error
        // toast and leaves the number empty.
        shadowOf(add).receiveResult(scan, 0, null);
        assertEquals("扫描被取消", ShadowToast.getTextOfLatestToast());
        shadowOf(add).receiveResult(scan, 1, new Intent());
        assertEquals("银行卡识别结果出现异常", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(add, R.id.et_bank_card));
    }

    @Test
    public void bankListReturnsTappedBank() {
        signedIn();
        BankInfoListActivity banks = Robolectric.buildActivity(BankInfoListActivity.class,
                new Intent().putExtra("title", "选择开户银行")).setup().get();
        RecyclerView rv = banks.findViewById(R.id.rv_choice);
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
        // Measuring and laying out the list makes RecyclerView create the row views, so
        // visibleTexts and getChildAt can see them.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals("选择开户银行 | Navigate up | 工商银行 | 农业银行 | 中国银行 | 建设银行 | 招商银行 |", visibleTexts(banks));
        // The fourth row is bank 0105; tapping it returns the bank under position with RESULT_OK
        // and closes the list.
        rv.getChildAt(3).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(banks).getResultCode());
        BankInfo bank = shadowOf(banks).getResultIntent().getParcelableExtra("position");
        assertEquals("0105 建设银行", bank.getBankID() + " " + bank.getBankName());
        assertTrue(banks.isFinishing());
    }
}
