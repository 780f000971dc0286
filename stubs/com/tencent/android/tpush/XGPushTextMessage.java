/*
 * Stand-in for the Tencent XG push SDK's pass-through (text) message, which can't be had here
 * (the real SDK receives it from Tencent's push servers). It carries the title, content and
 * custom key-value JSON sent through XGPushManager.sendTextMessage.
 */
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushTextMessage {

    private final String title;
    private final String content;
    private final String customContent;

    XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    static XGPushTextMessage fromIntent(Intent intent) {
        return new XGPushTextMessage(
                intent.getStringExtra(XGPushManager.EXTRA_TITLE),
                intent.getStringExtra(XGPushManager.EXTRA_CONTENT),
                intent.getStringExtra(XGPushManager.EXTRA_CUSTOM_CONTENT));
    }

    /** The custom key-value pairs as a JSON object string, or null if none were sent. */
    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage{title=" + title + ", content=" + content
                + ", customContent=" + customContent + "}";
    }
}
