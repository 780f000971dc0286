/*
 * Exercises AuthenticateInfoActivity against the backend reached through call(): user info is
 * seeded with saveAccountBase, loaded into the app as account info, and the screen is built
 * afterwards so its prefill can be checked right after setup. The tests then drive the wheel
 * pickers, a location fix and the card scans, commit, and read back what the backend stored.
 * loadAccount, saved and texts are static so PhoneAuthTest can reuse them. The second test types
 * six fields per case and expects each commit check to report in turn, ending with a successful
 * commit.
 */
package com.prinerel.spending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prinerel.spending.activity.AuthenticateInfoActivity;
import com.prinerel.spending.application.AppContext;
import com.prinerel.spending.entity.response.AccountInfoBean;
import com.prinerel.spending.location.LocationManager;
import com.prinerel.spending.wheel.widget.views.WheelView;
import com.sensetime.bankcard.BankCard;
import com.sensetime.bankcard.BankCardActivity;
import com.sensetime.idcard.IDCard;
import com.sensetime.idcard.IDCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Personal information: prefill, pickers, location, scans and the commit checks.
 */
public class InfoAuthTest extends AppTestBase {

    /**
     * The valid ID number; the format cases below use other numbers, the first differing from it
     * only in its last character.
     */
    private static final String ID = "440305198510150014";

    /** Puts the backend's account info in the app, as MainActivity does. */
    static void loadAccount(AppContext app, User user) {
        // The reply's data object is turned into an AccountInfoBean by Gson and set on the app,
        // the same account info the screens read.
        JsonObject data = call(user.token, "getAccountInfo", fields()).getAsJsonObject("data");
        app.setAccountInfo(new Gson().fromJson(data, AccountInfoBean.class));
    }

    /** The backend's saved user info fields, joined by spaces. */
    static String saved(User user, String... keys) {
        // Every key must exist under data.userInfo: get returns null for a missing one and
        // getAsString then throws.
        JsonObject info = call(user.token, "getAccountInfo", fields()).getAsJsonObject("data").getAsJsonObject("userInfo");
        StringBuilder out = new StringBuilder();
        for (String key : keys) {
            // The separator is added only once something is in the buffer, so keys with values x
            // and y give "x y"; an empty first value adds no leading space.
            out.append(out.length() > 0 ? " " : "").append(info.get(key).getAsString());
        }
        return out.toString();
    }

