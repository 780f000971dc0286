/*
 * Stand-in for the SenseTime SDK's licence service, which can't be had here: the real SDK
 * activates a paid licence for the app id and secret against SenseTime's servers before its
 * camera OCR and liveness recognisers will start. No licence exists for this build, so this
 * stand-in refuses every activation: activateInBackground records the failure (isActivated()
 * stays false) and logs it. There is no id or secret that passes.
 */
package com.sensetime.service;

import android.content.Context;
import android.util.Log;

public final class STService {

    private static final String TAG = "STService";

    private static STService instance;

    private volatile boolean activated;

    private STService() {
    }

    public static synchronized STService getInstance(Context context) {
        if (instance == null) {
            instance = new STService();
        }
        return instance;
    }

    /**
     * Asks for the licence of appId. The refusal is recorded before this returns, so a scan
     * started right after sees the SDK as not activated.
     */
    public void activateInBackground(String appId, String appSecret) {
        activated = false;
        Log.w(TAG, "licence activation refused for app id \"" + appId
                + "\": no SenseTime licence is available in this build");
    }

    /** False until a licence has been activated, which never happens with this stand-in. */
    public boolean isActivated() {
        return activated;
    }
}
