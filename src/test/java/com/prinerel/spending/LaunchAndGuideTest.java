/*
 * Checks where LoadingActivity sends the user and how SplashActivity's guide pages behave. Routing
 * depends on the stored version code, the stored USER_MOBILE and whether tab_user holds a gesture
 * for that mobile, written through PrefsUtils, the shared preferences and UserDao. Each launch
 * builds a new LoadingActivity and checks the next started screen, so state written by earlier
 * steps carries into later launches.
 */
package com.prinerel.spending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prinerel.spending.activity.GestureVerifyActivity;
import com.prinerel.spending.activity.LoadingActivity;
import com.prinerel.spending.activity.LoginActivity;
import com.prinerel.spending.activity.MainActivity;
import com.prinerel.spending.activity.SplashActivity;
import com.prinerel.spending.db.UserDao;
import com.prinerel.spending.db.UserEntity;
import com.prinerel.spending.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Launch (LoadingActivity) and the guide pages (SplashActivity).
 */
public class LaunchAndGuideTest extends AppTestBase {

    /** Stores a gesture for the mobile in tab_user, as gesture setup does. */
    static void storeGesture(Context context, String mobile, String gesture) {
        // A row is written with status true and the gesture, for the given mobile only.
        UserEntity entity = new UserEntity();
        entity.setMobile(mobile);
        entity.setStatus(true);
        entity.setGesturePwd(gesture);
        new UserDao(context).insert(entity);
    }

    static void assertNext(Intent next, Class<?> screen) {
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    private void launchOpens(Class<?> screen) {
        // Routing happens during setup, so no further lifecycle step is needed before reading the
        // started screen.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        assertNext(nextStarted(), screen);
    }

    @Test
    public void launchRoutesByVersionStoredMobileAndGesture() {
        // Storing the current version code keeps the guide out of the way; with no stored mobile
        // the launch goes to login.
        PrefsUtils.saveVersionCode(app);
        launchOpens(LoginActivity.class);
        // A stored mobile with no gesture still goes to login.
        PrefsUtils.putString(app, "USER_MOBILE", "13900000001");
        launchOpens(LoginActivity.class);
        // Another mobile's gesture does not count.
        storeGesture(app, "13900000002", "1235");
        launchOpens(LoginActivity.class);
        storeGesture(app, "13900000001", "1235");
        launchOpens(GestureVerifyActivity.class);
        // A stored version code below the installed one shows the guide, once.
        app.getSharedPreferences("spending_prefs", 0).edit().putInt("VERSION_CODE", 0).commit();
        launchOpens(SplashActivity.class);
        launchOpens(GestureVerifyActivity.class);
    }

    @Test
    public void newIntentWithToMainOpensMainElseRoutesAgain() {
        PrefsUtils.saveVersionCode(app);
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
        assertNext(nextStarted(), LoginActivity.class);
        // The same activity receives a new intent: with toMain true it opens the main screen, and
        // without it routing runs again and, with no stored mobile, reaches login.
        loading.newIntent(new Intent(app, LoadingActivity.class).putExtra("toMain", true));
        assertNext(nextStarted(), MainActivity.class);
        loading.newIntent(new Intent(app, LoadingActivity.class));
        assertNext(nextStarted(), LoginActivity.class);
    }

    @Test
    public void guideDotsAndButtonsFollowThePageAndTheLastButtonOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = splash.findViewById(R.id.boot_pager);
        assertPage(splash, 0);
        pager.setCurrentItem(1);
        assertPage(splash, 1);
        pager.setCurrentItem(0);
        assertPage(splash, 0);
        // Back on the last page, the main button opens login and closes the guide.
        pager.setCurrentItem(1);
        splash.findViewById(R.id.btn).performClick();
        assertNext(nextStarted(), LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void guideButtonsOpenUnlockWhenThisMobileHasAGesture() {
        PrefsUtils.putString(app, "USER_MOBILE", "13900000003");
        storeGesture(app, "13900000003", "1478");
        // Both guide buttons skip login when the stored mobile has a gesture: the jump button on
        // the first page and the main button.
        Robolectric.buildActivity(SplashActivity.class).setup().get().findViewById(R.id.btn_jump).performClick();
        assertNext(nextStarted(), GestureVerifyActivity.class);
        Robolectric.buildActivity(SplashActivity.class).setup().get().findViewById(R.id.btn).performClick();
        assertNext(nextStarted(), GestureVerifyActivity.class);
    }

    /** Two dots with the page's selected; page 0 shows the jump button, page 1 the main button. */
    private static void assertPage(SplashActivity splash, int page) {
        LinearLayout dots = splash.findViewById(R.id.pager_number);
        assertEquals(2, dots.getChildCount());
        for (int i = 0; i < 2; i++) {
            // Checks the resource each dot's drawable was created from, not just that a drawable
            // is set.
            int shown = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
            assertEquals("dot " + i, i == page ? R.drawable.circle_selected : R.drawable.circle_unselected, shown);
        }
        assertEquals(page == 0 ? View.VISIBLE : View.INVISIBLE, splash.findViewById(R.id.btn_jump).getVisibility());
        assertEquals(page == 1 ? View.VISIBLE : View.INVISIBLE, splash.findViewById(R.id.btn).getVisibility());
    }
}
