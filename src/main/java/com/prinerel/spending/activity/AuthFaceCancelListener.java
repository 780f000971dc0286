/*
 * Dialog button listener for AuthenticateFaceActivity whose click does nothing, so the activity
 * keeps running after the button is pressed.
 */
package com.prinerel.spending.activity;

import android.content.DialogInterface;

class AuthFaceCancelListener implements DialogInterface.OnClickListener {
	final AuthenticateFaceActivity activity;

	AuthFaceCancelListener(AuthenticateFaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
