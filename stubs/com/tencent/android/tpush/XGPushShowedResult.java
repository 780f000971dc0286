/*
 * Stand-in for the Tencent XG push SDK's "notification shown" result, which can't be had here
 * (the real SDK shows notifications pushed by Tencent's servers). It describes a notification
 * shown through XGPushManager.showNotification: its message id, title, content, custom
 * key-value JSON, what a click does (notificationActionType) and the activity a click opens.
 */
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushShowedResult {

    /** notificationActionType: a click opens the activity named by getActivity(). */
    public static final int NOTIFICATION_ACTION_ACTIVITY = 1;

    private final long msgId;
    private final String title;
    private final String content;
    private final String customContent;
    private final int notificationActionType;
    private final String activity;

    XGPushShowedResult(long msgId, String title, String content, String customContent,
            int notificationActionType, String activity) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.notificationActionType = notificationActionType;
        this.activity = activity;
    }

    static XGPushShowedResult fromIntent(Intent intent) {
        return new XGPushShowedResult(
                intent.getLongExtra(XGPushManager.EXTRA_MSG_ID, 0L),
                intent.getStringExtra(XGPushManager.EXTRA_TITLE),
                intent.getStringExtra(XGPushManager.EXTRA_CONTENT),
                intent.getStringExtra(XGPushManager.EXTRA_CUSTOM_CONTENT),
                intent.getIntExtra(XGPushManager.EXTRA_NOTIFICATION_ACTION_TYPE, 0),
                intent.getStringExtra(XGPushManager.EXTRA_ACTIVITY));
    }

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    public int getNotificationActionType() {
        return notificationActionType;
    }

    /** Class name of the activity a click on this notification opens. */
    public String getActivity() {
        return activity;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult{msgId=" + msgId + ", title=" + title + ", content=" + content
                + ", customContent=" + customContent
                + ", notificationActionType=" + notificationActionType
                + ", activity=" + activity + "}";
    }
}
