/*
 * Re-highlights the province under the wheel once scrolling stops. It changes no selection, which
 * ProvinceChangedListener records along with the cities, and does nothing when scrolling starts.
 */
package com.prinerel.spending.view;

import com.prinerel.spending.entity.ProvinceCity;
import com.prinerel.spending.wheel.widget.views.OnWheelScrollListener;
import com.prinerel.spending.wheel.widget.views.WheelView;

class ProvinceScrollListener implements OnWheelScrollListener {
    final CityPickerDialog picker;

    ProvinceScrollListener(CityPickerDialog dialog) {
        picker = dialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {


    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        ProvinceCity p = (ProvinceCity) picker.provinceAdapter.getItem(wheel.getCurrentItem());
        picker.highlightSelected(p.getName(), picker.provinceAdapter);
    }
}
