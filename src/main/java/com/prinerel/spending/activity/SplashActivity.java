/*
 * Shows a two-page image intro and then routes the user onward. Tapping either the button or the
 * jump image opens gesture verification when a gesture is stored for the current user, and login
 * otherwise; this screen finishes in both cases. initViews builds one cropped image per drawable
 * and one dot per page, reads the stored gesture once, and attaches the pager adapter and
 * BootPageChangeListener. Back press also calls ClickUtil.exitApp.
 */
package com.prinerel.spending.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prinerel.spending.R;
import com.prinerel.spending.adapter.ViewPagerAdapter;
import com.prinerel.spending.http.RequestTask;
import com.prinerel.spending.util.ClickUtil;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.boot_pager)
    ViewPager bootPager;
    @Bind(R.id.btn)
    Button btn;
    @Bind(R.id.btn_jump)
    ImageView btnJump;
    @Bind(R.id.pager_number)
    LinearLayout pagerNumber;
    /**
     * Holds one ImageView per entry in pageImages, in the same order, and is used as the pager's
     * pages.
     */
    private List<View> pageViews = new ArrayList<>();
    private ViewPagerAdapter pagerPages;
    /**
     * Read once in initViews. A null or empty value sends both buttons to login.
     */
    private String storedGesture;
    private final String logTag = "SplshActivity";
    /**
     * Sets both the page count and the dot count, so each drawable added here gets a page and a
     * dot.
     */
    private int[] pageImages = { R.drawable.boot_1, R.drawable.boot_2};

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        btn.setOnClickListener(this);
        btnJump.setOnClickListener(this);

        for (int i = 0; i < pageImages.length; i++) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageResource(pageImages[i]);
            pageViews.add(image);
        }
        // The dots are built before the page listener is attached, so updateIndicator always finds
        // all of them.
        addPageIndicators();

        // Fetched at setup rather than on tap, so a gesture saved while this screen is open is not
        // seen.
        storedGesture = ClickUtil.getGesture(storage, userMobile);

        pagerPages = new ViewPagerAdapter(pageViews);
        bootPager.setAdapter(pagerPages);
        bootPager.addOnPageChangeListener(new BootPageChangeListener(this));
    }

    private void addPageIndicators() {
        for (int i = 0; i < pageImages.length; i++) {
            ImageView icon = new ImageView(this);
            if (i != 0) {
                // Every dot after the first gets 30 px of left padding. Only the first dot starts
                // selected, matching page 0.
                icon.setPadding(30, 0, 0, 0);
                icon.setImageResource(R.drawable.circle_unselected);
            } else {
                icon.setImageResource(R.drawable.circle_selected);
            }
            pagerNumber.addView(icon);
        }
    }

    /**
     * Child i of the indicator row stands for page i. With two dots and position 1, dot 0 gets the
     * unselected image and dot 1 the selected one.
     */
    void updateIndicator(int position) {
        for (int i = 0; i < pagerNumber.getChildCount(); i++) {
            ImageView icon = (ImageView) pagerNumber.getChildAt(i);
            if (i == position) {
                icon.setImageResource(R.drawable.circle_selected);
            } else {
                icon.setImageResource(R.drawable.circle_unselected);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Both views route the same way. Which of them is visible depends on the current page.
        switch (view.getId()) {
            case R.id.btn_jump:
                if(!TextUtils.isEmpty(storedGesture)) {
                    gotoGesture();
                }else{
                    gotoLogin();
                }
                break;

            case R.id.btn:
                if(!TextUtils.isEmpty(storedGesture)) {
                    gotoGesture();
                }else{
                    gotoLogin();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 跳到手势解锁界面
     */
    private void gotoGesture(){
        startActivity(new Intent(this, GestureVerifyActivity.class));
        // Finishing takes the splash off the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    private void gotoLogin(){
        startActivity(new Intent(this,LoginActivity.class));
        finish();
    }

    @Override
    public void onResult(RequestTask request) {
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then exitApp is called.
        super.onBackPressed();
        ClickUtil.exitApp(this);
    }
}
