/*
 * Hub for the three authentication steps: each row opens its own screen, and the state labels are
 * filled in onResume from the account info cached on AppContext. Nothing is requested from the
 * server here, so onResult ignores every reply. The labels are only as fresh as the cached
 * AccountInfoBean, which MainActivity reloads whenever UPDATE_ACCOUNT_ACTION is broadcast.
 */
package com.prinerel.spending.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.prinerel.spending.R;
import com.prinerel.spending.application.AppContext;
import com.prinerel.spending.entity.response.AccountInfoBean;
import com.prinerel.spending.http.RequestTask;

/**
 * 个人资料：个人信息、人脸和手机三项认证及其状态，点击进入各自的认证页面。
 */
public class CommitSelfInfoActivity extends BaseActivity implements View.OnClickListener {

    TextView tvInfoState;
    TextView tvFaceState;
    TextView tvPhoneState;

    @Override
    public int getLayoutId() {
        return R.layout.activity_commit_self_info;
    }

    @Override
    public void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("个人资料");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvInfoState = (TextView) findViewById(R.id.tv_info_state);
        tvFaceState = (TextView) findViewById(R.id.tv_face_state);
        tvPhoneState = (TextView) findViewById(R.id.tv_phone_state);
        findViewById(R.id.layout_auth_info).setOnClickListener(this);
        findViewById(R.id.layout_auth_face).setOnClickListener(this);
        findViewById(R.id.layout_auth_phone).setOnClickListener(this);
    }

    /**
     * The states are read again on every return, since the account info is reloaded after each
     * authentication.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Null before the first account reply has been cached; every label then shows 未认证.
        AccountInfoBean data = ((AppContext) getApplication()).getAccountInfo();
        // Each flag is compared with the literal first, so a null flag also reads as not
        // authenticated. Info and face count as done only for "1", and the mobile check only for
        // "Y".
        tvInfoState.setText(data != null && "1".equals(data.getRealnameFlg()) ? "已认证" : "未认证");
        tvFaceState.setText(data != null && "1".equals(data.getPhotoCretid()) ? "已认证" : "未认证");
        tvPhoneState.setText(data != null && "Y".equals(data.getMobileCredit()) ? "已认证" : "未认证");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_auth_info:
                // Plain startActivity with no result requested; the labels refresh through
                // onResume when the user comes back.
                startActivity(new Intent(this, AuthenticateInfoActivity.class));
                break;
            case R.id.layout_auth_face:
                startActivity(new Intent(this, AuthenticateFaceActivity.class));
                break;
            case R.id.layout_auth_phone:
                startActivity(new Intent(this, AuthenticatePhoneActivity.class));
                break;
        }
    }

    @Override
    public void onResult(RequestTask task) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
