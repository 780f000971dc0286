/*
 * Dialog click handler that passes the settings activity to ClickUtil.exitApp.
 */
package com.prinerel.spending.activity;

import android.content.DialogInterface;

import com.prinerel.spending.util.ClickUtil;

class LogoutDialogListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    LogoutDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The which argument is ignored, so any button wired to this listener calls exitApp.
        ClickUtil.exitApp(activity);
    }
}
