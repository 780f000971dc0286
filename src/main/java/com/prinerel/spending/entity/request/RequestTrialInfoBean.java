/*
 * Request bean that pairs a mobile number with a projNo and a repayamount; all three are kept as
 * strings, so the amount is passed on unparsed.
 */
package com.prinerel.spending.entity.request;

public class RequestTrialInfoBean {
    String  mobile;
    String  projNo;
    /**
     * repayamount is text, and no numeric range or format is checked here.
     */
    String  repayamount;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProjNo() {
        return projNo;
    }

    public void setProjNo(String projNo) {
        this.projNo = projNo;
    }

    public String getRepayamount() {
        return repayamount;
    }

    public void setRepayamount(String repayamount) {
        this.repayamount = repayamount;
    }
}
