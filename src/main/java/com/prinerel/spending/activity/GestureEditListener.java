/*
 * Sets a gesture password in two passes on GestureEditActivity. While needReset is true, a valid
 * pattern is kept in pendingGesture and the user is asked to draw it again. The next valid pattern
 * is compared with it. A match saves the pattern for userMobile through the activity's UserDao and
 * leaves the screen. A mismatch shakes the tip and clears the pad. Only onGestureInput acts; both
 * verify callbacks are empty.
 */
package com.prinerel.spending.activity;

import android.content.Intent;
import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.prinerel.spending.R;
import com.prinerel.spending.db.UserEntity;
import com.prinerel.spending.util.ToastUtils;
import com.prinerel.spending.view.GestureCallback;

class GestureEditListener implements GestureCallback {
    final GestureEditActivity activity;

    GestureEditListener(GestureEditActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onVerifySuccess() {

    }

    @Override
    public void onVerifyFail() {

    }

    @Override
    public void onGestureInput(String password) {
        // A rejected pattern only clears the pad; needReset and pendingGesture keep their values,
        // so the same pass is drawn again.
        if (!activity.isValidGesture(password)) {
            activity.textTip.setText(Html.fromHtml("<font color='#FF4800'>最少链接4个点, 请重新输入</font>"));
            activity.gestureView.clearGesture(0);
        } else {
            if (activity.needReset) {
                activity.pendingGesture = password;
                activity.gestureView.clearGesture(0);
                activity.textReset.setClickable(true);
                activity.textReset.setText(activity.getString(R.string.txt_gesture_reset));
                activity.textTip.setText(Html.fromHtml("<font color='#FF4800'>请再输一遍</font>"));
            } else {
                //判断是否相同
                if (password.equals(activity.pendingGesture)) {
                    activity.textTip.setText(Html.fromHtml("<font color='#FF4800'>设置成功</font>"));

                    //将密码更改到本地
                    UserEntity entity = activity.storage.queryById(activity.userMobile);
                    // If there is no stored record for this mobile, a new entity with status true
                    // is inserted; otherwise only the gesture of the existing record is updated.
                    if (entity == null) {
                        entity = new UserEntity();
                        entity.setStatus(true);
                        entity.setMobile(activity.userMobile);
                        entity.setGesturePwd(password);
                        activity.storage.insert(entity);
                    } else {
                        entity.setGesturePwd(password);
                        activity.storage.update(entity);
                    }
                    activity.gestureView.clearGesture(0);
                    ToastUtils.showShortToast(activity, "手势密码绘制成功");

                    //设置成功, 跳到主页
                    if (activity.getIntent().getBooleanExtra("finish", false)) {
                        // When started with the finish extra set to true, the screen just closes.
                        // Otherwise LoadingActivity is opened with CLEAR_TOP and toMain, and this
                        // screen closes.
                        activity.finish();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(activity, LoadingActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("toMain", true);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } else {
                    activity.textTip.setText(Html.fromHtml("<font color='#FF4800'>与上一次绘制不一致，请重新绘制</font>"));
                    Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
                    activity.textTip.startAnimation(shake);
                    activity.gestureView.clearGesture(1300);
                }
            }
            // This runs after every valid pattern, so from the second pass on each pattern is
            // compared with pendingGesture. After a mismatch, the next attempt is checked against
            // the same first pattern.
            activity.needReset = false;
        }
    }
}
