/*
 * Puts the help-center toolbar and its question-and-answer RecyclerView into the target, failing
 * at once through findRequiredView if either id is missing. unbind nulls both fields again.
 */
package com.prinerel.spending.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.prinerel.spending.R;

public class HelpCenterActivity$$ViewBinder<T extends HelpCenterActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rv_qa, "field 'rvQa'");
    target.rvQa = finder.castView(view, R.id.rv_qa, "field 'rvQa'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.rvQa = null;
  }
}
