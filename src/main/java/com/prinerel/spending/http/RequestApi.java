/*
 * Builds the RequestTask for each server call through static factories. Each factory starts from
 * task(), which takes the base parameter map and adds req_method. It then adds the call's values
 * either as top-level req_ keys or as a request bean that putData serializes under req_data.
 * Nothing is sent here; the returned task only carries the url, the response type and the
 * parameter map. One shared Gson instance serializes every bean.
 */
package com.prinerel.spending.http;

import android.app.Activity;

import com.google.gson.Gson;
import com.prinerel.spending.entity.request.BaseRequesstMap;
import com.prinerel.spending.entity.request.RequestAddBankBean;
import com.prinerel.spending.entity.request.RequestLoanListBean;
import com.prinerel.spending.entity.request.RequestMobileBean;
import com.prinerel.spending.entity.request.RequestMobileCreditBean;
import com.prinerel.spending.entity.request.RequestRegisterBean;
import com.prinerel.spending.entity.request.RequestResetServicePwd;
import com.prinerel.spending.entity.request.RequestTrialInfoBean;
import com.prinerel.spending.entity.request.RequestUserInfoBean;
import com.prinerel.spending.entity.response.AccountInfoBean;
import com.prinerel.spending.entity.response.ResponseBankInfoListBean;
import com.prinerel.spending.entity.response.ResponseDealBean;
import com.prinerel.spending.entity.response.ResponseLoanListBean;
import com.prinerel.spending.entity.response.ResponseQueryAmtBean;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Builds one RequestTask per server call. Every call posts to the same endpoint; the server tells
 * them apart by req_method, which equals the task url that onResult switches on. The user is
 * identified by req_token from BaseRequesstMap.
 */
public class RequestApi {

    /**
     * Gson instances are thread-safe, so one static instance serves every factory.
     */
    private static final Gson gson = new Gson();

    /**
     * Private, so the class is only used through its static methods.
     */
    private RequestApi() {
    }

    /**
     * Base map plus req_method; the url doubles as the method name.
     */
    private static RequestTask task(Activity activity, String method, Type responseType) {
        // req_method is put after the base map is fetched, so it replaces any req_method already
        // in that map. Every factory then adds its own keys to this same map through getParams.
        RequestTask task = new RequestTask(method, responseType);
        Map<String, Object> params = BaseRequesstMap.getBaseRequestMap(activity);
        params.put("req_method", method);
        task.setParams(params);
        return task;
    }

    /**
     * Puts a request bean as a nested JSON object under req_data.
     */
    private static void putData(RequestTask task, Object bean, Type beanType) {
        // toJsonTree with an explicit type serializes by that type rather than by the bean's
        // runtime class. It leaves a JsonElement in the map beside the plain String values.
        task.getParams().put("req_data", gson.toJsonTree(bean, beanType));
    }

    /**
     * Logs in with mobile and password; the reply carries the session token.
     */
    public static RequestTask checkIn(String mobile, String password, Activity activity, String deviceId,
                                      boolean showDialog, String userAccount) {
        RequestTask task = task(activity, "checkIn", new ResponseLoginTypeToken().getType());
        // Nobody is logged in yet, so req_mobile carries the mobile that logs in.
        task.getParams().put("req_mobile", mobile);
        task.getParams().put("req_password", password);
        task.getParams().put("req_device_id", deviceId);
        task.getParams().put("req_user_account", userAccount);
        // Only checkIn sets showDialog; every other factory here leaves the RequestTask default.
        task.showDialog = showDialog;
        return task;
    }

    /**
     * Sends an SMS code to mobile; codeType is a RequestCodeType value.
     */
    public static RequestTask sendRegisterSmsCode(String mobile, String codeType, Activity activity) {
        RequestTask task = task(activity, "sendRegisterSmsCode", null);
        RequestMobileBean bean = new RequestMobileBean();
        bean.setMobile(mobile);
        putData(task, bean, new RequestMobileTypeToken().getType());
        // The code type goes beside req_data as its own top-level key, not inside the mobile bean.
        task.getParams().put("req_code_type", codeType);
        return task;
    }

