/*
 * Holds one notification's id, title, text, action type, target activity name and update time. The
 * class has setters only, each storing its argument unchanged.
 */
package com.prinerel.spending.model;

/**
 * One shown push notification, as filled in by MessageReceiver.
 */
public class SpendingRecord {
    private long msgId;
    private String title;
    private String content;
    private int notificationActionType;
    /**
     * The activity is kept by name as a String, not as an Activity reference.
     */
    private String activity;
    /**
     * Kept as text; no format is checked or parsed.
     */
    private String updateTime;

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNotificationActionType(int notificationActionType) {
        this.notificationActionType = notificationActionType;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
