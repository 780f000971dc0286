/*
 * Records the picker's chosen city whenever the city wheel changes. It stores the name and code in
 * the dialog and highlights that entry.
 */
package com.prinerel.spending.view;

import com.prinerel.spending.entity.ProvinceCity;
import com.prinerel.spending.wheel.widget.views.OnWheelChangedListener;
import com.prinerel.spending.wheel.widget.views.WheelView;

class CityChangedListener implements OnWheelChangedListener {
    final CityPickerDialog picker;

    CityChangedListener(CityPickerDialog dialog) {
        picker = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        ProvinceCity city = (ProvinceCity) picker.cityAdapter.getItem(wheel.getCurrentItem());
        picker.selectedCity = city.getName();
        // The code is taken from picker.cities at the same index the adapter used, so the adapter
        // must list cities in that list's order.
        picker.selectedCityCode = picker.cities.get(wheel.getCurrentItem()).getCode();
        picker.highlightSelected(city.getName(), picker.cityAdapter);
    }
}
