/*
 * Holds a user's personal, job, education, card and location details as strings, and can be
 * written to and rebuilt from an Android Parcel so it can be passed between components. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and that order differs
 * from the declaration order. Any field added or removed must change in both lists at the same
 * position.
 */
package com.prinerel.spending.entity.request;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestUserInfoBean implements Parcelable {

    //个人基本信息
    String mobile;
    String name;
    String idCard;
    String idCardDates;
    /**
     * idCardDates and idCardDatee are two separate date strings, and no format or ordering between
     * them is checked.
     */
    String idCardDatee;

    //工作
    String personJob;
    String compType;
    String compName;
    String monthIncome;

    //教育
    String eduDegree;
    String eduSchool;
    /**
     * creditCardNo and bankName sit under the education comment but are separate card fields,
     * parcelled after idCardDatee.
     */
    String creditCardNo;
    String bankName;

    String proviceInfo;
    String cityInfo;
    String habitaulAddr;

    public String getCreditCardNo() {
        return creditCardNo;
    }

    public void setCreditCardNo(String creditCardNo) {
        this.creditCardNo = creditCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCityInfo() {
        return cityInfo;
    }

    public void setCityInfo(String cityInfo) {
        this.cityInfo = cityInfo;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getCompType() {
        return compType;
    }

    public void setCompType(String compType) {
        this.compType = compType;
    }

    public String getEduDegree() {
        return eduDegree;
    }

    public void setEduDegree(String eduDegree) {
        this.eduDegree = eduDegree;
    }

    public String getHabitaulAddr() {
        return habitaulAddr;
    }

    public void setHabitaulAddr(String habitaulAddr) {
        this.habitaulAddr = habitaulAddr;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMonthIncome() {
        return monthIncome;
    }

    public void setMonthIncome(String monthIncome) {
        this.monthIncome = monthIncome;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPersonJob() {
        return personJob;
    }

    public void setPersonJob(String personJob) {
        this.personJob = personJob;
    }

    public String getProviceInfo() {
        return proviceInfo;
    }

    public void setProviceInfo(String proviceInfo) {
        this.proviceInfo = proviceInfo;
    }

    public String getEduSchool() {
        return eduSchool;
    }

    public void setEduSchool(String eduSchool) {
        this.eduSchool = eduSchool;
    }

    public String getIdCardDates() {
        return idCardDates;
    }

    public void setIdCardDates(String idCardDates) {
        this.idCardDates = idCardDates;
    }

    public String getIdCardDatee() {
        return idCardDatee;
    }

    public void setIdCardDatee(String idCardDatee) {
        this.idCardDatee = idCardDatee;
    }

    /**
     * Public no-argument constructor for building the bean field by field through the setters; all
     * fields start as null.
     */
    public  RequestUserInfoBean(){

    }

    /**
     * Reads sixteen strings in the same order writeToParcel writes them. If writeToParcel inserted
     * a value before name, name would receive that value and every later field would shift by one,
     * so a mismatch corrupts data silently rather than failing.
     */
    protected RequestUserInfoBean(Parcel in) {
        mobile=(in.readString());
        name =(in.readString());
        idCard=(in.readString());
        eduDegree=(in.readString());
        monthIncome=(in.readString());
        compName=(in.readString());
        compType=(in.readString());
        personJob=(in.readString());
        proviceInfo=(in.readString());
        cityInfo=(in.readString());
        habitaulAddr=(in.readString());
        idCardDates=(in.readString());
        idCardDatee=(in.readString());
        creditCardNo=(in.readString());
        bankName=(in.readString());
        eduSchool=(in.readString());
    }

    /**
     * Parcelable requires this field; Android uses CREATOR to rebuild single instances and typed
     * arrays when unparcelling.
     */
    public static final Creator<RequestUserInfoBean> CREATOR = new Creator<RequestUserInfoBean>() {
        @Override
        public RequestUserInfoBean createFromParcel(Parcel in) {
            return new RequestUserInfoBean(in);
        }

        @Override
        public RequestUserInfoBean[] newArray(int size) {
            return new RequestUserInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract that the Parcel constructor reads back.
        // Parcel.writeString accepts null and readString returns it, so unset fields survive the
        // round trip as null.
        dest.writeString(mobile);
        dest.writeString(name);
        dest.writeString(idCard);
        dest.writeString(eduDegree);
        dest.writeString(monthIncome);
        dest.writeString(compName);
        dest.writeString(compType);
        dest.writeString(personJob);
        dest.writeString(proviceInfo);
        dest.writeString(cityInfo);
        dest.writeString(habitaulAddr);
        dest.writeString(idCardDates);
        dest.writeString(idCardDatee);
        dest.writeString(creditCardNo);
        dest.writeString(bankName);
        dest.writeString(eduSchool);
    }
}
