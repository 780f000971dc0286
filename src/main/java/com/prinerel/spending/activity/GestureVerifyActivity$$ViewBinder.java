/*
 * Binds four views of a GestureVerifyActivity to its fields by resource id, then clears them
 * again. bind finds each required view in source, casts it to the field's type and stores it on
 * target; unbind nulls the same four fields.
 */
package com.prinerel.spending.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.prinerel.spending.R;

public class GestureVerifyActivity$$ViewBinder<T extends GestureVerifyActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted field name labels that error.
    view = finder.findRequiredView(source, R.id.text_tip, "field 'textTip'");
    target.textTip = finder.castView(view, R.id.text_tip, "field 'textTip'");
    view = finder.findRequiredView(source, R.id.text_forget_gesture, "field 'textForgetGesture'");
    target.textForgetGesture = finder.castView(view, R.id.text_forget_gesture, "field 'textForgetGesture'");
    view = finder.findRequiredView(source, R.id.gesture_container, "field 'gestureContainer'");
    target.gestureContainer = finder.castView(view, R.id.gesture_container, "field 'gestureContainer'");
    view = finder.findRequiredView(source, R.id.text_change_user, "field 'textChangeUser'");
    target.textChangeUser = finder.castView(view, R.id.text_change_user, "field 'textChangeUser'");
  }

  /**
   * Clears exactly the fields bind set, so the target holds no views afterwards.
   */
  @Override public void unbind(T target) {
    target.textTip = null;
    target.textForgetGesture = null;
    target.gestureContainer = null;
    target.textChangeUser = null;
  }
}
