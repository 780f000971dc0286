/*
 * Countdown that keeps the activity's get-code text view unclickable while it runs and shows the
 * remaining whole seconds on each tick. When it finishes, it restores the view's label and makes
 * it clickable again. The caller sets the total and tick lengths in milliseconds and starts it.
 */
package com.prinerel.spending.activity;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

public class GetCodeTimer extends CountDownTimer {

    final AddBankCardActivity activity;
    public GetCodeTimer(AddBankCardActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onFinish() {                                  //计时完毕时触发
        activity.tvGetCode.setText("发送验证码");
        activity.tvGetCode.setClickable(true);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onTick(long millisUntilFinished) {                                //计时过程显示
        // Clickability is cleared on every tick, so the view stays locked for the whole countdown.
        activity.tvGetCode.setClickable(false);
        // Seconds come from integer division, so 9500 ms shows as "09" and 15000 ms shows as "15".
        if (millisUntilFinished / 1000 < 10) {
            activity.tvGetCode.setText("0" + millisUntilFinished / 1000 + "秒后获取");
        } else {
            activity.tvGetCode.setText(millisUntilFinished / 1000 + "秒后获取");
        }
    }
}
