/*
 * Represents a single loan entry whose amounts are floats, with an int number, a long apply date
 * and several string fields. It implements Parcelable so entries can be handed between Android
 * components, and ResponseLoanListBean wraps a list of them. writeToParcel and the Parcel
 * constructor walk the fields in one fixed sequence that mixes primitive and string types.
 */
package com.prinerel.spending.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class LoanInfoBean implements Parcelable {

    /**
     * Primitive fields default to 0 when never set, so a zero amount cannot be told apart from an
     * absent one.
     */
    private int projNo;
    private String productName;
    private String loanEnd;
    private float loanAmount;
    private float principalAmt;
    private float interestAmt;
    private float penalizedAmt;
    private float outstandingAmount;
    private String paymentMethod;
    private String status;
    private String contractNo;
    /**
     * Kept as a long and passed through unchanged; nothing in this class converts or formats it.
     */
    private long applyLoanDate;
    private String loanTerm;
    private String loanStart;

    public long getApplyLoanDate() {
        return applyLoanDate;
    }

    public void setApplyLoanDate(long applyLoanDate) {
        this.applyLoanDate = applyLoanDate;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public float getInterestAmt() {
        return interestAmt;
    }

    public void setInterestAmt(float interestAmt) {
        this.interestAmt = interestAmt;
    }

    public float getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(float loanAmount) {
        this.loanAmount = loanAmount;
    }

    public String getLoanEnd() {
        return loanEnd;
    }

    public void setLoanEnd(String loanEnd) {
        this.loanEnd = loanEnd;
    }

    public String getLoanStart() {
        return loanStart;
    }

    public void setLoanStart(String loanStart) {
        this.loanStart = loanStart;
    }

    public String getLoanTerm() {
        return loanTerm;
    }

    public void setLoanTerm(String loanTerm) {
        this.loanTerm = loanTerm;
    }

    public float getOutstandingAmount() {
        return outstandingAmount;
    }

    public void setOutstandingAmount(float outstandingAmount) {
        this.outstandingAmount = outstandingAmount;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public float getPenalizedAmt() {
        return penalizedAmt;
    }

    public void setPenalizedAmt(float penalizedAmt) {
        this.penalizedAmt = penalizedAmt;
    }

    public float getPrincipalAmt() {
        return principalAmt;
    }

    public void setPrincipalAmt(float principalAmt) {
        this.principalAmt = principalAmt;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProjNo() {
        return projNo;
    }

    public void setProjNo(int projNo) {
        this.projNo = projNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence on the wire is: int, two strings, five floats, three strings, long, two
        // strings. The constructor reads that exact sequence. Inserting a field on one side only
        // shifts every later read; for example, reading a string where loanAmount's float was
        // written misreads every field after it.
        dest.writeInt(this.projNo);
        dest.writeString(this.productName);
        dest.writeString(this.loanEnd);
        // writeFloat and readFloat copy the 32-bit float bits, so each amount comes back exactly
        // as it was set.
        dest.writeFloat(this.loanAmount);
        dest.writeFloat(this.principalAmt);
        dest.writeFloat(this.interestAmt);
        dest.writeFloat(this.penalizedAmt);
        dest.writeFloat(this.outstandingAmount);
        dest.writeString(this.paymentMethod);
        dest.writeString(this.status);
        dest.writeString(this.contractNo);
        dest.writeLong(this.applyLoanDate);
        dest.writeString(this.loanTerm);
        dest.writeString(this.loanStart);
    }

    public LoanInfoBean() {
    }

    /**
     * Must stay in step with writeToParcel. It is reached through CREATOR, and protected access
     * also lets subclasses rebuild from a Parcel.
     */
    protected LoanInfoBean(Parcel in) {
        this.projNo = in.readInt();
        this.productName = in.readString();
        this.loanEnd = in.readString();
        this.loanAmount = in.readFloat();
        this.principalAmt = in.readFloat();
        this.interestAmt = in.readFloat();
        this.penalizedAmt = in.readFloat();
        this.outstandingAmount = in.readFloat();
        this.paymentMethod = in.readString();
        this.status = in.readString();
        this.contractNo = in.readString();
        this.applyLoanDate = in.readLong();
        this.loanTerm = in.readString();
        this.loanStart = in.readString();
    }

    /**
     * Parcel looks up this field by name to rebuild each entry; newArray yields a null-filled
     * array of the requested size.
     */
    public static final Creator<LoanInfoBean> CREATOR = new Creator<LoanInfoBean>() {
        @Override
        public LoanInfoBean createFromParcel(Parcel source) {
            return new LoanInfoBean(source);
        }

        @Override
        public LoanInfoBean[] newArray(int size) {
            return new LoanInfoBean[size];
        }
    };
}
