/*
 * Attaches the nine views of RepaymentDetailActivity to its fields and detaches them again. bind
 * finds each required view in source and casts it to the field's type. unbind sets every one of
 * those fields back to null, after which the activity must not touch them until it is bound again.
 */
package com.prinerel.spending.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class RepaymentDetailActivity$$ViewBinder<T extends RepaymentDetailActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView and castView pair uses the same number for one field, and the quoted
    // label names that field in the error raised when the view is missing or has the wrong type.
    view = finder.findRequiredView(source, 2131558749, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131558749, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131558634, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, 2131558634, "field 'tvTotal'");
    view = finder.findRequiredView(source, 2131558635, "field 'tvPrincipal'");
    target.tvPrincipal = finder.castView(view, 2131558635, "field 'tvPrincipal'");
    view = finder.findRequiredView(source, 2131558636, "field 'tvCost'");
    target.tvCost = finder.castView(view, 2131558636, "field 'tvCost'");
    view = finder.findRequiredView(source, 2131558637, "field 'tvFee'");
    target.tvFee = finder.castView(view, 2131558637, "field 'tvFee'");
    view = finder.findRequiredView(source, 2131558638, "field 'tvInterest'");
    target.tvInterest = finder.castView(view, 2131558638, "field 'tvInterest'");
    view = finder.findRequiredView(source, 2131558639, "field 'tvOverdue'");
    target.tvOverdue = finder.castView(view, 2131558639, "field 'tvOverdue'");
    view = finder.findRequiredView(source, 2131558640, "field 'btnLoan'");
    target.btnLoan = finder.castView(view, 2131558640, "field 'btnLoan'");
    view = finder.findRequiredView(source, 2131558633, "field 'tvProjNo'");
    target.tvProjNo = finder.castView(view, 2131558633, "field 'tvProjNo'");
  }

  /**
   * Any field added to bind needs a matching null assignment here, or the activity keeps holding
   * that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvTotal = null;
    target.tvPrincipal = null;
    target.tvCost = null;
    target.tvFee = null;
    target.tvInterest = null;
    target.tvOverdue = null;
    target.btnLoan = null;
    target.tvProjNo = null;
  }
}
