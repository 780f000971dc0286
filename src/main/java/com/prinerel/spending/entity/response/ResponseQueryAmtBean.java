/*
 * Carries the queryAmt reply; the balance stays text, so any parsing is left to the caller.
 */
package com.prinerel.spending.entity.response;

/**
 * Account balance as a two-decimal string, such as "1200.00".
 */
public class ResponseQueryAmtBean {

    private String amt;

    public String getAmt() {
        return amt;
    }
}