    /**
     * Registers a mobile with the SMS code sent to it; a success also logs the user in.
     */
    public static RequestTask register(Activity activity, String mobile, String password, String captcha) {
        RequestTask task = task(activity, "register", new ResponseLoginTypeTokenAlt().getType());
        RequestRegisterBean bean = new RequestRegisterBean();
        bean.setMobile(mobile);
        bean.setPassword(password);
        bean.setCaptcha(captcha);
        putData(task, bean, new RequestRegisterTypeToken().getType());
        return task;
    }

    /**
     * Changes the login password.
     */
    public static RequestTask changePwd(Activity activity, String oldPwd, String newPwd) {
        // Both passwords go as top-level keys; no request bean is used.
        RequestTask task = task(activity, "changePwd", null);
        task.getParams().put("req_old_password", oldPwd);
        task.getParams().put("req_new_password", newPwd);
        return task;
    }

    /**
     * Reads the account flags, user info and credit line.
     */
    public static RequestTask getAccountInfo(Activity activity) {
        // A Class is itself a Type, so the reply class is passed directly without a type token.
        return task(activity, "getAccountInfo", AccountInfoBean.class);
    }

    /**
     * Uploads one photo as base64, stored under photoName, with where it was taken.
     */
    public static RequestTask uploadPhoto(Activity activity, String photoName, String base64, String address,
                                          String cityName, String longitude, String latitude) {
        // The method string is lowercase. A switch on strings is case-sensitive, so the reply
        // handler must use exactly "uploadphoto"; the same holds for getdealrecord and
        // checkwithdraw below.
        RequestTask task = task(activity, "uploadphoto", null);
        Map<String, Object> params = task.getParams();
        params.put("req_photo_name", photoName);
        params.put("req_photo", base64);
        params.put("req_address", address);
        params.put("req_city", cityName);
        params.put("req_longitude", longitude);
        params.put("req_latitude", latitude);
        return task;
    }

    /**
     * Binds a card, checked with the code sent to mobile (code type 6).
     */
    public static RequestTask bindCard(Activity activity, String captcha, String bankId, String cardNo,
                                       String areaCode, String mobile) {
        RequestTask task = task(activity, "bindCard", null);
        RequestAddBankBean bean = new RequestAddBankBean();
        bean.setMobile(mobile);
        bean.setBankId(bankId);
        bean.setCardNo(cardNo);
        bean.setAreaCode(areaCode);
        bean.setCaptcha(captcha);
        putData(task, bean, new RequestAddBankTypeToken().getType());
        return task;
    }

    /**
     * Lists the banks a card can be bound with.
     */
    public static RequestTask queryBankInfo(Activity activity, String mobile) {
        RequestTask task = task(activity, "queryBankInfo", ResponseBankInfoListBean.class);
        RequestMobileBean bean = new RequestMobileBean();
        bean.setMobile(mobile);
        // The mobile is sent inside req_data using the same bean type that sendRegisterSmsCode
        // uses.
        putData(task, bean, new RequestMobileTypeToken().getType());
        return task;
    }

    /**
     * Lists the user's bound cards.
     */
    public static RequestTask getBankCards(Activity activity) {
        return task(activity, "getBankCards", new BankCardTypeToken().getType());
    }

