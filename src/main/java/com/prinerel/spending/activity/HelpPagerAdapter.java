/*
 * Supplies three PagerFragment pages to HelpAndQuestionActivity. createTabView builds custom tab
 * views that pair the activity's tabTitles entry with the pageIcons icon at the same position.
 */
package com.prinerel.spending.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinerel.spending.R;
import com.prinerel.spending.fragment.PagerFragment;

class HelpPagerAdapter extends FragmentPagerAdapter {
    final HelpAndQuestionActivity activity;
    final int pageCount;
    private int[] pageIcons;
    private Context context;

    public HelpPagerAdapter(HelpAndQuestionActivity activity1, FragmentManager fm, Context context) {
        super(fm);
        activity = activity1;
        // pageCount must not exceed the lengths of pageIcons and activity.tabTitles, since createTabView
        // indexes both by position.
        pageCount = 3;
        // Icons follow tab position: position 0 uses image_four and position 2 uses image_one.
        pageIcons = new int[]{R.drawable.image_four, R.drawable.image_two, R.drawable.image_one};
        this.context = context;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Page numbers passed to PagerFragment start at 1: position 0 gives 1 and position 2 gives
        // 3.
        return PagerFragment.newInstance(position + 1);
    }

    public View createTabView(int position) {
        // The view is inflated without a parent, so custom_tab's root layout params do not apply
        // until the caller attaches it.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.custom_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.custom_text);
        tv.setText(activity.tabTitles[position]);
        ImageView im = (ImageView) view.findViewById(R.id.tabicon);
        im.setImageResource(pageIcons[position]);
        return view;
    }

}
