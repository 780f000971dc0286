/*
 * Read-only transaction row: an unset amount reads 0.0 because it is a primitive double, while an
 * unset date or type reads null.
 */
package com.prinerel.spending.entity.response;

/**
 * One transaction record. transType is a CustTransType code: BW, RB, RA or BR.
 */
public class CustTransInfo {

    private String transDate;
    private double transAmount;
    private String transType;

    public String getTransDate() {
        return transDate;
    }

    public double getTransAmount() {
        return transAmount;
    }

    public String getTransType() {
        return transType;
    }
}