    /**
     * Saves the identity, job, education, credit card and address details.
     */
    public static RequestTask saveAccountBase(Activity activity, String accountId, String name, String idCard,
                                              String eduDegree, String monthIncome, String compName,
                                              String compType, String personJob, String province, String city,
                                              String habitualAddress, String eduSchool, String idCardDates,
                                              String idCardDatee, String creditCardNo, String bankName) {
        RequestTask task = task(activity, "saveAccountBase", null);
        RequestUserInfoBean bean = new RequestUserInfoBean();
        // accountId is stored through setMobile.
        bean.setMobile(accountId);
        bean.setName(name);
        bean.setIdCard(idCard);
        bean.setEduDegree(eduDegree);
        bean.setMonthIncome(monthIncome);
        bean.setCompName(compName);
        bean.setCompType(compType);
        bean.setPersonJob(personJob);
        bean.setProviceInfo(province);
        bean.setCityInfo(city);
        bean.setHabitaulAddr(habitualAddress);
        bean.setEduSchool(eduSchool);
        bean.setIdCardDates(idCardDates);
        bean.setIdCardDatee(idCardDatee);
        bean.setCreditCardNo(creditCardNo);
        bean.setBankName(bankName);
        // All sixteen values travel inside req_data; none is sent as a top-level key.
        putData(task, bean, RequestUserInfoBean.class);
        return task;
    }

    /**
     * Phone authentication with the service password and one contact. Status "04" asks for an SMS
     * code, "05" and "06" report a wrong service password; data then carries a ResponseCreditBean.
     */
    public static RequestTask mobileCredit(Activity activity, String province, String city, String habitualAddress,
                                           String mobile, String servicePassword, String contactName,
                                           String contactType, String contactTel) {
        RequestTask task = task(activity, "mobileCredit", null);
        RequestMobileCreditBean bean = new RequestMobileCreditBean();
        bean.setMobile(mobile);
        bean.setPhonePassword(servicePassword);
        // The single contact fills the first contact slot of the bean, the fields ending in 1.
        bean.setContact_name1(contactName);
        bean.setContact_type1(contactType);
        bean.setContact_tel1(contactTel);
        bean.setProviceInfo(province);
        bean.setCityInfo(city);
        bean.setHabitaulAddr(habitualAddress);
        // The service password goes into the bean's phonePassword field; nothing else is added at
        // the top level.
        putData(task, bean, RequestMobileCreditBean.class);
        return task;
    }

    /**
     * Sends the phone authentication SMS code for creditId again.
     */
    public static RequestTask sendCreditCode(Activity activity, String creditId) {
        RequestTask task = task(activity, "sendCreditCode", null);
        // Only creditId is set; the other bean fields keep their defaults.
        RequestResetServicePwd bean = new RequestResetServicePwd();
        bean.setCreditId(creditId);
        putData(task, bean, RequestResetServicePwd.class);
        return task;
    }

    /**
     * Completes phone authentication with the SMS code sent for creditId.
     */
    public static RequestTask commitMobileCode(Activity activity, String creditId, String captcha,
                                               String contactName, String contactTel, String contactType,
                                               String province, String city, String habitualAddress) {
        // Reuses the reset bean type and adds the captcha, contact and address fields next to
        // creditId.
        RequestTask task = task(activity, "commitMobileCode", null);
        RequestResetServicePwd bean = new RequestResetServicePwd();
        bean.setCreditId(creditId);
        bean.setCaptcha(captcha);
        bean.setContact_name1(contactName);
        bean.setContact_tel1(contactTel);
        bean.setContact_type1(contactType);
        bean.setProviceInfo(province);
        bean.setCityInfo(city);
        bean.setHabitaulAddr(habitualAddress);
        putData(task, bean, RequestResetServicePwd.class);
        return task;
    }

