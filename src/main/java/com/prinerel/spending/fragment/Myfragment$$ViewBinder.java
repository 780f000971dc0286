/*
 * Connects Myfragment's seven annotated layout and button fields to views found in source by
 * resource id, and clears them again in unbind. tvBalance and tvBankStatus are not set here;
 * Myfragment looks them up itself.
 */
package com.prinerel.spending.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class Myfragment$$ViewBinder<T extends Myfragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558584, "field 'layoutInfo'");
    target.layoutInfo = finder.castView(view, 2131558584, "field 'layoutInfo'");
    view = finder.findRequiredView(source, 2131558694, "field 'layoutBank'");
    target.layoutBank = finder.castView(view, 2131558694, "field 'layoutBank'");
    view = finder.findRequiredView(source, 2131558695, "field 'layoutRepayment'");
    target.layoutRepayment = finder.castView(view, 2131558695, "field 'layoutRepayment'");
    view = finder.findRequiredView(source, 2131558655, "field 'layoutRecord'");
    target.layoutRecord = finder.castView(view, 2131558655, "field 'layoutRecord'");
    view = finder.findRequiredView(source, 2131558696, "field 'layoutSetting'");
    target.layoutSetting = finder.castView(view, 2131558696, "field 'layoutSetting'");
    view = finder.findRequiredView(source, 2131558692, "field 'layoutMoney'");
    target.layoutMoney = finder.castView(view, 2131558692, "field 'layoutMoney'");
    view = finder.findRequiredView(source, 2131558693, "field 'btnOut'");
    target.btnOut = finder.castView(view, 2131558693, "field 'btnOut'");
  }

  @Override
  public void unbind(T target) {
    // Only these seven fields are nulled. The fragment's tvBalance and tvBankStatus keep their
    // views after unbind.
    target.layoutInfo = null;
    target.layoutBank = null;
    target.layoutRepayment = null;
    target.layoutRecord = null;
    target.layoutSetting = null;
    target.layoutMoney = null;
    target.btnOut = null;
  }
}
