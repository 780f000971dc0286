/*
 * Exercises phone authentication end to end. AuthenticatePhoneActivity is prefilled from account
 * info loaded from the backend, plus contact fields set only on the local bean; a contact is
 * picked from a fake contacts provider and a relation from a wheel. Committing the service
 * password leads to CommitMobileCodeActivity, whose countdown and SMS code finish the
 * authentication and whose result closes the first screen. The second test sets a service
 * password, commits wrong ones until the screen demands a reset, resets it in
 * ResetServicePwdActivity and then commits successfully. tap() moves the clock before each click
 * so repeated taps are not ignored.
 */
package com.prinerel.spending;

import static com.prinerel.spending.InfoAuthTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.TextView;

import com.prinerel.spending.activity.AuthenticatePhoneActivity;
import com.prinerel.spending.activity.CommitMobileCodeActivity;
import com.prinerel.spending.activity.ResetServicePwdActivity;
import com.prinerel.spending.entity.response.UserInfoBean;
import com.prinerel.spending.wheel.widget.views.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Phone authentication, its SMS code screen and the service password reset.
 */
public class PhoneAuthTest extends AppTestBase {

    /** The phone's contacts: one contact, 赵六, with one number. */
    public static class Book extends ContentProvider {
        /**
         * Answers every query with one row, whatever the selection: for the phone numbers URI a
         * number containing spaces, for any other URI a contact with id 7.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            boolean phones = uri.equals(Phone.CONTENT_URI);
            MatrixCursor rows = new MatrixCursor(phones ? new String[] {Phone.NUMBER} : new String[] {Contacts._ID, Contacts.DISPLAY_NAME});
            rows.addRow(phones ? new Object[] {"138 0013 8000"} : new Object[] {"7", "赵六"});
            return rows;
        }

        /**
         * The remaining operations are stubs; only query is used.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A tap after the screens' repeated-tap guard has run out. */
    private static void tap(Activity activity, int id) {
        // Without this, taps in quick succession, such as the three commits in the second test,
        // would fall inside the guard and be ignored.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private AuthenticatePhoneActivity open(User user) {
        // Only these fields go to the backend; the contact below is set on the app's bean alone
        // and so reaches the screen only through the prefill.
        call(user.token, "saveAccountBase", data(fields("name", "王五", "proviceInfo", "0044", "cityInfo", "4402",
                "habitaulAddr", "南山区1号")));
        InfoAuthTest.loadAccount(app, user);
        UserInfoBean info = app.getAccountInfo().getUserInfo();
        info.setContact_name1("钱七");
        // Contact type 2 is shown as 子女 on the screen.
        info.setContact_type1("2");
        return Robolectric.buildActivity(AuthenticatePhoneActivity.class).setup().get();
    }

    @Test
    public void phoneScreenThenCodeScreenCompleteAuthentication() {
        User user = signedIn();
        AuthenticatePhoneActivity phone = open(user);
        assertEquals("王五 广东/深圳 南山区1号 " + user.mobile + " 钱七 子女", texts(phone, R.id.tv_name, R.id.tv_address,
                R.id.tv_address_detail, R.id.tv_phone, R.id.et_link_name, R.id.tv_link_type));
        // The get-code link stays hidden until a wrong service password is reported.
        assertEquals(View.GONE, phone.findViewById(R.id.tv_get_code).getVisibility());

        Robolectric.setupContentProvider(Book.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        tap(phone, R.id.iv_link);
        Intent pick = shadowOf(phone).getNextStartedActivityForResult().intent;
        // The picked contact comes back as its URI with id 7, which the screen looks up in Book;
        // the spaces in the number are removed on screen.
        shadowOf(phone).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(Contacts.CONTENT_URI, "7")));
        assertEquals("赵六 13800138000", texts(phone, R.id.et_link_name, R.id.et_link_phone));
        tap(phone, R.id.layout_link_type);
        Dialog popup = ShadowDialog.getLatestDialog();
        ((WheelView) popup.findViewById(R.id.loan_type_wheel)).setCurrentItem(1);
        popup.findViewById(R.id.buttonConfirm).performClick();
        assertEquals("配偶", texts(phone, R.id.tv_link_type));

        tap(phone, R.id.btn_commit);
        // The empty service password is rejected before any request goes out.
        assertEquals("手机服务密码不能为空", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.et_code, "123456");
        tap(phone, R.id.btn_commit);
        waitForToast("请输入验证码完成认证");
        Intent request = shadowOf(phone).getNextStartedActivityForResult().intent;
        assertEquals(CommitMobileCodeActivity.class.getName(), request.getComponent().getClassName());
        // The picked contact and the saved address codes are passed to the code screen as extras.
        assertEquals("赵六 13800138000 1 0044 4402 南山区1号", String.join(" ", request.getStringExtra("Contact_name1"),
                request.getStringExtra("Contact_tel1"), request.getStringExtra("Contact_type1"),
                request.getStringExtra("proviceInfo"), request.getStringExtra("cityInfo"), request.getStringExtra("habitaulAddr")));

