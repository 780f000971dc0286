/*
 * Stand-in for the SenseTime liveness detection screen, which can't be had here: the real one
 * runs a licensed face-motion detector on the front camera and writes the captured frames to the
 * directory given in EXTRA_RESULT_PATH. Without an activated licence the detector cannot
 * initialise, and the screen answers with a result code that is neither RESULT_OK nor
 * RESULT_CANCELED (3, "detector could not initialise") and writes nothing. This stand-in does
 * exactly that, at once in onCreate, because the licence service stand-in never activates.
 */
package com.sensetime.stlivenesslibrary.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.sensetime.service.STService;

public class LivenessActivity extends Activity {

    private static final String TAG = "LivenessActivity";

    /** Intent extra: directory the captured frames would be written to. */
    public static final String EXTRA_RESULT_PATH = "com.sensetime.liveness.resultPath";

    /** Result code for "the detector could not be initialised". */
    private static final int RESULT_DETECTOR_INIT_FAILED = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!STService.getInstance(this).isActivated()) {
            Log.w(TAG, "liveness detector not initialised: SDK licence is not activated");
        }
        // The licence can't be activated in this build, so the detector never starts.
        setResult(RESULT_DETECTOR_INIT_FAILED);
        finish();
    }
}
