package com.prinerel.spending.entity.bean;

/**
 * One address book entry: a name and a phone number.
 */
public class ContactBean {

    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