    /** The texts of the views, joined by spaces. */
    static String texts(Activity activity, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            // Views are cast to TextView, so every id passed must name one.
            out.append(out.length() > 0 ? " " : "").append(((TextView) activity.findViewById(id)).getText());
        }
        return out.toString();
    }

    /** Starts the scan behind viewId, shows the unlicensed scanner's refusal, then delivers result. */
    private static void scan(Activity info, int viewId, Class<? extends Activity> scanner, Parcelable result) {
        // The scan is started for a result, and the real scanner activity is built from that same
        // intent.
        info.findViewById(viewId).performClick();
        Intent request = shadowOf(info).getNextStartedActivityForResult().intent;
        Activity refused = Robolectric.buildActivity(scanner, request).setup().get();
        // Without a usable recognizer the scanner refuses and sets its own result, which is handed
        // back first to show the screen reports it in a toast.
        shadowOf(info).receiveResult(request, shadowOf(refused).getResultCode(), shadowOf(refused).getResultIntent());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Recognizer无法初始化"));
        // The second delivery, result code 1 with the scan result and an image, is the one the
        // screen takes as a scan.
        shadowOf(info).receiveResult(request, 1, new Intent().putExtra("com.sensetime.card.scanResult", result)
                .putExtra("com.sensetime.card.rectifiedImage", new byte[] {1, 2, 3}));
    }

    /**
     * Opens the picker behind layoutId, moves its wheel to the zero-based index and confirms.
     */
    private static void pick(Activity info, int layoutId, int index) {
        info.findViewById(layoutId).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((WheelView) popup.findViewById(R.id.loan_type_wheel)).setCurrentItem(index);
        popup.findViewById(R.id.buttonConfirm).performClick();
    }

    @Test
    public void scansPickersAndLocationAreSaved() {
        User user = signedIn();
        // eduDegree 3 is seeded to check that a saved code is shown as its label.
        call(user.token, "saveAccountBase", data(fields("compName", "星河科技", "eduDegree", "3")));
        loadAccount(app, user);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        AuthenticateInfoActivity info = Robolectric.buildActivity(AuthenticateInfoActivity.class).setup().get();
        assertEquals("星河科技 本科", texts(info, R.id.et_unit, R.id.et_education));

        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(0);
        fix.setProvince("广东省");
        fix.setCity("深圳市");
        // An error code of 0 makes the fix usable; the screen shows province and city joined by a
        // slash.
        LocationManager.getInstance(app).onLocationChanged(fix);
        assertEquals("广东省/深圳市", texts(info, R.id.et_address));

        // Wheel index i is saved as code i + 1: income 1 becomes monthIncome 2, property 2 becomes
        // compType 3 and post 3 becomes personJob 4.
        pick(info, R.id.layout_income, 1);
        pick(info, R.id.layout_property, 2);
        pick(info, R.id.layout_post, 3);
        scan(info, R.id.et_name, IDCardActivity.class, new IDCard(IDCard.Side.FRONT, "李四", ID, null));
        // The back side's validity text is split at the dash into idCardDates 20150101 and
        // idCardDatee 20350101.
        scan(info, R.id.et_period_of_validity_start_ID, IDCardActivity.class,
                new IDCard(IDCard.Side.BACK, null, null, "20150101-20350101"));
        scan(info, R.id.iv_credit_card_no, BankCardActivity.class, new BankCard("6225880137654321"));
        ((TextView) info.findViewById(R.id.et_credit_card_no_name)).setText("招商银行");

        info.findViewById(R.id.btn_commit).performClick();
        waitForToast("提交认证信息成功");
        // The update broadcast is the first one sent during the test.
        assertEquals("UPDATE_ACCOUNT_ACTION", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertTrue(info.isFinishing());
        // The province and city from the location fix are saved as codes 0044 and 4402.
        assertEquals("李四 " + ID + " 20150101 20350101 3 2 3 4 0044 4402 6225880137654321 招商银行",
                saved(user, "name", "idCard", "idCardDates", "idCardDatee", "eduDegree", "monthIncome", "compType",
                        "personJob", "proviceInfo", "cityInfo", "creditCardNo", "bankName"));
    }

    @Test
    public void prefillAndCommitChecksInOrder() {
        User user = signedIn();
        call(user.token, "saveAccountBase", data(fields("name", "王五", "idCard", ID,
                "proviceInfo", "0044", "cityInfo", "4402", "eduDegree", "2", "monthIncome", "5", "compType", "1",
                "personJob", "2")));
        loadAccount(app, user);
        AuthenticateInfoActivity info = Robolectric.buildActivity(AuthenticateInfoActivity.class).setup().get();
        // The same codes seeded here come back as short labels, unlike the full names the location
        // fix shows.
        assertEquals("广东/深圳 硕士 15000以上 国有企业 基层管理", texts(info, R.id.et_address, R.id.et_education,
                R.id.et_income, R.id.et_property, R.id.et_post));
        // After this prefill the name and validity start fields are disabled, yet setText below
        // still fills them.
        assertFalse(info.findViewById(R.id.et_name).isEnabled());
        assertFalse(info.findViewById(R.id.et_period_of_validity_start_ID).isEnabled());

        // name|ID|validity start|end|card|bank|the toast commit gives
        String[] cases = {"|" + ID + "|20150101|20350101|||姓名不能为空", "王五||20150101|20350101|||身份证号不能为空",
                "王五|440305198510150015|20150101|20350101|||身份证号码格式不正确",
                "王五|440305198502300019|20150101|20350101|||身份证号码格式不正确",
                "王五|11010519491231002x||20350101|||身份证有效期不能为空",
                "王五|" + ID + "|20200101|20190101|||有效期止应大于有效期始", "王五|" + ID + "|20100101|20200101|||身份证已过期！",
                "王五|" + ID + "|20980101|20990101|||有效期始不得大于当前日！",
                "王五|" + ID + "|20150101|20350101|6225880137654321||发卡行不能为空",
                "王五|" + ID + "|20150101|20350101||招商银行|信用卡卡号不能为空", "王五|" + ID + "|20150101|20350101|||提交认证信息成功"};
        // The typing order: case fields c[0] to c[5] go into these views and c[6] is the expected
        // toast.
        int[] ids = {R.id.et_name, R.id.et_ID, R.id.et_period_of_validity_start_ID, R.id.et_period_of_validity_end_ID,
                R.id.et_credit_card_no, R.id.et_credit_card_no_name};
        for (String line : cases) {
            // The limit of -1 keeps every empty field, so each line yields seven values.
            String[] c = line.split("\\|", -1);
            for (int i = 0; i < ids.length; i++) {
                ((TextView) info.findViewById(ids[i])).setText(c[i]);
            }
            // Cleared so waitForToast cannot match the previous case, which matters where two
            // cases expect the same format message.
            ShadowToast.reset();
            info.findViewById(R.id.btn_commit).performClick();
            // Each case fixes the previous case's failure, so the order follows the order of the
            // commit's checks; a card number without a bank, or a bank without a number, fails,
            // while leaving both empty passes.
            waitForToast(c[6]);
        }
        // The commit sent back the seeded codes unchanged, so prefilled labels map back to the
        // same codes.
        assertEquals("2 5 1 2 0044 4402", saved(user, "eduDegree", "monthIncome", "compType", "personJob", "proviceInfo", "cityInfo"));
    }
}
