/*
 * Holds a reply made of an error description, a code and a credit id, all strings, and flattens
 * them in that order for Android Parcel transport. Nothing here interprets the code, so callers
 * decide what a given value means.
 */
package com.prinerel.spending.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseCreditBean implements Parcelable{

    private String errdesc;
    private String code;
    private String creditId;

    public String getErrdesc() {
        return errdesc;
    }

    public void setErrdesc(String errdesc) {
        this.errdesc = errdesc;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCreditId() {
        return creditId;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in the same three-string order by the Parcel constructor; null strings
        // round-trip as null.
        dest.writeString(this.errdesc);
        dest.writeString(this.code);
        dest.writeString(this.creditId);
    }

    public ResponseCreditBean() {
    }

    protected ResponseCreditBean(Parcel in) {
        this.errdesc = in.readString();
        this.code = in.readString();
        this.creditId = in.readString();
    }

    /**
     * Parcel finds this static field by name when rebuilding the object.
     */
    public static final Creator<ResponseCreditBean> CREATOR = new Creator<ResponseCreditBean>() {
        @Override
        public ResponseCreditBean createFromParcel(Parcel source) {
            return new ResponseCreditBean(source);
        }

        @Override
        public ResponseCreditBean[] newArray(int size) {
            return new ResponseCreditBean[size];
        }
    };
}
