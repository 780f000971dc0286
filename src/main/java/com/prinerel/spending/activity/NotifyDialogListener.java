package com.prinerel.spending.activity;

import android.content.DialogInterface;

class NotifyDialogListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    NotifyDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // openGestureEditOnCheck is reset before setChecked, so any check-change handling already sees it
        // as false.
        activity.openGestureEditOnCheck = false;
        activity.swButton.setChecked(true);
    }
}
