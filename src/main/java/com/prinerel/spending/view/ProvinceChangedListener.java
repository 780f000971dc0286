/*
 * When the province wheel changes, records the new province, highlights it and looks up its code.
 * It then reloads that province's cities and rebuilds the city wheel from them.
 */
package com.prinerel.spending.view;

import com.prinerel.spending.entity.ProvinceCity;
import com.prinerel.spending.adapter.ArrayWheelAdapter;
import com.prinerel.spending.wheel.widget.views.OnWheelChangedListener;
import com.prinerel.spending.wheel.widget.views.WheelView;

class ProvinceChangedListener implements OnWheelChangedListener {
    final CityPickerDialog picker;

    ProvinceChangedListener(CityPickerDialog dialog) {
        picker = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        ProvinceCity p = (ProvinceCity) picker.provinceAdapter.getItem(wheel.getCurrentItem());
        picker.selectedProvince = p.getName();
        picker.highlightSelected(picker.selectedProvince, picker.provinceAdapter);
        // The lookup is called before loadCities, which is passed picker.selectedProvinceCode.
        picker.findProvinceCodeByName(picker.selectedProvince);
        picker.loadCities(picker.selectedProvinceCode);
        // A new adapter is built over picker.cities each time, and the wheel is reset to entry 0
        // so the old city index is not carried into the new list.
        picker.cityAdapter = new ArrayWheelAdapter<ProvinceCity>(picker.context, picker.cities, 0, picker.selectedTextSize, picker.normalTextSize);
        picker.cityWheel.setVisibleItems(5);
        picker.cityWheel.setViewAdapter(picker.cityAdapter);
        picker.cityWheel.setCurrentItem(0);
    }
}
