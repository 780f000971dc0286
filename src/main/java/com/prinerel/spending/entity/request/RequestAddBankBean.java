/*
 * Request body filled one field at a time through setters before it is sent. It has no getters,
 * and any field left unset stays null.
 */
package com.prinerel.spending.entity.request;

/**
 * Card binding request: the card's reserved mobile, bank id, card number, area code and the SMS
 * code sent to that mobile.
 */
public class RequestAddBankBean {

    private String mobile;
    private String bankId;
    private String cardNo;
    private String areaCode;
    private String captcha;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
