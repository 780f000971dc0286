/*
 * Dialog button listener that closes AuthenticateFaceActivity by calling finish on it when its
 * button is clicked.
 */
package com.prinerel.spending.activity;

import android.content.DialogInterface;

class AuthFaceFinishListener implements DialogInterface.OnClickListener {
	final AuthenticateFaceActivity activity;

	AuthFaceFinishListener(AuthenticateFaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
