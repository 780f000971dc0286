/*
 * Start-up router that picks the first real screen and registers with the Tencent XG push service.
 * On a fresh start, navigateToNext sends a newer app version to SplashActivity. Otherwise it sends
 * a user with a stored mobile and gesture to GestureVerifyActivity, and everyone else to
 * LoginActivity. When the activity is re-delivered, onNewIntent can instead exit the process, jump
 * to MainActivity for a push click or "toMain" extra, or route again. ActivityStack tracks this
 * activity from onCreate to onDestroy.
 */
package com.prinerel.spending.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.prinerel.spending.application.AppContext;
import com.prinerel.spending.db.UserDao;
import com.prinerel.spending.util.ActivityStack;
import com.prinerel.spending.util.AppInfoUtils;
import com.prinerel.spending.util.ClickUtil;
import com.prinerel.spending.util.PrefsUtils;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

/**
 * 启动页面。。
 *
 */

public class LoadingActivity extends AppCompatActivity {


    Intent nextIntent;

    private UserDao userStore;

    @Override
    protected void onStart() {
        super.onStart();
        // Makes the window visible each time the activity starts.
        setVisible(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this delivery, not the launch
        // intent.
        setIntent(intent);
        if (intent != null) {
            boolean toMain = intent.getBooleanExtra("toMain", false);
            // Returns a non-null result when the activity was opened from a push notification
            // click.
            XGPushClickedResult click = XGPushManager.onActivityStarted(this);
            String userId = ((AppContext)getApplication()).getUserID();
            //判断是否来自于信鸽推送
            if (click != null && this.isTaskRoot() && !TextUtils.isEmpty(userId)) {
                toMain = true;
            }
            //判断是否直接退出
            if (intent.getBooleanExtra("exit", false)){
                finish();
                System.exit(0);
            }else{
                if (toMain){
                    // The incoming intent is reused, so its extras go on to MainActivity.
                    intent.setClass(this, MainActivity.class);
                    startActivity(intent);
                } else {
                    navigateToNext();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        userStore = new UserDao(this);
        // 执行注册信鸽任务
        XGPushManager.registerPush(getApplicationContext());
        navigateToNext();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }

    private void navigateToNext() {
        nextIntent = new Intent();
        // For example, if the installed code is 12 and the saved one 11, the new code is saved and
        // the splash is shown once; the next launch finds them equal and falls through.
        if (AppInfoUtils.getVersionCode(this) > PrefsUtils.getVersionCode(this)) {
            // 新版本
            PrefsUtils.saveVersionCode(this);
            nextIntent.setClass(this, SplashActivity.class);
        } else {
            // 本地获取用户信息
            String userMobile = PrefsUtils.getString(this, "USER_MOBILE");
            // 本地存储该手机用户已经登陆过
            if (!TextUtils.isEmpty(userMobile) && !TextUtils.isEmpty(ClickUtil.getGesture(userStore, userMobile))) {
                nextIntent.setClass(this, GestureVerifyActivity.class);
            } else {
                nextIntent.setClass(this, LoginActivity.class);
            }
        }
        // LoadingActivity is not finished here, so it stays below the next screen and can receive
        // later intents in onNewIntent.
        startActivity(nextIntent);
    }
}
