/*
 * Wheel adapter that shows a list of items as text rows, using the item_wheel_srcllview layout
 * with the text placed in tv_text. ProvinceCity items show their name, and any other item shows
 * its toString.
 */
package com.prinerel.spending.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.spending.R;
import com.prinerel.spending.entity.ProvinceCity;
import com.prinerel.spending.wheel.widget.adapters.AbstractWheelTextAdapter;

import java.util.List;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    // items
    List<T> items;

    /**
     * Constructor
     *
     * @param context  the current context
     * @param items    the items
     */
    public ArrayWheelAdapter(Context context, List<T> items, int currentIndex, int maxTextSize,int minTextSize) {
        super(context, R.layout.item_wheel_srcllview,0, currentIndex, maxTextSize,minTextSize);
        // The list reference is stored, not copied, so later changes to it change the count and
        // the texts.
        this.items = items;
        setItemTextResource(R.id.tv_text);
    }



    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public View getItemView(int index, View cachedView, ViewGroup parent) {
        return super.getItemView(index, cachedView, parent);
    }

    @Override
    public CharSequence getItemText(int index) {
        // A null element fails here. A ProvinceCity must also have a non-null name.
        return items.get(index) instanceof ProvinceCity?((ProvinceCity) items.get(index)).getName().toString():items.get(index).toString();
    }

    /**
     * No bounds check: an out-of-range position throws from List.get.
     */
    public T getItem(int position) {
        return items.get(position);
    }
}
