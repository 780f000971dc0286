/*
 * Carries four credit figures as strings and flattens them for Android Parcel transport. No
 * numeric parsing or validation happens here, so values arrive exactly as set, including null.
 */
package com.prinerel.spending.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditLimit implements Parcelable {

    private String creditFreezeen;
    private String creditEnable;
    private String creditUsed;
    private String creditLimit;

    public String getCreditFreezeen() {
        return creditFreezeen;
    }

    public void setCreditFreezeen(String creditFreezeen) {
        this.creditFreezeen = creditFreezeen;
    }

    public String getCreditEnable() {
        return creditEnable;
    }

    public void setCreditEnable(String creditEnable) {
        this.creditEnable = creditEnable;
    }

    public String getCreditUsed() {
        return creditUsed;
    }

    public void setCreditUsed(String creditUsed) {
        this.creditUsed = creditUsed;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }


    /**
     * Zero: the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four strings in this order, read back in the same order by the Parcel constructor.
        // Because all four share one type, swapping two lines on only one side would silently
        // exchange values rather than fail.
        dest.writeString(this.creditFreezeen);
        dest.writeString(this.creditEnable);
        dest.writeString(this.creditUsed);
        dest.writeString(this.creditLimit);
    }

    public CreditLimit() {
    }

    protected CreditLimit(Parcel in) {
        this.creditFreezeen = in.readString();
        this.creditEnable = in.readString();
        this.creditUsed = in.readString();
        this.creditLimit = in.readString();
    }

    /**
     * Also used when this object is nested, as when AccountInfoBean reads its creditLimit field
     * through readParcelable.
     */
    public static final Creator<CreditLimit> CREATOR = new Creator<CreditLimit>() {
        @Override
        public CreditLimit createFromParcel(Parcel source) {
            return new CreditLimit(source);
        }

        @Override
        public CreditLimit[] newArray(int size) {
            return new CreditLimit[size];
        }
    };
}
