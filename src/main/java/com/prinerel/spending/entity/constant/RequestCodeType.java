/*
 * Holds the string codes sent with verification-code requests, one each for register, password
 * reset, login, loan, repayment and adding a bank card.
 */
package com.prinerel.spending.entity.constant;

public class RequestCodeType {
    //注册code
    public static final String code_register="1";
    //重置密码
    public static final String code_reset="2";
    //登陆code
    public static final String code_login="3";
    //贷款时的code
    public static final String code_loan="4";
    //还款时的code
    public static final String code_repayment="5";
    //银行卡code
    public static final String code_add_bank="6";
}
