/*
 * Screen for drawing a new gesture password, entered with an "isLogin" extra that decides how the
 * back key behaves. onCreate inflates the layout, binds the views, and places a GestureLockView in
 * gestureContainer; drawn gestures go to a GestureEditListener built on this activity. The reset
 * link and the needReset and pendingGesture fields carry the state between drawings.
 */
package com.prinerel.spending.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prinerel.spending.R;
import com.prinerel.spending.http.RequestTask;
import com.prinerel.spending.util.ClickUtil;
import com.prinerel.spending.view.GestureLockView;

/**
 * 手势设置
 *
 */
public class GestureEditActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.text_tip)
    TextView textTip;
    @Bind(R.id.gesture_container)
    FrameLayout gestureContainer;
    @Bind(R.id.text_reset)
    TextView textReset;
    GestureLockView gestureView;  // 绘制手势的view

    /**
     * Starts true and is set back to true by the reset link, so the next drawing is treated as a
     * first entry.
     */
    boolean needReset = true; // 是否需要重置
    String pendingGesture = null; // 待设置的手势密码
    private boolean fromLogin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must follow setContentView, because binding looks the ids up in the layout inflated just
        // above.
        ButterKnife.bind(this);
        textReset.setOnClickListener(this);

        // Defaults to false when the extra is absent, which makes the back key do nothing at all.
        fromLogin = getIntent().getBooleanExtra("isLogin", false);

        // The false flag and empty string contrast with the verify screen, which passes true and
        // the saved gesture.
        gestureView = new GestureLockView(this, false, "", new GestureEditListener(this));
        gestureView.setParentView(gestureContainer);
    }

    @Override
    public void initViews() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_gesture;
    }


    /**
     * Rejects null, empty and short input: "123" is false, "1234" is true.
     */
    boolean isValidGesture(String gesture) {
        return !TextUtils.isEmpty(gesture) && gesture.length() >= 4;
    }

    @Override
    public void onResult(RequestTask task) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.text_reset:
                // reset
                needReset = true;
                textTip.setText(getString(R.string.gesture_draw_first));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed by returning true, so the activity never closes through
        // the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromLogin) {
                ClickUtil.handleBack(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
