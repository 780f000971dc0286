/*
 * Request body with three setters and no getters; each field stays null until its setter runs.
 */
package com.prinerel.spending.entity.request;

/**
 * Registration request: mobile, login password and the SMS code sent to the mobile.
 */
public class RequestRegisterBean {

    private String mobile;
    /**
     * Stored exactly as given, with no hashing here.
     */
    private String password;
    private String captcha;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
