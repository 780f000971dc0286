/*
 * Holds eighteen string fields about a user, kept as plain values with no checks, and flattens
 * them for Android Parcel transport. AccountInfoBean nests it and reads it back through CREATOR.
 * writeToParcel and the Parcel constructor list the fields in the same fixed sequence, and that
 * sequence is the only thing tying each stored string to its field. Any field may be null and
 * round-trips as null.
 */
package com.prinerel.spending.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoBean implements Parcelable {

    private String eduDegree;
    private String proviceInfo;
    private String compType;
    private String idCard;
    private String cityInfo;
    private String monthIncome;
    private String compName;
    private String name;
    private String habitaulAddr;
    private String personJob;
    /**
     * These capitalised names are used as they stand in the getters and setters. Each setter's
     * parameter shares the field's name, so the this. prefix is what reaches the field.
     */
    private String Contact_name1;
    private String Contact_tel1;
    private String Contact_type1;
    private String idCardDates;
    private String idCardDatee;
    private String creditCardNo;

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

    /**
     * Declared after the methods above, yet still written and read last in the Parcel. Declaration
     * position has no effect; only the sequence in writeToParcel and the constructor matters.
     */
    private String bankName;
    private String eduSchool;

    public String getContact_name1() {
        return Contact_name1;
    }

    public void setContact_name1(String Contact_name1) {
        this.Contact_name1 = Contact_name1;
    }

    public String getContact_tel1() {
        return Contact_tel1;
    }

    public void setContact_tel1(String Contact_tel1) {
        this.Contact_tel1 = Contact_tel1;
    }

    public String getContact_type1() {
        return Contact_type1;
    }

    public void setContact_type1(String Contact_type1) {
        this.Contact_type1 = Contact_type1;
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

    public String getEduSchool() {
        return eduSchool;
    }

    public void setEduSchool(String eduSchool) {
        this.eduSchool = eduSchool;
    }

    /**
     * The empty constructor leaves every field null until a setter is called.
     */
    public UserInfoBean() {
    }

    /**
     * Zero: the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eighteen writeString calls, and the constructor makes the same eighteen reads in the
        // same order. Because every entry is a string, a mismatch raises no error. Moving the
        // creditCardNo read above idCardDatee would give creditCardNo the idCardDatee value, and
        // the reverse.
        dest.writeString(this.eduDegree);
        dest.writeString(this.proviceInfo);
        dest.writeString(this.compType);
        dest.writeString(this.idCard);
        dest.writeString(this.cityInfo);
        dest.writeString(this.monthIncome);
        dest.writeString(this.compName);
        dest.writeString(this.name);
        dest.writeString(this.habitaulAddr);
        dest.writeString(this.personJob);
        dest.writeString(this.Contact_name1);
        dest.writeString(this.Contact_tel1);
        dest.writeString(this.Contact_type1);
        dest.writeString(this.idCardDates);
        dest.writeString(this.idCardDatee);
        dest.writeString(this.creditCardNo);
        dest.writeString(this.bankName);
        dest.writeString(this.eduSchool);
    }

    /**
     * Rebuilds the fields from a Parcel positioned at this object's data. AccountInfoBean's
     * constructor reaches it through CREATOR after reading its own seven strings.
     */
    protected UserInfoBean(Parcel in) {
        this.eduDegree = in.readString();
        this.proviceInfo = in.readString();
        this.compType = in.readString();
        this.idCard = in.readString();
        this.cityInfo = in.readString();
        this.monthIncome = in.readString();
        this.compName = in.readString();
        this.name = in.readString();
        this.habitaulAddr = in.readString();
        this.personJob = in.readString();
        this.Contact_name1 = in.readString();
        this.Contact_tel1 = in.readString();
        this.Contact_type1 = in.readString();
        this.idCardDates = in.readString();
        this.idCardDatee = in.readString();
        this.creditCardNo = in.readString();
        this.bankName = in.readString();
        this.eduSchool = in.readString();
    }

    /**
     * Parcel finds this static field by name; readParcelable in AccountInfoBean uses it through
     * UserInfoBean's class loader.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
