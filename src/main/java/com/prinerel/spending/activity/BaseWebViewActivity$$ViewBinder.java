/*
 * Binds the toolbar, appbar, webView and mainContent of a BaseWebViewActivity through
 * ButterKnife's Finder. bind stops with an error naming the field if a view is missing or of
 * another type, and unbind returns all four fields to null.
 */
package com.prinerel.spending.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

/**
 * Typed on T so the same binder serves subclasses of BaseWebViewActivity.
 */
public class BaseWebViewActivity$$ViewBinder<T extends com.prinerel.spending.activity.BaseWebViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131558749, "field 'toolbar'");
        target.toolbar = finder.castView(view, 2131558749, "field 'toolbar'");
        view = finder.findRequiredView(source, 2131558505, "field 'appbar'");
        target.appbar = finder.castView(view, 2131558505, "field 'appbar'");
        view = finder.findRequiredView(source, 2131558643, "field 'webView'");
        target.webView = finder.castView(view, 2131558643, "field 'webView'");
        view = finder.findRequiredView(source, 2131558626, "field 'mainContent'");
        target.mainContent = finder.castView(view, 2131558626, "field 'mainContent'");
    }

    @Override public void unbind(T target) {
        target.toolbar = null;
        target.appbar = null;
        target.webView = null;
        target.mainContent = null;
    }
}
