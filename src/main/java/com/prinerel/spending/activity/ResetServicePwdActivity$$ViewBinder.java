/*
 * Connects the seven views of ResetServicePwdActivity to its fields and later releases them. bind
 * looks up each required view in source and casts it to the field's declared type, so a missing or
 * mistyped view stops binding with an error naming the field. unbind nulls each of the seven
 * fields.
 */
package com.prinerel.spending.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ResetServicePwdActivity$$ViewBinder<T extends ResetServicePwdActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each field's lookup and cast pass the same number and label, keeping the two calls paired
    // per field.
    view = finder.findRequiredView(source, 2131558749, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131558749, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131558574, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, 2131558574, "field 'tvPhone'");
    view = finder.findRequiredView(source, 2131558517, "field 'tvGetCode'");
    target.tvGetCode = finder.castView(view, 2131558517, "field 'tvGetCode'");
    view = finder.findRequiredView(source, 2131558580, "field 'etPhoneCode'");
    target.etPhoneCode = finder.castView(view, 2131558580, "field 'etPhoneCode'");
    view = finder.findRequiredView(source, 2131558642, "field 'etServiceCode'");
    target.etServiceCode = finder.castView(view, 2131558642, "field 'etServiceCode'");
    view = finder.findRequiredView(source, 2131558532, "field 'btnCommit'");
    target.btnCommit = finder.castView(view, 2131558532, "field 'btnCommit'");
    view = finder.findRequiredView(source, 2131558508, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, 2131558508, "field 'rootLayout'");
  }

  /**
   * unbind must clear exactly the fields that bind sets; a field left out here keeps its view
   * reachable from the activity.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvPhone = null;
    target.tvGetCode = null;
    target.etPhoneCode = null;
    target.etServiceCode = null;
    target.btnCommit = null;
    target.rootLayout = null;
  }
}
