/*
 * Stand-in for the SenseTime ID card scan result, which can't be had here (the SDK that produces
 * it is a licensed camera OCR engine). It holds the recognised side, name, ID number and
 * validity ("yyyyMMdd-yyyyMMdd"), and is Parcelable because the scanner returns it under the
 * "com.sensetime.card.scanResult" extra. The public constructor lets a test hand the app a scan
 * result that the unlicensed scanner cannot produce.
 */
package com.sensetime.idcard;

import android.os.Parcel;
import android.os.Parcelable;

public class IDCard implements Parcelable {

    /** Which side of the card was recognised. */
    public enum Side {
        FRONT,
        BACK
    }

    private final Side side;
    private final String strName;
    private final String strID;
    private final String strValidity;

    public IDCard(Side side, String name, String id, String validity) {
        this.side = side;
        this.strName = name;
        this.strID = id;
        this.strValidity = validity;
    }

    protected IDCard(Parcel in) {
        String sideName = in.readString();
        this.side = sideName == null ? null : Side.valueOf(sideName);
        this.strName = in.readString();
        this.strID = in.readString();
        this.strValidity = in.readString();
    }

    public Side getSide() {
        return side;
    }

    public String getStrName() {
        return strName;
    }

    public String getStrID() {
        return strID;
    }

    public String getStrValidity() {
        return strValidity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(side == null ? null : side.name());
        dest.writeString(strName);
        dest.writeString(strID);
        dest.writeString(strValidity);
    }

    public static final Parcelable.Creator<IDCard> CREATOR = new Parcelable.Creator<IDCard>() {
        @Override
        public IDCard createFromParcel(Parcel in) {
            return new IDCard(in);
        }

        @Override
        public IDCard[] newArray(int size) {
            return new IDCard[size];
        }
    };
}
