/*
 * Connects MoneyFragment's view fields to the views of an inflated layout, and clears them again.
 * bind finds each view in source by its resource id, casts it to the field's type and assigns it
 * on target. unbind sets the same eleven fields back to null. MoneyFragment reaches these through
 * ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView, so the fields hold
 * views only between those two calls.
 */
package com.prinerel.spending.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MoneyFragment$$ViewBinder<T extends MoneyFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558687, "field 'tvMoneyTotal'");
    target.tvMoneyTotal = finder.castView(view, 2131558687, "field 'tvMoneyTotal'");
    view = finder.findRequiredView(source, 2131558688, "field 'tvMoneyCurrent'");
    target.tvMoneyCurrent = finder.castView(view, 2131558688, "field 'tvMoneyCurrent'");
    view = finder.findRequiredView(source, 2131558681, "field 'progressBar'");
    target.progressBar = finder.castView(view, 2131558681, "field 'progressBar'");
    view = finder.findRequiredView(source, 2131558689, "field 'etMoeny'");
    target.etMoeny = finder.castView(view, 2131558689, "field 'etMoeny'");
    view = finder.findRequiredView(source, 2131558600, "field 'etPwd'");
    target.etPwd = finder.castView(view, 2131558600, "field 'etPwd'");
    view = finder.findRequiredView(source, 2131558691, "field 'tvGetMoney'");
    target.tvGetMoney = finder.castView(view, 2131558691, "field 'tvGetMoney'");
    view = finder.findRequiredView(source, 2131558629, "field 'cbAgreement'");
    target.cbAgreement = finder.castView(view, 2131558629, "field 'cbAgreement'");
    view = finder.findRequiredView(source, 2131558630, "field 'tvAgreement'");
    target.tvAgreement = finder.castView(view, 2131558630, "field 'tvAgreement'");
    view = finder.findRequiredView(source, 2131558603, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, 2131558603, "field 'layoutBottom'");
    view = finder.findRequiredView(source, 2131558690, "field 'tvLoan'");
    target.tvLoan = finder.castView(view, 2131558690, "field 'tvLoan'");
    view = finder.findRequiredView(source, 2131558508, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, 2131558508, "field 'rootLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the references to the old view tree. Any use of them before the
    // next bind finds null.
    target.tvMoneyTotal = null;
    target.tvMoneyCurrent = null;
    target.progressBar = null;
    target.etMoeny = null;
    target.etPwd = null;
    target.tvGetMoney = null;
    target.cbAgreement = null;
    target.tvAgreement = null;
    target.layoutBottom = null;
    target.tvLoan = null;
    target.rootLayout = null;
  }
}
