/*
 * Forwards each newly selected ViewPager index to MainActivity.switchTab; the scroll callbacks do
 * nothing.
 */
package com.prinerel.spending.activity;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
	final MainActivity activity;

	MainPageChangeListener(MainActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		activity.switchTab(position);
	}
}
