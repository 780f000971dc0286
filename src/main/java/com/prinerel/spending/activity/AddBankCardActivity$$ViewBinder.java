/*
 * ButterKnife view binder for AddBankCardActivity. For each of the twelve annotated fields, bind
 * looks up the view by its numeric resource id and casts it to the field's declared type. The
 * quoted field description is what the finder uses to describe the field if the view is missing or
 * the cast fails. The fields are package-private in the activity, so this binder in the same
 * package can assign them directly.
 */
package com.prinerel.spending.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class AddBankCardActivity$$ViewBinder<T extends AddBankCardActivity> implements ViewBinder<T> {
  /**
   * Views are resolved from the given source, which is the activity itself when
   * ButterKnife.bind(this) is called in initViews.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558749, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131558749, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131558513, "field 'etBank'");
    target.etBank = finder.castView(view, 2131558513, "field 'etBank'");
    view = finder.findRequiredView(source, 2131558511, "field 'layoutBank'");
    target.layoutBank = finder.castView(view, 2131558511, "field 'layoutBank'");
    view = finder.findRequiredView(source, 2131558510, "field 'etBankCard'");
    target.etBankCard = finder.castView(view, 2131558510, "field 'etBankCard'");
    view = finder.findRequiredView(source, 2131558516, "field 'etPhone'");
    target.etPhone = finder.castView(view, 2131558516, "field 'etPhone'");
    view = finder.findRequiredView(source, 2131558517, "field 'tvGetCode'");
    target.tvGetCode = finder.castView(view, 2131558517, "field 'tvGetCode'");
    view = finder.findRequiredView(source, 2131558518, "field 'etCode'");
    target.etCode = finder.castView(view, 2131558518, "field 'etCode'");
    view = finder.findRequiredView(source, 2131558522, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, 2131558522, "field 'btnAdd'");
    view = finder.findRequiredView(source, 2131558521, "field 'etAddress'");
    target.etAddress = finder.castView(view, 2131558521, "field 'etAddress'");
    view = finder.findRequiredView(source, 2131558519, "field 'layoutAddress'");
    target.layoutAddress = finder.castView(view, 2131558519, "field 'layoutAddress'");
    view = finder.findRequiredView(source, 2131558508, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, 2131558508, "field 'rootLayout'");
    view = finder.findRequiredView(source, 2131558509, "field 'ivRightBankCard'");
    target.ivRightBankCard = finder.castView(view, 2131558509, "field 'ivRightBankCard'");
  }

  /**
   * Each of the twelve view references set in bind is nulled here, so an unbound activity keeps no
   * references to its views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.etBank = null;
    target.layoutBank = null;
    target.etBankCard = null;
    target.etPhone = null;
    target.tvGetCode = null;
    target.etCode = null;
    target.btnAdd = null;
    target.etAddress = null;
    target.layoutAddress = null;
    target.rootLayout = null;
    target.ivRightBankCard = null;
  }
}
