/*
 * Drives push handling end to end. Launching the loading screen registers with XG push and stores
 * the returned token in the shared preferences. A text message and a shown notification then pass
 * through the app's receiver, and a notification click finally routes a signed-in user to the main
 * screen. The main looper is idled after each push call because the resulting work is posted to
 * it. The click's intent is handed back to the still-running loading activity as a new intent, and
 * that activity then starts the main screen.
 */
package com.prinerel.spending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.prinerel.spending.activity.LoadingActivity;
import com.prinerel.spending.activity.MainActivity;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushShowedResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * XG push through MessageReceiver: the launch registers and keeps the token, the callbacks run,
 * and a click on a notification brings a logged-in user to the main screen.
 */
public class PushTest extends AppTestBase {

    @Test
    public void launchRegistersAndClickOpensMain() {
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
        // Registration finishes on the main looper, so the token is in the preferences only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(app.getSharedPreferences("spending_prefs", Context.MODE_PRIVATE).getString("PUSH_TOKEN", null));
        // Consumes the screen the launch started, so later nextStarted calls see only what the
        // click causes.
        nextStarted();

        XGPushManager.sendTextMessage(app, "title", "text", "{\"key\":\"v\"}");
        // The custom content is not valid JSON, yet the notification is still shown and its update
        // broadcast.
        XGPushShowedResult shown = XGPushManager.showNotification(app, 7, "title", "content", "not json");
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver broadcasts the update for the shown notification.
        List<String> sent = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            sent.add(intent.getAction());
        }
        assertTrue(sent.contains("com.qq.xgdemo.activity.UPDATE_LISTVIEW"));

        // Signing in before the click is what makes the click lead to the main screen.
        signedIn();
        XGPushManager.clickNotification(app, shown);
        shadowOf(Looper.getMainLooper()).idle();
        // The click starts an intent for the loading screen; delivering it as a new intent lets
        // that activity choose the next screen.
        loading.newIntent(nextStarted());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
