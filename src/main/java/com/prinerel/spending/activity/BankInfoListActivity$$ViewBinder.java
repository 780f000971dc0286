/*
 * Binds the toolbar and rvChoice of a BankInfoListActivity through ButterKnife's Finder. It fails
 * with the field's description if either view is missing or of another type, and unbind sets both
 * fields back to null.
 */
package com.prinerel.spending.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class BankInfoListActivity$$ViewBinder<T extends com.prinerel.spending.activity.BankInfoListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131558749, "field 'toolbar'");
        target.toolbar = finder.castView(view, 2131558749, "field 'toolbar'");
        view = finder.findRequiredView(source, 2131558650, "field 'rvChoice'");
        target.rvChoice = finder.castView(view, 2131558650, "field 'rvChoice'");
    }

    @Override public void unbind(T target) {
        target.toolbar = null;
        target.rvChoice = null;
    }
}
