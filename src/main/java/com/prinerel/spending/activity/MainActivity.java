/*
 * Hosts the three tabs on a ViewPager and owns the account info for the whole app. initViews
 * builds the pager and tab bar, registers a receiver for UPDATE_ACCOUNT_ACTION and requests the
 * account info once. Each good reply is cached on AppContext, announced with ACTION_BANK_STATUS
 * and pushed to any attached HomeFragment. Tab clicks move the pager, and switchTab restyles the
 * bar; it runs once at start for page 0. The receiver registered in initViews is released in
 * onDestroy.
 */
package com.prinerel.spending.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.prinerel.spending.R;
import com.prinerel.spending.application.AppContext;
import com.prinerel.spending.entity.response.AccountInfoBean;
import com.prinerel.spending.fragment.HomeFragment;
import com.prinerel.spending.fragment.PageChangeListener;
import com.prinerel.spending.fragment.QuestionListener;
import com.prinerel.spending.http.RequestApi;
import com.prinerel.spending.http.RequestTask;
import com.prinerel.spending.util.ClickUtil;

/**
 * 主页面：首页、借款、我的三个标签页。账户信息在这里加载，并在 "UPDATE_ACCOUNT_ACTION" 时重新加载。
 */
public class MainActivity extends BaseActivity implements QuestionListener, PageChangeListener, View.OnClickListener {

    ViewPager viewPager;
    /**
     * Position i in this array is the pager page that a click on it opens.
     */
    TextView[] tabs;
    private BroadcastReceiver accountReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabs = new TextView[] { (TextView) findViewById(R.id.tab_home),
                (TextView) findViewById(R.id.tab_money), (TextView) findViewById(R.id.tab_my) };
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // A limit of 2 keeps all three pages alive at once, so the fragments stay attached while
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        switchTab(0);
        accountReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadAccountInfo();
            }
        };
        registerReceiver(accountReceiver, new IntentFilter("UPDATE_ACCOUNT_ACTION"));
        loadAccountInfo();
    }

    private void loadAccountInfo() {
        sendRequest(RequestApi.getAccountInfo(this));
    }

    /**
     * Marks the tab of the given page as the current one.
     */
    void switchTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
            // The selected tab gets the primary colour and every other tab gray; a position
            // outside 0 to 2 leaves all of them gray.
            tabs[i].setTextColor(i == position ? getResources().getColor(R.color.primary) : Color.GRAY);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            // Matches the clicked view by identity against the three tabs; a click on any other
            // view does nothing.
            if (v == tabs[i]) {
                viewPager.setCurrentItem(i);
            }
        }
    }

    @Override
    public void onResult(RequestTask task) {
        if ("getAccountInfo".equals(task.url) && !task.hasError && task.result != null) {
            ((AppContext) getApplication()).setAccountInfo((AccountInfoBean) task.result);
            sendBroadcast(new Intent("ACTION_BANK_STATUS"));
            // Walks every fragment the manager holds, so each HomeFragment present redraws its
            // credit view from the newly cached info.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).showCredit();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        ClickUtil.handleBack(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in initViews; without it the receiver would outlive the
        // activity.
        unregisterReceiver(accountReceiver);
        super.onDestroy();
    }
}
