/*
 * Bean wrapping a single mobile number string, with a plain getter and setter.
 */
package com.prinerel.spending.entity.request;

public class RequestMobileBean {
    String  mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
