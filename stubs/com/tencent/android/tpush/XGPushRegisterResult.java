/*
 * Stand-in for the Tencent XG push SDK's registration result, which can't be had here (the real
 * SDK registers the device with Tencent's push servers). It carries the device token that the
 * stand-in push server (XGPushManager) issued to this install.
 */
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushRegisterResult {

    private final String token;

    XGPushRegisterResult(String token) {
        this.token = token;
    }

    static XGPushRegisterResult fromIntent(Intent intent) {
        return new XGPushRegisterResult(intent.getStringExtra(XGPushManager.EXTRA_TOKEN));
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult{token=" + token + "}";
    }
}
