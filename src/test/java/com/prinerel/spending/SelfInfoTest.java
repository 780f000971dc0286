/*
 * Follows the path from the account page to the self-information screen and on to each
 * authentication screen. Saving the basic account info on the server first makes the info
 * authentication count as done. Once the app has loaded the account info, the states are therefore
 * one done and two not done. The loop pairs each row with the screen its click should start,
 * checked in order through nextStarted.
 */
package com.prinerel.spending;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.prinerel.spending.activity.AuthenticateFaceActivity;
import com.prinerel.spending.activity.AuthenticateInfoActivity;
import com.prinerel.spending.activity.AuthenticatePhoneActivity;
import com.prinerel.spending.activity.CommitSelfInfoActivity;
import com.prinerel.spending.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The self-information screen, opened from the account page, shows the three authentications
 * with their state from the account info and opens each one.
 */
public class SelfInfoTest extends AppTestBase {

    @Test
    public void accountPageOpensSelfInfoWithStates() {
        User user = signedIn();
        call(user.token, "saveAccountBase", data(fields("name", "张三", "idCard", "110101199003071234")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The states come from the account info the app fetches at start, so the test waits for it
        // before opening the screen.
        waitFor(() -> app.getAccountInfo() != null);
        main.findViewById(R.id.layout_loan_info_f).performClick();
        Intent next = nextStarted();
        assertEquals(CommitSelfInfoActivity.class.getName(), next.getComponent().getClassName());

        CommitSelfInfoActivity self = Robolectric.buildActivity(CommitSelfInfoActivity.class, next).setup().get();
        // The three state labels are joined with spaces in the order info, face, phone.
        assertEquals("已认证 未认证 未认证", InfoAuthTest.texts(self, R.id.tv_info_state, R.id.tv_face_state, R.id.tv_phone_state));
        int[] rows = {R.id.layout_auth_info, R.id.layout_auth_face, R.id.layout_auth_phone};
        Class<?>[] screens = {AuthenticateInfoActivity.class, AuthenticateFaceActivity.class, AuthenticatePhoneActivity.class};
        for (int i = 0; i < rows.length; i++) {
            self.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }
}
