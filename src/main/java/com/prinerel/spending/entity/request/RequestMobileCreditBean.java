/*
 * Plain request bean that collects a mobile number, a phone password, one contact's type, name and
 * phone, and province, city and address details; every field has a getter and setter, and nothing
 * is validated.
 */
package com.prinerel.spending.entity.request;

public class RequestMobileCreditBean {
    String mobile;
    String PhonePassword;
    String Contact_type1;
    String Contact_name1;
    String Contact_tel1;
    String cityInfo;
    String habitaulAddr;
    /**
     * The location fields are free strings, and no format or required value is enforced here.
     */
    String proviceInfo;

    public String getCityInfo() {
        return cityInfo;
    }

    public void setCityInfo(String cityInfo) {
        this.cityInfo = cityInfo;
    }

    public String getHabitaulAddr() {
        return habitaulAddr;
    }

    public void setHabitaulAddr(String habitaulAddr) {
        this.habitaulAddr = habitaulAddr;
    }

    public String getProviceInfo() {
        return proviceInfo;
    }

    public void setProviceInfo(String proviceInfo) {
        this.proviceInfo = proviceInfo;
    }

    public String getContact_name1() {
        return Contact_name1;
    }

    public void setContact_name1(String contact_name1) {
        // No this. is needed here because the parameter contact_name1 differs in case from the
        // field Contact_name1; the same holds for the other capitalised fields.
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhonePassword() {
        return PhonePassword;
    }

    public void setPhonePassword(String phonePassword) {
        PhonePassword = phonePassword;
    }
}
