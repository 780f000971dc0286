/*
 * Request body that carries a mobile number and a list of contacts; mobile is public and has only
 * a setter, while contents has both accessors.
 */
package com.prinerel.spending.entity.request;

import com.prinerel.spending.entity.bean.ContactBean;

import java.util.List;

public class RequestContactBean {
    public  String mobile;
    List<ContactBean> contents;

    public List<ContactBean> getContents() {
        return contents;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public void setContents(List<ContactBean> contents) {
        this.contents = contents;
    }
}
