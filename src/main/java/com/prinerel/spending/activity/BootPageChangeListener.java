/*
 * Keeps the splash pager's indicator dots and buttons in step with the selected page. Each page
 * selection updates the dots and swaps which button is visible. Scroll callbacks do nothing.
 */
package com.prinerel.spending.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class BootPageChangeListener implements ViewPager.OnPageChangeListener {

    final SplashActivity activity;

    BootPageChangeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The dots are updated for every position, including positions that the switch below
        // ignores.
        activity.updateIndicator(position);

        // Page 0 shows the jump image and hides the button, and page 1 does the reverse. Any other
        // position leaves both buttons as they are.
        switch (position) {
            case 0:
                activity.btnJump.setVisibility(View.VISIBLE);
                activity.btn.setVisibility(View.INVISIBLE);
                break;
            case 1:
                activity.btn.setVisibility(View.VISIBLE);
                activity.btnJump.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
