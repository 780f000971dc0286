/*
 * Countdown for the send-code button on CommitMobileCodeActivity. Each tick makes tvGetCode
 * unclickable, disables etPhoneCode and shows the seconds left. onFinish restores the label and
 * makes both usable again.
 */
package com.prinerel.spending.activity;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

public class CommitCodeCountDownTimer extends CountDownTimer {

	final CommitMobileCodeActivity activity;

	public CommitCodeCountDownTimer(CommitMobileCodeActivity pActivity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		activity = pActivity;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onFinish() {
		activity.tvGetCode.setText("发送验证码");
		activity.tvGetCode.setClickable(true);
		activity.etPhoneCode.setEnabled(true);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onTick(long millisUntilFinished) {
		activity.tvGetCode.setClickable(false);
		activity.etPhoneCode.setEnabled(false);
		// Seconds come from integer division and are zero-padded below ten: 9500 ms shows 09 and
		// 45000 ms shows 45.
		if (millisUntilFinished / 1000 < 10) {
			activity.tvGetCode.setText("0" + millisUntilFinished / 1000 + "秒后获取");
		} else {
			activity.tvGetCode.setText(millisUntilFinished / 1000 + "秒后获取");
		}
	}

}
