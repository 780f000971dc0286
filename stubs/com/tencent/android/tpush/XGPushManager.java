/*
 * Stand-in for the Tencent XG push SDK's manager, which can't be had here: the real SDK
 * registers the device with Tencent's push servers and delivers their pushes. This stand-in
 * plays both the SDK and the push server on the device:
 *  - registerPush issues this install a device token (random, UUID-based, kept in the
 *    stand-in's own SharedPreferences so the install keeps it) and reports it to the app's
 *    receiver with error code 0;
 *  - sendTextMessage, showNotification and clickNotification are the server pushing to the
 *    registered device and the user clicking the notification;
 *  - onActivityStarted reports the click an activity was opened by.
 * Every callback reaches the app as an explicit broadcast to each receiver that the app's
 * manifest registers for ACTION_FEEDBACK (register / shown / clicked results) or
 * ACTION_PUSH_MESSAGE (text messages); XGPushBaseReceiver.onReceive turns it back into the
 * callback. Broadcasts are asynchronous: they arrive once the main looper runs.
 * There are no system notifications or PendingIntents: a click is modelled as an Intent for the
 * notification's activity (the app's launcher activity) carrying the click's extras.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.List;
import java.util.UUID;

public final class XGPushManager {

    private static final String TAG = "XGPushManager";

    /** Broadcast action of register, unregister, tag, shown and clicked results. */
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    /** Broadcast action of pass-through text messages. */
    public static final String ACTION_PUSH_MESSAGE =
            "com.tencent.android.tpush.action.PUSH_MESSAGE";

    static final String EXTRA_FEEDBACK_TYPE = "com.tencent.android.tpush.extra.FEEDBACK_TYPE";
    static final String EXTRA_ERROR_CODE = "com.tencent.android.tpush.extra.ERROR_CODE";
    static final String EXTRA_TOKEN = "com.tencent.android.tpush.extra.TOKEN";
    static final String EXTRA_MSG_ID = "com.tencent.android.tpush.extra.MSG_ID";
    static final String EXTRA_TITLE = "com.tencent.android.tpush.extra.TITLE";
    static final String EXTRA_CONTENT = "com.tencent.android.tpush.extra.CONTENT";
    static final String EXTRA_CUSTOM_CONTENT = "com.tencent.android.tpush.extra.CUSTOM_CONTENT";
    static final String EXTRA_ACTION_TYPE = "com.tencent.android.tpush.extra.ACTION_TYPE";
    static final String EXTRA_NOTIFICATION_ACTION_TYPE =
            "com.tencent.android.tpush.extra.NOTIFICATION_ACTION_TYPE";
    static final String EXTRA_ACTIVITY = "com.tencent.android.tpush.extra.ACTIVITY";
    /** Marks an activity Intent as opened by a notification click. */
    static final String EXTRA_CLICKED = "com.tencent.android.tpush.extra.CLICKED";

    static final int FEEDBACK_REGISTER = 1;
    static final int FEEDBACK_NOTIFICATION_SHOWED = 5;
    static final int FEEDBACK_NOTIFICATION_CLICKED = 6;

    private static final String PREFS = "com.tencent.android.tpush.standin";
    private static final String KEY_TOKEN = "token";

    private XGPushManager() {
    }

    /**
     * Registers this install for push. The first registration issues a new random token; later
     * ones report the same token. The app's receiver gets onRegisterResult(context, 0, result).
     */
    public static void registerPush(Context context) {
        Context app = appContext(context);
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token;
        synchronized (XGPushManager.class) {
            token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_TOKEN, token).commit();
            }
        }
        Intent intent = feedback(FEEDBACK_REGISTER, 0);
        intent.putExtra(EXTRA_TOKEN, token);
        deliver(app, intent);
    }

    /** The token registerPush issued to this install, or null if it has not registered. */
    public static String getToken(Context context) {
        return appContext(context).getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_TOKEN, null);
    }

    /**
     * The push server sends a pass-through message to this device; the app's receiver gets
     * onTextMessage. customContent is a JSON object string of key-value pairs, or null.
     *
     * @throws IllegalStateException if the device has not registered (has no token)
     */
    public static void sendTextMessage(Context context, String title, String content,
            String customContent) {
        Context app = appContext(context);
        requireRegistered(app);
        Intent intent = new Intent(ACTION_PUSH_MESSAGE);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_CUSTOM_CONTENT, customContent);
        deliver(app, intent);
    }

    /**
     * The push server sends a notification to this device and it is shown; the app's receiver
     * gets onNotifactionShowedResult. A click on it opens the app's launcher activity. Pass the
     * returned result to clickNotification to act on it.
     *
     * @throws IllegalStateException if the device has not registered, or the app has no
     *         launcher activity for the notification to open
     */
    public static XGPushShowedResult showNotification(Context context, long msgId, String title,
            String content, String customContent) {
        Context app = appContext(context);
        requireRegistered(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            throw new IllegalStateException("no launcher activity in " + app.getPackageName()
                    + " for the notification to open");
        }
        XGPushShowedResult shown = new XGPushShowedResult(msgId, title, content, customContent,
                XGPushShowedResult.NOTIFICATION_ACTION_ACTIVITY,
                launch.getComponent().getClassName());
        Intent intent = feedback(FEEDBACK_NOTIFICATION_SHOWED, 0);
        intent.putExtra(EXTRA_MSG_ID, shown.getMsgId());
        intent.putExtra(EXTRA_TITLE, shown.getTitle());
        intent.putExtra(EXTRA_CONTENT, shown.getContent());
        intent.putExtra(EXTRA_CUSTOM_CONTENT, shown.getCustomContent());
        intent.putExtra(EXTRA_NOTIFICATION_ACTION_TYPE, shown.getNotificationActionType());
        intent.putExtra(EXTRA_ACTIVITY, shown.getActivity());
        deliver(app, intent);
        return shown;
    }

    /**
     * The user clicks a shown notification: the app's receiver gets onNotifactionClickedResult
     * (action type XGPushClickedResult.ACTION_CLICKED, 0), and the notification's activity is
     * started with an Intent carrying the click (flags NEW_TASK | CLEAR_TOP | SINGLE_TOP, so a
     * running instance at the root of the task gets it in onNewIntent). That Intent is returned.
     */
    public static Intent clickNotification(Context context, XGPushShowedResult shown) {
        Context app = appContext(context);
        Intent clicked = feedback(FEEDBACK_NOTIFICATION_CLICKED, 0);
        putClick(clicked, shown, XGPushClickedResult.ACTION_CLICKED);
        deliver(app, clicked);

        Intent open = new Intent(Intent.ACTION_MAIN);
        open.addCategory(Intent.CATEGORY_LAUNCHER);
        open.setComponent(new ComponentName(app.getPackageName(), shown.getActivity()));
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        open.putExtra(EXTRA_CLICKED, true);
        putClick(open, shown, XGPushClickedResult.ACTION_CLICKED);
        app.startActivity(open);
        return open;
    }

    /**
     * Reports the notification click that opened the activity: a result built from the
     * activity's current Intent if clickNotification made it, else null.
     */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        if (activity == null) {
            return null;
        }
        Intent intent = activity.getIntent();
        if (intent == null || !intent.getBooleanExtra(EXTRA_CLICKED, false)) {
            return null;
        }
        return XGPushClickedResult.fromIntent(intent);
    }

    private static void putClick(Intent intent, XGPushShowedResult shown, long actionType) {
        intent.putExtra(EXTRA_MSG_ID, shown.getMsgId());
        intent.putExtra(EXTRA_TITLE, shown.getTitle());
        intent.putExtra(EXTRA_CONTENT, shown.getContent());
        intent.putExtra(EXTRA_CUSTOM_CONTENT, shown.getCustomContent());
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(EXTRA_ACTIVITY, shown.getActivity());
    }

    private static Intent feedback(int type, int errorCode) {
        Intent intent = new Intent(ACTION_FEEDBACK);
        intent.putExtra(EXTRA_FEEDBACK_TYPE, type);
        intent.putExtra(EXTRA_ERROR_CODE, errorCode);
        return intent;
    }

    private static void requireRegistered(Context app) {
        if (getToken(app) == null) {
            throw new IllegalStateException(
                    "device is not registered for push: call registerPush first");
        }
    }

    /**
     * Sends intent explicitly to every receiver of the app that the manifest registers for the
     * intent's action. Returns how many receivers it was sent to.
     */
    private static int deliver(Context app, Intent intent) {
        intent.setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (receivers == null || receivers.isEmpty()) {
            Log.w(TAG, "no receiver in " + app.getPackageName() + " for " + intent.getAction()
                    + "; push callback dropped");
            return 0;
        }
        for (ResolveInfo info : receivers) {
            Intent explicit = new Intent(intent);
            explicit.setComponent(
                    new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            app.sendBroadcast(explicit);
        }
        return receivers.size();
    }

    private static Context appContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
