/*
 * Stand-in for the SenseTime ID card scanning screen, which can't be had here: the real one runs
 * a licensed OCR engine on the device camera. Without an activated licence the SDK's recogniser
 * cannot initialise, and the scanner answers with result code 3 ("recognizer could not
 * initialise") and no data. This stand-in does exactly that, at once in onCreate, because the
 * licence service stand-in never activates.
 */
package com.sensetime.idcard;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.sensetime.service.STService;

public class IDCardActivity extends Activity {

    private static final String TAG = "IDCardActivity";

    /** Result code for "the recogniser could not be initialised". */
    private static final int RESULT_RECOGNIZER_INIT_FAILED = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!STService.getInstance(this).isActivated()) {
            Log.w(TAG, "ID card recogniser not initialised: SDK licence is not activated");
        }
        // The licence can't be activated in this build, so the recogniser never starts.
        setResult(RESULT_RECOGNIZER_INIT_FAILED);
        finish();
    }
}
