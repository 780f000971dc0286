/*
 * Re-highlights the city under the wheel once scrolling stops. It changes no selection, which
 * CityChangedListener records, and does nothing when scrolling starts.
 */
package com.prinerel.spending.view;

import com.prinerel.spending.entity.ProvinceCity;
import com.prinerel.spending.wheel.widget.views.OnWheelScrollListener;
import com.prinerel.spending.wheel.widget.views.WheelView;

class CityScrollListener implements OnWheelScrollListener {
    final CityPickerDialog picker;

    CityScrollListener(CityPickerDialog dialog) {
        picker = dialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {


    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        ProvinceCity p = (ProvinceCity) picker.cityAdapter.getItem(wheel.getCurrentItem());
        picker.highlightSelected(p.getName(), picker.cityAdapter);
    }
}
