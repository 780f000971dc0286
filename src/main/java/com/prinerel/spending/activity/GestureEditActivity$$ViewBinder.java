/*
 * Looks up the three views the gesture-setup screen needs in source and stores them in the
 * target's fields. findRequiredView makes binding fail at once if a layout lacks one of the ids,
 * so later code can use the fields without null checks. unbind clears the same fields so the
 * activity no longer holds the views.
 */
package com.prinerel.spending.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.prinerel.spending.R;

public class GestureEditActivity$$ViewBinder<T extends GestureEditActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_tip, "field 'textTip'");
    target.textTip = finder.castView(view, R.id.text_tip, "field 'textTip'");
    view = finder.findRequiredView(source, R.id.gesture_container, "field 'gestureContainer'");
    target.gestureContainer = finder.castView(view, R.id.gesture_container, "field 'gestureContainer'");
    view = finder.findRequiredView(source, R.id.text_reset, "field 'textReset'");
    target.textReset = finder.castView(view, R.id.text_reset, "field 'textReset'");
  }

  @Override public void unbind(T target) {
    target.textTip = null;
    target.gestureContainer = null;
    target.textReset = null;
  }
}
