/*
 * Shared base for the app's screens. onCreate builds a Gson, an HttpRequestManager with this
 * activity as its callback and a UserDao, and reads USER_MOBILE. It then asks the subclass for its
 * layout, runs initViews and registers the activity in ActivityStack. onStop, onStart and
 * onDestroy share an ISBACKGROUND preference: onStop sets it from AppInfoUtils.isAppInBackground,
 * and onStart, when it is set, opens GestureVerifyActivity if the user has a gesture password.
 * onDestroy clears it. PageTracker is told of each resume and pause.
 */
package com.prinerel.spending.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.page.cache.PageTracker;
import com.prinerel.spending.db.UserDao;
import com.prinerel.spending.location.LocationManager;
import com.prinerel.spending.http.HttpRequestManager;
import com.prinerel.spending.http.RequestCallback;
import com.prinerel.spending.http.RequestTask;
import com.prinerel.spending.util.ActivityStack;
import com.prinerel.spending.util.AppInfoUtils;
import com.prinerel.spending.util.ClickUtil;
import com.prinerel.spending.util.PrefsUtils;
import com.prinerel.spending.view.LoadingDialog;

public abstract class BaseActivity extends AppCompatActivity implements
		RequestCallback {

	protected HttpRequestManager presenter;
	protected Gson gson;
	protected UserDao storage;
	protected String userMobile;

	@Override
	public void onResume() {
		super.onResume();
		// Every subclass reports under the same page name.
		PageTracker.pageStart("BaseActivity");
		PageTracker.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		PageTracker.pageEnd("BaseActivity");
		PageTracker.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Excluding the login and gesture screens keeps GestureVerifyActivity from being launched
		// on top of them or on top of itself.
		if (!(this instanceof LoginActivity) && !(this instanceof GestureEditActivity)
				&& !(this instanceof GestureVerifyActivity)) {
			if (PrefsUtils.getBoolean(this, "ISBACKGROUND")) {
				// storage and userMobile come from onCreate, which runs before onStart.
				if (ClickUtil.hasGesturePassword(storage, userMobile)) {
					Intent intent = new Intent();
					intent.setClass(this, GestureVerifyActivity.class);
					startActivity(intent);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = new Gson();
		setContentView(getLayoutId());
		// The activity itself is the RequestCallback, so responses to sendRequest come back to the
		// subclass's callback methods.
		presenter = new HttpRequestManager(this, this);
		storage = new UserDao(getApplicationContext());
		userMobile = PrefsUtils.getString(this, "USER_MOBILE");
		// The layout and all shared fields are set before initViews, so subclasses can use them
		// there.
		initViews();
		ActivityStack.getInstance().addActivity(this);
	}

	public abstract int getLayoutId();

	public abstract void initViews();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LoadingDialog dialog = presenter.getLoadingDialog();
		// A loading dialog still showing is dismissed here so it does not outlive its window.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		LocationManager.getInstance(this).destroy();
		ActivityStack.getInstance().removeActivity(this);
		if (!(this instanceof LoginActivity) && !(this instanceof GestureEditActivity)
				&& !(this instanceof GestureVerifyActivity)) {
			// Destroying one of these screens clears the flag, so a later onStart does not ask for
			// the gesture.
			PrefsUtils.putBoolean(this, "ISBACKGROUND", false);
		}
	}

	/**
	 * 点击空白处隐藏键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		if (inputMethodManager != null) {
			View v = getCurrentFocus();
			// With no focused view or no window token there is nothing to hide, and false leaves
			// the event unhandled.
			if (v == null || v.getWindowToken() == null) {
				return false;
			}
			return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		return false;
	}

	public void sendRequest(RequestTask task) {
		presenter.execute(task);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// AuthenticateFaceActivity and AuthenticatePhoneActivity are excluded here as well, so
		// stopping on those screens leaves the flag unchanged.
		if (!(this instanceof LoginActivity) && !(this instanceof GestureEditActivity)
				&& !(this instanceof GestureVerifyActivity)
				&& !(this instanceof AuthenticateFaceActivity)
				&& !(this instanceof AuthenticatePhoneActivity)) {
			if (AppInfoUtils.isAppInBackground(this)) {
				PrefsUtils.putBoolean(this, "ISBACKGROUND", true);
			} else {
				PrefsUtils.putBoolean(this, "ISBACKGROUND", false);
			}
		}

	}
}
