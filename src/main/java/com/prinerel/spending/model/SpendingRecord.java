package com.prinerel.spending.model;

/**
 * One shown push notification, as filled in by MessageReceiver.
 */
public class SpendingRecord {
    private long recordId;
    private String name;
    private String category;
    private int amount;
    private String remark;
    private String note;

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
