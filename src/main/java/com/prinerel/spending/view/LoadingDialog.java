/*
 * Builds a modal progress dialog for an Activity. The no-title feature is requested before
 * setContentView, because window features must be requested before content is added.
 */
package com.prinerel.spending.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.prinerel.spending.R;

/**
 * Untitled dialog with a spinning progress bar and "加载中..." shown while a request runs. A touch
 * outside it does not close it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
