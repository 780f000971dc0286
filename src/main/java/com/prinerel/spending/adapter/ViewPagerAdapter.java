/*
 * Pager adapter over a fixed list of prebuilt views. Each page is the view at its position, added
 * to the container when instantiated and removed when destroyed.
 */
package com.prinerel.spending.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views;
    public ViewPagerAdapter(
                            List<View> list) {
        views=list;
    }
    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself, so an identity
        // comparison is enough.
        return view==object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }
    @Override
    public int getItemPosition(Object object) {
        // Defers to the base class, whose default reports every page as unchanged, so
        // notifyDataSetChanged does not rebuild existing pages.
        return super.getItemPosition(object);
    }
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewGroup) container).addView(views.get(position), 0);
        // Inserts the view at child index 0 and returns that same view as the page key.
        return views.get(position);

    }



}
