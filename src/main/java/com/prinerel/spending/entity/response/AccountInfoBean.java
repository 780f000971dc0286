/*
 * Holds one account record made of seven strings plus a nested UserInfoBean and CreditLimit, and
 * implements Parcelable so Android components can pass it between them. writeToParcel flattens the
 * seven strings first and the two nested objects last. The Parcel constructor, reached through
 * CREATOR, reads them back in that same sequence. Getters and setters do no checks, so any field,
 * nested objects included, may be null.
 */
package com.prinerel.spending.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountInfoBean implements Parcelable {

    private String mobileCredit;
    private String photoCretid;
    private String emailFlg;
    private String realnameFlg;
    private String ebusCredit;
    private String cbFlag;
    private UserInfoBean userInfo;
    private String zhimaCredit;
    private CreditLimit creditLimit;

    public String getCbFlag() {
        return cbFlag;
    }

    public void setCbFlag(String cbFlag) {
        this.cbFlag = cbFlag;
    }

    public String getEbusCredit() {
        return ebusCredit;
    }

    public void setEbusCredit(String ebusCredit) {
        this.ebusCredit = ebusCredit;
    }

    public String getEmailFlg() {
        return emailFlg;
    }

    public void setEmailFlg(String emailFlg) {
        this.emailFlg = emailFlg;
    }

    public String getMobileCredit() {
        return mobileCredit;
    }

    public void setMobileCredit(String mobileCredit) {
        this.mobileCredit = mobileCredit;
    }

    public String getRealnameFlg() {
        return realnameFlg;
    }

    public void setRealnameFlg(String realnameFlg) {
        this.realnameFlg = realnameFlg;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getZhimaCredit() {
        return zhimaCredit;
    }

    public void setZhimaCredit(String zhimaCredit) {
        this.zhimaCredit = zhimaCredit;
    }

    public String getPhotoCretid() {
        return photoCretid;
    }

    public void setPhotoCretid(String photoCretid) {
        this.photoCretid = photoCretid;
    }

    public CreditLimit getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(CreditLimit creditLimit) {
        this.creditLimit = creditLimit;
    }

    public AccountInfoBean() {
    }

    /**
     * Zero means the flattened data holds no file descriptors, so no special flag is reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The stream has no field tags, so this write order is the format: seven strings, then
        // userInfo, then creditLimit. That differs from the declaration order, and the Parcel
        // constructor must mirror it exactly.
        dest.writeString(this.mobileCredit);
        dest.writeString(this.photoCretid);
        dest.writeString(this.emailFlg);
        dest.writeString(this.realnameFlg);
        dest.writeString(this.ebusCredit);
        dest.writeString(this.cbFlag);
        dest.writeString(this.zhimaCredit);
        // Each nested object is written with its class name followed by its own writeToParcel
        // output, and a null reference is recorded and restored as null.
        dest.writeParcelable(this.userInfo, flags);
        dest.writeParcelable(this.creditLimit, flags);
    }

    /**
     * Must stay in step with writeToParcel; a read out of order shifts every later field.
     */
    protected AccountInfoBean(Parcel in) {
        this.mobileCredit = in.readString();
        this.photoCretid = in.readString();
        this.emailFlg = in.readString();
        this.realnameFlg = in.readString();
        this.ebusCredit = in.readString();
        this.cbFlag = in.readString();
        this.zhimaCredit = in.readString();
        // Each nested read passes the class loader of the expected type so the Parcel can locate
        // that class's CREATOR.
        this.userInfo = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.creditLimit = in.readParcelable(CreditLimit.class.getClassLoader());
    }

    /**
     * Android finds this static field by name when rebuilding the object; newArray returns an
     * array of nulls for the Parcel to fill.
     */
    public static final Creator<AccountInfoBean> CREATOR = new Creator<AccountInfoBean>() {
        @Override
        public AccountInfoBean createFromParcel(Parcel source) {
            return new AccountInfoBean(source);
        }

        @Override
        public AccountInfoBean[] newArray(int size) {
            return new AccountInfoBean[size];
        }
    };
}
