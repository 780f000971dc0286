/*
 * Fills the help screen's toolbar, its two clickable rows, and its tab strip and pager in the
 * target from source. findRequiredView stops binding at the first missing id, so none of these
 * fields is null once bind returns. unbind nulls all five fields so the activity drops its
 * references to the views.
 */
package com.prinerel.spending.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.prinerel.spending.R;

public class HelpAndQuestionActivity$$ViewBinder<T extends HelpAndQuestionActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.firstLayout_rl, "field 'firstLayout_rl'");
    target.firstLayout_rl = finder.castView(view, R.id.firstLayout_rl, "field 'firstLayout_rl'");
    view = finder.findRequiredView(source, R.id.secondLayout_rl, "field 'secondLayout_rl'");
    target.secondLayout_rl = finder.castView(view, R.id.secondLayout_rl, "field 'secondLayout_rl'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * These are the same five fields bind sets, so a bound activity is fully released.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.firstLayout_rl = null;
    target.secondLayout_rl = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
