/*
 * Request body holding only a mobile number, with a plain getter and setter.
 */
package com.prinerel.spending.entity.request;

public class RequestLoanListBean {
    String  mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
