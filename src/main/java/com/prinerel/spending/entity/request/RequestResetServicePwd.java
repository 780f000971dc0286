/*
 * Request bean with the same mobile, phone password, contact and location fields as
 * RequestMobileCreditBean, plus a captcha and a creditId; it only stores values through plain
 * getters and setters.
 */
package com.prinerel.spending.entity.request;

public class RequestResetServicePwd {
    String mobile;
    String PhonePassword;
    /**
     * captcha and creditId are the two fields this bean adds, and both are kept as strings with no
     * checking.
     */
    String captcha;
    String Contact_type1;
    String Contact_name1;
    String Contact_tel1;
    String habitaulAddr;
    String cityInfo;
    String proviceInfo;
    String creditId;

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getCityInfo() {
        return cityInfo;
    }

    public void setCityInfo(String cityInfo) {
        this.cityInfo = cityInfo;
    }

    public String getContact_name1() {
        return Contact_name1;
    }

    public void setContact_name1(String contact_name1) {
        // Assigns without this. because the parameter name differs from the field only by its
        // capital letter, and that is enough to avoid shadowing.
        Contact_name1 = contact_name1;
    }

    public String getContact_tel1() {
        return Contact_tel1;
    }

    public void setContact_tel1(String contact_tel1) {
        Contact_tel1 = contact_tel1;
    }

    public String getContact_type1() {
        return Contact_type1;
    }

    public void setContact_type1(String contact_type1) {
        Contact_type1 = contact_type1;
    }

    public String getCreditId() {
        return creditId;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public String getHabitaulAddr() {
        return habitaulAddr;
    }

    public void setHabitaulAddr(String habitaulAddr) {
        this.habitaulAddr = habitaulAddr;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProviceInfo() {
        return proviceInfo;
    }

    public void setProviceInfo(String proviceInfo) {
        this.proviceInfo = proviceInfo;
    }

    public String getPhonePassword() {
        return PhonePassword;
    }

    public void setPhonePassword(String phonePassword) {
        // The password is held as a plain string, exactly as the caller gives it.
        PhonePassword = phonePassword;
    }
}