        // The code screen: the first code went out with the reply; a new one after the countdown.
        CommitMobileCodeActivity code = Robolectric.buildActivity(CommitMobileCodeActivity.class, request).setup().get();
        // The countdown starts without a tap because the first code went out with the previous
        // reply; the pattern accepts 10 to 69 seconds.
        waitFor(() -> texts(code, R.id.tv_get_code).matches("[1-6]\\d秒后获取"));
        assertFalse(code.findViewById(R.id.tv_get_code).isClickable());
        // Idling 61 seconds of main-looper time runs the countdown out and re-enables the link.
        shadowOf(code.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("发送验证码", texts(code, R.id.tv_get_code));
        assertTrue(code.findViewById(R.id.tv_get_code).isClickable());
        tap(code, R.id.tv_get_code);
        waitForToast("验证码发送成功");

        tap(code, R.id.btn_commit);
        assertEquals("短信验证码不能为空", ShadowToast.getTextOfLatestToast());
        // The code must be the last one the backend sent to this mobile.
        type(code, R.id.et_phone_code, backend.lastCode(user.mobile));
        tap(code, R.id.btn_commit);
        waitForToast("手机认证完成");
        assertEquals("UPDATE_ACCOUNT_ACTION", shadowOf(app).getBroadcastIntents().get(0).getAction());
        // The first screen stays open until the code screen's result is handed back to it.
        assertFalse(phone.isFinishing());
        shadowOf(phone).receiveResult(request, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        assertTrue(code.isFinishing() && phone.isFinishing());
        // The backend records the phone authentication and the picked contact.
        assertEquals("Y", call(user.token, "getAccountInfo", fields()).getAsJsonObject("data").get("mobileCredit").getAsString());
        assertEquals("赵六 13800138000 1", InfoAuthTest.saved(user, "Contact_name1", "Contact_tel1", "Contact_type1"));
    }

    @Test
    public void wrongServicePasswordLeadsToResetThenSucceeds() {
        User user = signedIn();
        // Flag 0 asks for a code; flag 1 uses it to set the service password to 111111.
        call(user.token, "resetServicePwd", fields("req_flag", "0"));
        call(user.token, "resetServicePwd", data(fields("captcha", backend.lastCode(user.mobile), "PhonePassword", "111111"),
                "req_flag", "1"));
        AuthenticatePhoneActivity phone = open(user);
        type(phone, R.id.et_code, "222222");
        tap(phone, R.id.btn_commit);
        waitForToast("服务密码错误");
        // A wrong password makes the get-code link visible.
        assertEquals(View.VISIBLE, phone.findViewById(R.id.tv_get_code).getVisibility());
        tap(phone, R.id.btn_commit);
        tap(phone, R.id.btn_commit);
        // Three wrong passwords in a row trigger the reset demand.
        waitForToast("服务密码错误次数过多，请重置服务密码");

        tap(phone, R.id.tv_get_code);
        Intent next = nextStarted();
        assertEquals(ResetServicePwdActivity.class.getName(), next.getComponent().getClassName());
        // Once the reset is demanded, the link opens the reset screen, passing an id that starts
        // with CR.
        assertTrue(next.getStringExtra("KEY_CREDITID").startsWith("CR"));
        ResetServicePwdActivity reset = Robolectric.buildActivity(ResetServicePwdActivity.class, next).setup().get();
        assertEquals(user.mobile, texts(reset, R.id.tv_phone));
        reset.findViewById(R.id.tv_get_code).performClick();
        waitForToast("验证码发送成功，请注意查收");
        reset.findViewById(R.id.btn_commit).performClick();
        // The code is checked before the new service password, each with its own message.
        assertEquals("手机验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_phone_code, backend.lastCode(user.mobile));
        reset.findViewById(R.id.btn_commit).performClick();
        assertEquals("手机服务密码不能为空", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_service_code, "333333");
        reset.findViewById(R.id.btn_commit).performClick();
        waitForToast("手机服务密码修改成功，请完成手机认证");
        assertTrue(reset.isFinishing());

        // After the reset the new password finishes authentication on this screen, which sets
        // RESULT_OK and closes without the code screen.
        type(phone, R.id.et_code, "333333");
        tap(phone, R.id.btn_commit);
        waitForToast("手机认证完成");
        assertEquals("UPDATE_ACCOUNT_ACTION", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        assertTrue(phone.isFinishing());
    }
}
