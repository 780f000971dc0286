/*
 * Help and customer-service screen built from a toolbar with an up arrow, a pager of help tabs,
 * and two rows. Tab titles come from a string array. Each tab gets a custom view made by
 * HelpPagerAdapter. Tapping the second row dials a fixed hotline, asking for CALL_PHONE on Android
 * 6.0 (API 23) and later. The permission callback then finishes the dial using the number saved in
 * dialNumber.
 */
package com.prinerel.spending.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prinerel.spending.R;
import com.prinerel.spending.http.RequestTask;

/**
 * 帮助与反馈
 *
 */
public class HelpAndQuestionActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.firstLayout_rl)
    RelativeLayout firstLayout_rl;
    @Bind(R.id.secondLayout_rl)
    RelativeLayout secondLayout_rl;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    private HelpPagerAdapter pagerAdapter;
    String[] tabTitles;

    @Override
    public int getLayoutId() {
        return R.layout.activity_help_question;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbar.setTitle("客服&常见问题");
        setSupportActionBar(toolbar);
        // The arrow this shows arrives as android.R.id.home in onOptionsItemSelected, which closes
        // the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loadTabTitles();
        pagerAdapter = new HelpPagerAdapter(this,getSupportFragmentManager(),this);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Must come after setupWithViewPager, which creates one tab per adapter page; before that,
        // getTabCount would be zero.
        for (int i = 0;i<tabLayout.getTabCount();i++){
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(pagerAdapter.createTabView(i));
        }

        firstLayout_rl.setOnClickListener(this);
        secondLayout_rl.setOnClickListener(this);
    }

    private void loadTabTitles() {
        tabTitles = getResources().getStringArray(R.array.help_tab_titles);
    }

    @Override
    public void onResult(RequestTask task) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.secondLayout_rl:
                // The number passes through callPhone, so the permission check runs before the
                // dialer opens.
                callPhone("4001234567");
                break;
        }
    }

    /**
     * Holds the number across the asynchronous permission request, because the callback does not
     * receive it.
     */
    private String dialNumber;
    public void callPhone(String phoneNumber) {
        dialNumber = phoneNumber;
        // Below API 23 permissions are granted at install time, so the dialer opens straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 123 is the value onRequestPermissionsResult matches to resume
                // dialing.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                        123);
            } else {
                dialPhone(phoneNumber);
            }
        } else {
            dialPhone(phoneNumber);
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, such as "tel:4001234567", and leaves
     * placing the call to the user.
     */
    private void dialPhone(String phoneNumber) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+phoneNumber));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 123:
                // A granted result dials the saved number; a denial or an empty result shows a
                // toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    dialPhone(dialNumber);
                }else{
                    Toast.makeText(this,"CALL_PHONE Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Other request codes go to the default handling untouched.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
