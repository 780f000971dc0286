/*
 * Wheel scroll listener for AuthenticateInfoActivity whose start and finish callbacks are both
 * empty, so scrolling a wheel triggers nothing here.
 */
package com.prinerel.spending.activity;

import com.prinerel.spending.wheel.widget.views.OnWheelScrollListener;
import com.prinerel.spending.wheel.widget.views.WheelView;

class WheelChangeListener implements OnWheelScrollListener {

	final AuthenticateInfoActivity activity;

	WheelChangeListener(AuthenticateInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {

	}
}
