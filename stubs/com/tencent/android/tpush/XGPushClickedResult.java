/*
 * Stand-in for the Tencent XG push SDK's "notification clicked" result, which can't be had here
 * (the real SDK reports what the user did with a pushed notification). It is built from the
 * extras XGPushManager puts on a click (clickNotification).
 */
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushClickedResult {

    /** actionType: the notification was clicked (opened). */
    public static final long ACTION_CLICKED = 0L;

    private final long msgId;
    private final String title;
    private final String content;
    private final String customContent;
    private final long actionType;
    private final String activityName;

    XGPushClickedResult(long msgId, String title, String content, String customContent,
            long actionType, String activityName) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.actionType = actionType;
        this.activityName = activityName;
    }

    static XGPushClickedResult fromIntent(Intent intent) {
        return new XGPushClickedResult(
                intent.getLongExtra(XGPushManager.EXTRA_MSG_ID, 0L),
                intent.getStringExtra(XGPushManager.EXTRA_TITLE),
                intent.getStringExtra(XGPushManager.EXTRA_CONTENT),
                intent.getStringExtra(XGPushManager.EXTRA_CUSTOM_CONTENT),
                intent.getLongExtra(XGPushManager.EXTRA_ACTION_TYPE, ACTION_CLICKED),
                intent.getStringExtra(XGPushManager.EXTRA_ACTIVITY));
    }

    public String getCustomContent() {
        return customContent;
    }

    /** ACTION_CLICKED (0) for a click. */
    public long getActionType() {
        return actionType;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult{msgId=" + msgId + ", title=" + title + ", content=" + content
                + ", customContent=" + customContent + ", actionType=" + actionType
                + ", activityName=" + activityName + "}";
    }
}
