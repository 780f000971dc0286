/*
 * Attaches SettingActivity's seven views to its fields and releases them. bind finds each required
 * view in source and casts it to its field, stopping with an error naming the field when a view is
 * missing. unbind clears the same seven fields so the activity no longer references them.
 */
package com.prinerel.spending.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Every field uses one number for both its lookup and its cast, paired with a label that
    // appears only in error messages.
    view = finder.findRequiredView(source, 2131558749, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131558749, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131558505, "field 'appbar'");
    target.appbar = finder.castView(view, 2131558505, "field 'appbar'");
    view = finder.findRequiredView(source, 2131558646, "field 'layoutChangePwd'");
    target.layoutChangePwd = finder.castView(view, 2131558646, "field 'layoutChangePwd'");
    view = finder.findRequiredView(source, 2131558649, "field 'btnExit'");
    target.btnExit = finder.castView(view, 2131558649, "field 'btnExit'");
    view = finder.findRequiredView(source, 2131558648, "field 'swButton'");
    target.swButton = finder.castView(view, 2131558648, "field 'swButton'");
    view = finder.findRequiredView(source, 2131558645, "field 'layoutAbout'");
    target.layoutAbout = finder.castView(view, 2131558645, "field 'layoutAbout'");
    view = finder.findRequiredView(source, 2131558644, "field 'layoutHelp'");
    target.layoutHelp = finder.castView(view, 2131558644, "field 'layoutHelp'");
  }

  /**
   * Keep this list in step with bind: each field set there must be nulled here.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.appbar = null;
    target.layoutChangePwd = null;
    target.btnExit = null;
    target.swButton = null;
    target.layoutAbout = null;
    target.layoutHelp = null;
  }
}
