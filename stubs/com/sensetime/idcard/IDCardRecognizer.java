/*
 * Stand-in for the SenseTime ID card recogniser, which can't be had here (it is a licensed
 * camera OCR engine). Only the recognise mode remains; the app passes it to IDCardActivity as
 * an Intent extra, so it is an enum (and so Serializable).
 */
package com.sensetime.idcard;

public final class IDCardRecognizer {

    /** Which side of the ID card is to be scanned. */
    public enum Mode {
        FRONT,
        BACK
    }

    private IDCardRecognizer() {
    }
}
