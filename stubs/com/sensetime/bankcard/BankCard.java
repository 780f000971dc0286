/*
 * Stand-in for the SenseTime bank card scan result, which can't be had here (the SDK that
 * produces it is a licensed camera OCR engine). It holds the recognised card number and is
 * Parcelable because the scanner returns it under the "com.sensetime.card.scanResult" extra.
 * The public constructor lets a test hand the app a scan result that the unlicensed scanner
 * cannot produce.
 */
package com.sensetime.bankcard;

import android.os.Parcel;
import android.os.Parcelable;

public class BankCard implements Parcelable {

    private final String number;

    public BankCard(String number) {
        this.number = number;
    }

    protected BankCard(Parcel in) {
        this.number = in.readString();
    }

    public String getNumber() {
        return number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
    }

    public static final Parcelable.Creator<BankCard> CREATOR = new Parcelable.Creator<BankCard>() {
        @Override
        public BankCard createFromParcel(Parcel in) {
            return new BankCard(in);
        }

        @Override
        public BankCard[] newArray(int size) {
            return new BankCard[size];
        }
    };
}
