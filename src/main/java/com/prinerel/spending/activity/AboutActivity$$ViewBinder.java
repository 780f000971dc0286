/*
 * ButterKnife view binder for AboutActivity. It finds the toolbar and version text view by
 * resource id, casts each to its field's type and assigns it. unbind clears both fields so the
 * activity no longer holds the views.
 */
package com.prinerel.spending.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558749, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131558749, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131558507, "field 'tvVersionName'");
    target.tvVersionName = finder.castView(view, 2131558507, "field 'tvVersionName'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvVersionName = null;
  }
}
