/*
 * On click, deletes whatever the settings activity's storage holds under its userMobile key.
 */
package com.prinerel.spending.activity;

import android.content.DialogInterface;

class ClearDialogListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    ClearDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button wired to this listener performs the delete.
        activity.storage.delete(activity.userMobile);
    }
}
