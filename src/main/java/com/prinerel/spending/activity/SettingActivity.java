/*
 * Settings screen with links to change the password, about and help, a logout button and a switch
 * for gesture unlock. initViews reads the saved gesture state for the current user from storage
 * and sets the switch before attaching its listener, so that initial value does not trigger
 * onCheckedChanged. Each later switch change is written to storage; turning it on opens
 * GestureEditActivity and turning it off shows a confirm dialog. Both dialogs are kept in fields
 * so onDestroy can dismiss whichever is still showing.
 */
package com.prinerel.spending.activity;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prinerel.spending.R;
import com.prinerel.spending.db.UserEntity;
import com.prinerel.spending.http.RequestTask;
import com.prinerel.spending.util.ClickUtil;

public class SettingActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.layout_change_pwd)
    RelativeLayout layoutChangePwd;
    @Bind(R.id.btn_exit)
    Button btnExit;
    @Bind(R.id.sw_button)
    SwitchCompat swButton;
    @Bind(R.id.layout_about)
    RelativeLayout layoutAbout;
    @Bind(R.id.layout_help)
    RelativeLayout layoutHelp;
    /**
     * When false, the next switch-on skips opening GestureEditActivity and resets this to true, so
     * the skip applies to one change only.
     */
    boolean openGestureEditOnCheck = true;
    /**
     * Holds only the gesture-close dialog; onDestroy dismisses it, and the exit dialog, if showing.
     */
    private AlertDialog dialog;
    private AlertDialog exitDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);

        toolbar.setTitle("设置");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        layoutChangePwd.setOnClickListener(this);
        layoutAbout.setOnClickListener(this);
        layoutHelp.setOnClickListener(this);
        btnExit.setOnClickListener(this);

        // storage and userMobile are inherited; setting the value before registering the listener
        // keeps this load from being saved back or opening any screen.
        boolean status = ClickUtil.isGestureEnabled(storage, userMobile);
        swButton.setChecked(status);
        swButton.setOnCheckedChangeListener(this);
    }

    @Override
    public void onResult(RequestTask task) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_change_pwd:
                startActivity(new Intent(this, ChangePwdActivity.class));
                break;
            case R.id.btn_exit:
                showExitDialog();
                break;
            case R.id.layout_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.layout_help:
                startActivity(new Intent(this, HelpCenterActivity.class));
                break;
        }
    }

    /**
     * 退出对话框
     */
    private void showExitDialog() {
        // A new dialog is built on every call and replaces exitDialog, unlike the gesture dialog,
        // which is built once and reused.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示")
                .setMessage(getString(R.string.exit_app_logout))
                .setPositiveButton("确定", new LogoutDialogListener(this))
                .setNegativeButton("取消", new CancelDialogListener(this));
        // setCancelable(false) forces the user to choose one of the buttons.
        exitDialog = builder.create();
        exitDialog.setCancelable(false);
        exitDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing dialogs that are still showing keeps their windows from outliving the
        // destroyed activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sw_button:
                // The state is saved before any screen or dialog appears, keyed by userMobile: a
                // missing row is inserted and an existing one is updated.
                UserEntity user = storage.queryById(userMobile);
                if (user == null) {
                    UserEntity newUser = new UserEntity();
                    newUser.setMobile(userMobile);
                    newUser.setStatus(isChecked);
                    storage.insert(newUser);
                } else {
                    user.setStatus(isChecked);
                    storage.update(user);
                }
                // Example: switching on while openGestureEditOnCheck is true starts
                // GestureEditActivity with extra "finish" set to true; switching off shows the
                // close-gesture dialog.
                if (isChecked) {
                    if (openGestureEditOnCheck) {
                        Intent intent = new Intent(this, GestureEditActivity.class);
                        intent.putExtra("finish", true);
                        startActivity(intent);
                    } else {
                        openGestureEditOnCheck = true;
                    }
                } else {
                    showCloseGestureDialog();
                }
                break;
        }
    }

    /**
     * 关闭手势提示框
     */
    private void showCloseGestureDialog() {
        // Built only on first use; later calls show the same dialog again, and the back key cannot
        // dismiss it.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示")
                    .setMessage(getString(R.string.dialog_cancel_gesture))
                    .setPositiveButton("确定", new ClearDialogListener(this))
                    .setNegativeButton("取消", new NotifyDialogListener(this));
            dialog = builder.create();
            dialog.setCancelable(false);
        }
        dialog.show();
    }
}
