/*
 * Binds the toolbar and the choice list into SingleChoiceActivity's fields by id, and clears both
 * on unbind. findRequiredView fails when an id is missing from the layout, and castView checks the
 * view against the field's type.
 */
package com.prinerel.spending.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.prinerel.spending.R;

/**
 * 单选列表
 */
public class SingleChoiceActivity$$ViewBinder<T extends com.prinerel.spending.activity.SingleChoiceActivity> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.rv_choice, "field 'rvChoice'");
        target.rvChoice = finder.castView(view, R.id.rv_choice, "field 'rvChoice'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, both fields are null and must not be used.
        target.toolbar = null;
        target.rvChoice = null;
    }
}
