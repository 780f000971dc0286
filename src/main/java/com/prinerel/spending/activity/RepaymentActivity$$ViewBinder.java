/*
 * Binds and releases the three views RepaymentActivity uses. bind looks up each required view in
 * source and casts it into the matching target field, and unbind nulls those same fields so the
 * activity stops holding them.
 */
package com.prinerel.spending.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class RepaymentActivity$$ViewBinder<T extends RepaymentActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup and cast for a field share one number and one field label, and findRequiredView
    // raises an error naming that field when the view is missing.
    view = finder.findRequiredView(source, 2131558749, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131558749, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131558631, "field 'rvRepayment'");
    target.rvRepayment = finder.castView(view, 2131558631, "field 'rvRepayment'");
    view = finder.findRequiredView(source, 2131558632, "field 'layoutNodata'");
    target.layoutNodata = finder.castView(view, 2131558632, "field 'layoutNodata'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.rvRepayment = null;
    target.layoutNodata = null;
  }
}
