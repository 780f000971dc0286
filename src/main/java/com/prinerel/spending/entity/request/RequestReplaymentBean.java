/*
 * Request body holding only a mobile number, which is stored and returned unchanged.
 */
package com.prinerel.spending.entity.request;

public class RequestReplaymentBean {
    String  mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
