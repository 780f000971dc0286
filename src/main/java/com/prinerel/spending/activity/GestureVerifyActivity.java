/*
 * Unlock screen that checks a drawn gesture against the one stored locally for the current mobile
 * number. initViews reads the saved gesture and background flag, builds a GestureLockView in
 * verify mode with a GestureVerifyListener, and tries to read the device id, asking for
 * READ_PHONE_STATE first if needed. The links for a forgotten gesture and for switching users both
 * lead back to LoginActivity. onResult handles a login reply, storing a returned token and user id
 * before opening MainActivity.
 */
package com.prinerel.spending.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prinerel.spending.R;
import com.prinerel.spending.application.AppContext;
import com.prinerel.spending.entity.response.ResponseLogin;
import com.prinerel.spending.http.RequestTask;
import com.prinerel.spending.util.AppInfoUtils;
import com.prinerel.spending.util.ClickUtil;
import com.prinerel.spending.util.PrefsUtils;
import com.prinerel.spending.view.GestureLockView;

/**
 * 手势验证界面
 *
 */
public class GestureVerifyActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.text_tip)
    TextView textTip;
    @Bind(R.id.text_forget_gesture)
    TextView textForgetGesture;
    @Bind(R.id.gesture_container)
    FrameLayout gestureContainer;
    @Bind(R.id.text_change_user)
    TextView textChangeUser;

    private TelephonyManager telephonyManager;
    GestureLockView gestureView; // 手势密码
    private String savedGesture = ""; // 本地保存的手势密码
    boolean isBackground = false; // 是否处于后台
    String userAccount;
    int retryCount = 5; // 验证手势的次数
    String[] credentials;
    private final int permissionRequestCode = 187; // 申请权限的请求码
    String deviceId;

    @Override
    public void initViews() {
        ButterKnife.bind(this);

        // storage and userMobile come from BaseActivity; the string read here is the reference the
        // lock view compares against.
        savedGesture = ClickUtil.getGesture(storage, userMobile);
        isBackground = PrefsUtils.getBoolean(this, "ISBACKGROUND");
        textForgetGesture.setOnClickListener(this);
        textChangeUser.setOnClickListener(this);
        userAccount = AppInfoUtils.getUserAccount(this);

        // 设置手势
        gestureView = new GestureLockView(this, true, savedGesture, new GestureVerifyListener(this));
        gestureView.setParentView(gestureContainer);

        telephonyManager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);

        // Without the permission, deviceId stays null until the user grants it in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
                    permissionRequestCode);
        } else {
            deviceId = telephonyManager.getDeviceId();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts on any request code and only looks at the first result, so a denial leaves deviceId
        // null.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            deviceId = telephonyManager.getDeviceId();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gesture_verify;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_forget_gesture:
                // 忘记密码
                storage.delete(userMobile);// 删除手势密码
                userMobile = null;
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.text_change_user:
                // 切换用户
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onResult(RequestTask task) {
        Intent intent = new Intent();
        // A failed request always falls back to LoginActivity.
        if (task.hasError) {
            intent.setClass(this, LoginActivity.class);
        } else {
            ResponseLogin responseLogin = (ResponseLogin) task.result;
            if (responseLogin != null) {
                String token = responseLogin.getToken();
                if (!TextUtils.isEmpty(token)) {
                    AppContext appContext = (AppContext) getApplication();
                    appContext.setToken(token);
                    // credentials must already hold the user id at index 0, or this line throws.
                    appContext.setUserId(credentials[0]);
                }
            }
            // Reached whenever the request succeeds, even if the reply or token is empty.
            intent.setClass(this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        // The default handling runs first, then ClickUtil.handleBack runs.
        super.onBackPressed();

        // 按手机返回键
        ClickUtil.handleBack(this);
    }
}
