/*
 * Carries a bank id, name and card number, and is Parcelable so a whole instance can pass between
 * screens. writeToParcel and the Parcel constructor must handle the three strings in the same
 * order, or the fields come back swapped. CREATOR is the field Android reads to rebuild instances.
 */
package com.prinerel.spending.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bank, or a bound card when cardNo is set. Parcelable so a picked bank can travel back in an
 * Intent.
 */
public class BankInfo implements Parcelable {

    private String bankID;
    private String bankName;
    private String cardNo;

    public String getBankID() {
        return bankID;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    /**
     * The bank name, which the bank list shows for each row.
     */
    @Override
    public String toString() {
        // Returns null when the name was never set, so a list row would show nothing useful.
        return bankName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below reads these in the same order.
        dest.writeString(this.bankID);
        dest.writeString(this.bankName);
        dest.writeString(this.cardNo);
    }

    /**
     * Kept beside the Parcel constructor so instances can also be created empty.
     */
    public BankInfo() {
    }

    protected BankInfo(Parcel in) {
        this.bankID = in.readString();
        this.bankName = in.readString();
        this.cardNo = in.readString();
    }

    public static final Creator<BankInfo> CREATOR = new Creator<BankInfo>() {
        @Override
        public BankInfo createFromParcel(Parcel source) {
            return new BankInfo(source);
        }

        @Override
        public BankInfo[] newArray(int size) {
            return new BankInfo[size];
        }
    };
}
