/*
 * Bare data holder: two private string fields that start null.
 */
package com.prinerel.spending.entity.bean;

/**
 * One address book entry: a name and a phone number.
 */
public class ContactBean {

    private String name;
    private String phone;
}
