/*
 * Callback receiving the chosen province name, city name and city code.
 */
package com.prinerel.spending.view;

public interface AddressSelectListener {
    void onAddressSelected(String province, String city, String cityCode);
}
