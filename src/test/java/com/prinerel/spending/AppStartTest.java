/*
 * Runs the launcher twice and prints the visible texts of the screen each launch reaches. The
 * first launch goes from LoadingActivity to the splash or guide screen and records the version
 * code. The second launch, with that code now stored, goes straight to login.
 */
package com.prinerel.spending;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.prinerel.spending.activity.LoadingActivity;
import com.prinerel.spending.activity.LoginActivity;
import com.prinerel.spending.activity.SplashActivity;
import com.prinerel.spending.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start command: the launcher runs and the screen it reaches is printed.
 */
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherReachesGuideThenLogin() {
        // Building and setting up the launcher is enough, because it starts its next screen on its
        // own during setup.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        Intent next = nextStarted();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, next).setup();
        // Prints the short class name and the on-screen texts, collected in layout order by
        // visibleTexts.
        System.out.println("Screen: " + next.getComponent().getShortClassName() + " -> " + visibleTexts(splash.get()));

        // The next start (same version) goes to login.
        assertEquals(1, PrefsUtils.getVersionCode(app));
        Robolectric.buildActivity(LoadingActivity.class).setup();
        next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, next).setup();
        System.out.println("Screen: " + next.getComponent().getShortClassName() + " -> " + visibleTexts(login.get()));
    }
}
