/*
 * Supplies the main screen's three pages: HomeFragment, MoneyFragment and Myfragment for positions
 * 0, 1 and 2, each made through newInstance with two null arguments.
 */
package com.prinerel.spending.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.prinerel.spending.fragment.HomeFragment;
import com.prinerel.spending.fragment.MoneyFragment;
import com.prinerel.spending.fragment.Myfragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        // Any position outside 0 to 2 returns null; getCount returns 3, so the pager asks only for
        // those three.
        switch (i) {
            case 0:
                fragment = HomeFragment.newInstance(null, null);
                break;
            case 1:
                fragment = MoneyFragment.newInstance(null, null);
                break;
            case 2:
                fragment = Myfragment.newInstance(null, null);
                break;

            default:
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
