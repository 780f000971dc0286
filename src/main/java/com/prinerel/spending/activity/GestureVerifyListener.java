/*
 * Reacts to the pattern check on GestureVerifyActivity. On success it either closes the lock
 * screen when isBackground is set, or decrypts the saved login and sends a checkIn request. On
 * failure it lowers retryCount and shows the attempts left. Once retryCount reaches zero, it
 * deletes the local record for userMobile and opens LoginActivity. onGestureInput is empty.
 */
package com.prinerel.spending.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.prinerel.spending.R;
import com.prinerel.spending.encrypt.EncryptUtil;
import com.prinerel.spending.http.RequestApi;
import com.prinerel.spending.util.PrefsUtils;
import com.prinerel.spending.view.GestureCallback;

class GestureVerifyListener implements GestureCallback {

    final GestureVerifyActivity activity;

    GestureVerifyListener(GestureVerifyActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onVerifySuccess() {//验证成功
        activity.gestureView.clearGesture(0);
        // Clearing ISBACKGROUND before finishing keeps BaseActivity.onStart from showing the lock
        // again.
        if (activity.isBackground) {
            PrefsUtils.putBoolean(activity, "ISBACKGROUND", false);
            activity.finish();
        } else {
            // Otherwise decrypts the stored string and splits it at the first "-" (a mobile has
            // none, a password may); the mobile and the whole password go to checkIn.
            String encryptedLogin = PrefsUtils.getDbString(activity, PrefsUtils.encryptKey);
            String key = PrefsUtils.secretKey.substring(0, 16);
            String login = EncryptUtil.decrypt(encryptedLogin, key);
            activity.credentials = login.split("-", 2);
            // The decrypted text must contain a dash; otherwise credentials has one element and
            // credentials[1] throws. A null or empty userAccount is sent as an empty string.
            activity.sendRequest(RequestApi.checkIn(activity.credentials[0], activity.credentials[1], activity, activity.deviceId, false,
                    (TextUtils.isEmpty(activity.userAccount) ? "" : activity.userAccount)));
        }
    }

    @Override
    public void onVerifyFail() {
        activity.retryCount--;
        // Example: a retryCount of 1 drops to 0, so the record for userMobile is deleted and the
        // login screen opens.
        if (activity.retryCount <= 0) {
            //更新数据库
            activity.storage.delete(activity.userMobile);
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
        // 设置提示信息
        activity.gestureView.clearGesture(1300);
        activity.textTip.setVisibility(View.VISIBLE);
        // The count shown is the value after the decrement, so a retryCount of 5 shows 4.
        activity.textTip.setText(Html.fromHtml("<font color='#FF4800'>密码错误,还可再试</font>"
                + "<font color='#FF4800'>"
                + activity.retryCount + "</font><font color='#c70c1e'>次</font>"));
        // 显示动画
        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
        activity.textTip.startAnimation(shake);
    }

    @Override
    public void onGestureInput(String password) {

    }
}
