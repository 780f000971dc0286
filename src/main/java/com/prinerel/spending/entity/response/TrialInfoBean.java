/*
 * Holds six amounts as strings (penalty, fee, interest, principal, prepayment fee and full payment
 * amount) and makes them Parcelable for passing between Android components. No arithmetic links
 * them, so any total is just the string that was set.
 */
package com.prinerel.spending.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class TrialInfoBean implements Parcelable {
    /**
     * These fields have package access, so code in this package can read or set them directly,
     * bypassing the setters.
     */
    String penalty;
    String fee;
    String interest;
    String principal;
    String prepaymentFee;
    String fullPaymentAmount;

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getFullPaymentAmount() {
        return fullPaymentAmount;
    }

    public void setFullPaymentAmount(String fullPaymentAmount) {
        this.fullPaymentAmount = fullPaymentAmount;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getPenalty() {
        return penalty;
    }

    public void setPenalty(String penalty) {
        this.penalty = penalty;
    }

    public String getPrepaymentFee() {
        return prepaymentFee;
    }

    public void setPrepaymentFee(String prepaymentFee) {
        this.prepaymentFee = prepaymentFee;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the getter order. The Parcel constructor must read penalty,
        // fee, interest, principal, prepaymentFee and fullPaymentAmount in exactly this sequence.
        // Otherwise values land in the wrong fields with no error, since all of them are strings.
        dest.writeString(this.penalty);
        dest.writeString(this.fee);
        dest.writeString(this.interest);
        dest.writeString(this.principal);
        dest.writeString(this.prepaymentFee);
        dest.writeString(this.fullPaymentAmount);
    }

    public TrialInfoBean() {
    }

    protected TrialInfoBean(Parcel in) {
        this.penalty = in.readString();
        this.fee = in.readString();
        this.interest = in.readString();
        this.principal = in.readString();
        this.prepaymentFee = in.readString();
        this.fullPaymentAmount = in.readString();
    }

    /**
     * Equivalent to the Creator form used by the other beans, written here with the outer
     * interface name.
     */
    public static final Parcelable.Creator<TrialInfoBean> CREATOR = new Parcelable.Creator<TrialInfoBean>() {
        @Override
        public TrialInfoBean createFromParcel(Parcel source) {
            return new TrialInfoBean(source);
        }

        @Override
        public TrialInfoBean[] newArray(int size) {
            return new TrialInfoBean[size];
        }
    };
}
