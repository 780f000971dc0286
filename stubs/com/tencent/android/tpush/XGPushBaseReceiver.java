/*
 * Stand-in for the Tencent XG push SDK's base receiver, which can't be had here (the real SDK
 * delivers callbacks from Tencent's push service). The app subclasses it and registers the
 * subclass in its manifest for XGPushManager.ACTION_FEEDBACK and
 * XGPushManager.ACTION_PUSH_MESSAGE. onReceive turns the stand-in push server's broadcasts back
 * into the callbacks, building the result objects from the intent's extras.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    private static final String TAG = "XGPushBaseReceiver";

    public abstract void onRegisterResult(Context context, int errorCode,
            XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (XGPushManager.ACTION_PUSH_MESSAGE.equals(action)) {
            onTextMessage(context, XGPushTextMessage.fromIntent(intent));
            return;
        }
        if (!XGPushManager.ACTION_FEEDBACK.equals(action)) {
            Log.w(TAG, "ignoring broadcast with unknown action " + action);
            return;
        }
        int errorCode = intent.getIntExtra(XGPushManager.EXTRA_ERROR_CODE, 0);
        int type = intent.getIntExtra(XGPushManager.EXTRA_FEEDBACK_TYPE, 0);
        switch (type) {
            case XGPushManager.FEEDBACK_REGISTER:
                onRegisterResult(context, errorCode, XGPushRegisterResult.fromIntent(intent));
                break;
            case XGPushManager.FEEDBACK_NOTIFICATION_SHOWED:
                onNotifactionShowedResult(context, XGPushShowedResult.fromIntent(intent));
                break;
            case XGPushManager.FEEDBACK_NOTIFICATION_CLICKED:
                onNotifactionClickedResult(context, XGPushClickedResult.fromIntent(intent));
                break;
            default:
                Log.w(TAG, "ignoring feedback of unknown type " + type);
                break;
        }
    }
}
