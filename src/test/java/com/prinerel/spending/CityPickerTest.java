/*
 * Exercises CityPickerDialog in a Robolectric activity. The first test shows the dialog and reads
 * each wheel's built rows. It changes the province to see the city wheel reload and reset, then
 * confirms. The listener must then receive the province, city and code, and the dialog must close.
 * The second test checks that the three lookups pass through any input they cannot match, without
 * showing the dialog.
 */
package com.prinerel.spending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinerel.spending.view.CityPickerDialog;
import com.prinerel.spending.wheel.widget.views.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The province and city picker and its name and code lookups.
 */
public class CityPickerTest extends AppTestBase {

    /**
     * Reads the labels the wheel has built, in display order. It assumes child 0 is a ViewGroup
     * whose children are all TextViews, so it sees only rows that currently exist as views.
     */
    private static List<String> rows(WheelView wheel) {
        List<String> names = new ArrayList<>();
        ViewGroup items = (ViewGroup) wheel.getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            names.add(((TextView) items.getChildAt(i)).getText().toString());
        }
        return names;
    }

    @Test
    public void provinceWheelReloadsCitiesAndConfirmHandsOnTheChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CityPickerDialog picker = new CityPickerDialog(activity);
        // A captured local must be effectively final, so the listener writes into this array in
        // the order province, city, code.
        String[] chosen = new String[3];
        picker.setOnSelectionListener((province, city, code) -> {
            chosen[0] = province;
            chosen[1] = city;
            chosen[2] = code;
        });
        // A lookup before the dialog is shown leaves the wheel's provinces as they are.
        assertEquals("广东/深圳", picker.formatArea("0044", "4402"));
        picker.show();
        WheelView provinces = picker.findViewById(R.id.province_wheel);
        WheelView cities = picker.findViewById(R.id.city_wheel);
        // The province wheel holds 31 rows. On first show the city wheel lists only the first
        // province's single city.
        assertEquals(31, rows(provinces).size());
        assertEquals("[上海]", rows(cities).toString());

        provinces.setCurrentItem(rows(provinces).indexOf("广东"));
        List<String> guangdong = rows(cities);
        assertEquals(21, guangdong.size());
        // Selecting a province reloads the cities and puts the wheel back on index 0. The city
        // must therefore be chosen after the province, or it would be lost.
        assertEquals(0, cities.getCurrentItem());
        cities.setCurrentItem(guangdong.indexOf("深圳"));
        picker.findViewById(R.id.buttonConfirm).performClick();
        // Joining the three slots checks the whole callback at once.
        assertEquals("广东 深圳 4402", String.join(" ", chosen));
        assertFalse(picker.isShowing());
    }

    @Test
    public void lookupsMapNamesAndCodes() {
        CityPickerDialog picker = new CityPickerDialog(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals("广东/深圳", picker.formatArea("0044", "4402"));
        // When the city code is not found under the province, the code itself comes back in the
        // city's place.
        assertEquals("广东/1100", picker.formatArea("0044", "1100"));
        // An unknown province code is also echoed, and the city half is not resolved either.
        assertEquals("9999/4402", picker.formatArea("9999", "4402"));
        assertEquals("0044", picker.findCodeByText("广东省"));
        // findCodeByText returns its input unchanged when no province name matches.
        assertEquals("火星", picker.findCodeByText("火星"));
        assertEquals("4402", picker.findCityCode("0044", "深圳市"));
        // A city name from outside the given province is returned as given rather than as a code.
        assertEquals("北京市", picker.findCityCode("0044", "北京市"));
        // The first argument must be a province code: passing a province name finds nothing, so
        // the name is echoed.
        assertEquals("深圳市", picker.findCityCode("广东", "深圳市"));
    }
}