    /**
     * Resets the phone service password: flag "0" sends the SMS code, "1" submits the code and the
     * new password. The flag comes back as task.tag.
     */
    public static RequestTask resetServicePwd(Activity activity, String mobile, String creditId, String captcha,
                                              String servicePassword, String flag) {
        RequestTask task = task(activity, "resetServicePwd", null);
        RequestResetServicePwd bean = new RequestResetServicePwd();
        bean.setMobile(mobile);
        bean.setCreditId(creditId);
        bean.setCaptcha(captcha);
        bean.setPhonePassword(servicePassword);
        // The bean is filled the same way for both flags, so whatever captcha and servicePassword
        // hold is sent even on the code-sending step.
        putData(task, bean, RequestResetServicePwd.class);
        task.getParams().put("req_flag", flag);
        // Both steps share the method "resetServicePwd". The tag is what tells the reply handler
        // whether the code was sent ("0") or the password was changed ("1").
        task.tag = flag;
        return task;
    }

    /**
     * Lists the user's loans.
     */
    public static RequestTask getLoanList(Activity activity, String token) {
        RequestTask task = task(activity, "getLoanList", ResponseLoanListBean.class);
        RequestLoanListBean bean = new RequestLoanListBean();
        // The token argument is stored through setMobile.
        bean.setMobile(token);
        putData(task, bean, RequestLoanListBean.class);
        return task;
    }

    /**
     * Prices the repayment of loan projNo.
     */
    public static RequestTask getTrialInfo(Activity activity, int projNo, float repayAmount, String userId) {
        RequestTask task = task(activity, "getTrialInfo", new TrialInfoTypeToken().getType());
        // getTrialInfo and makeReimbursement send the same bean built by trialBean, each
        // serialized with its own type token.
        putData(task, trialBean(projNo, repayAmount, userId), new RequestTrialInfoTypeToken().getType());
        return task;
    }

    /**
     * Repays loan projNo from the account balance.
     */
    public static RequestTask makeReimbursement(Activity activity, int projNo, float repayAmount, String userId) {
        RequestTask task = task(activity, "makeReimbursement", null);
        putData(task, trialBean(projNo, repayAmount, userId), new RequestTrialInfoTypeTokenAlt().getType());
        return task;
    }

    /**
     * Converts the numbers with String.valueOf and applies no two-decimal formatting. projNo 17
     * becomes "17", repayAmount 1200.5f becomes "1200.5", 100f becomes "100.0" and 10000000f
     * becomes "1.0E7".
     */
    private static RequestTrialInfoBean trialBean(int projNo, float repayAmount, String userId) {
        RequestTrialInfoBean bean = new RequestTrialInfoBean();
        bean.setMobile(userId);
        bean.setProjNo(String.valueOf(projNo));
        bean.setRepayamount(String.valueOf(repayAmount));
        return bean;
    }

    /**
     * Lists the user's transactions, newest first.
     */
    public static RequestTask getDealRecord(Activity activity, String token) {
        return task(activity, "getdealrecord", ResponseDealBean.class);
    }

    /**
     * Transfers amount out of the balance, confirmed with the login password.
     */
    public static RequestTask cashout(Activity activity, String custId, String amount, String password) {
        RequestTask task = task(activity, "cashout", null);
        // custId, amount and password are top-level keys; amount is sent exactly as the caller
        // formatted it.
        task.getParams().put("req_cust_id", custId);
        task.getParams().put("req_amount", amount);
        task.getParams().put("req_password", password);
        return task;
    }

    /**
     * Asks whether the user may borrow now; a refusal comes as a non-"000" status.
     */
    public static RequestTask checkWithdraw(Activity activity) {
        // Only the base map and req_method are sent.
        return task(activity, "checkwithdraw", null);
    }

    /**
     * Borrows amount over term (such as "3个月"), confirmed with the login password.
     */
    public static RequestTask withdraw(Activity activity, String amount, String term, String password) {
        RequestTask task = task(activity, "withdraw", null);
        task.getParams().put("req_amount", amount);
        // term is sent exactly as given, including any unit text.
        task.getParams().put("req_term", term);
        task.getParams().put("req_password", password);
        return task;
    }

    /**
     * Reads the account balance.
     */
    public static RequestTask queryAmt(Activity activity) {
        return task(activity, "queryAmt", ResponseQueryAmtBean.class);
    }
}
