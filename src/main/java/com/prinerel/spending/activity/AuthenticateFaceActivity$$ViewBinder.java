/*
 * Binds the activity's view fields for ButterKnife. bind finds each required view in the source by
 * its resource id, casts it to the field's type and stores it on the target. unbind sets the same
 * eight fields back to null.
 */
package com.prinerel.spending.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class AuthenticateFaceActivity$$ViewBinder<T extends com.prinerel.spending.activity.AuthenticateFaceActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, which fails when the id is missing from the source. The
    // quoted field name is used in that failure's message.
    view = finder.findRequiredView(source, 2131558749, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131558749, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131558532, "field 'btnCommit'");
    target.btnCommit = finder.castView(view, 2131558532, "field 'btnCommit'");
    view = finder.findRequiredView(source, 2131558531, "field 'btnCredit'");
    target.btnCredit = finder.castView(view, 2131558531, "field 'btnCredit'");
    view = finder.findRequiredView(source, 2131558524, "field 'ivHead1'");
    target.ivHead1 = finder.castView(view, 2131558524, "field 'ivHead1'");
    view = finder.findRequiredView(source, 2131558526, "field 'ivHead2'");
    target.ivHead2 = finder.castView(view, 2131558526, "field 'ivHead2'");
    view = finder.findRequiredView(source, 2131558528, "field 'ivId1'");
    target.ivId1 = finder.castView(view, 2131558528, "field 'ivId1'");
    view = finder.findRequiredView(source, 2131558530, "field 'ivId2'");
    target.ivId2 = finder.castView(view, 2131558530, "field 'ivId2'");
    view = finder.findRequiredView(source, 2131558508, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, 2131558508, "field 'rootLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the target's references to the bound views, so they are no longer
    // reachable through the activity after unbind.
    target.toolbar = null;
    target.btnCommit = null;
    target.btnCredit = null;
    target.ivHead1 = null;
    target.ivHead2 = null;
    target.ivId1 = null;
    target.ivId2 = null;
    target.rootLayout = null;
  }
}
