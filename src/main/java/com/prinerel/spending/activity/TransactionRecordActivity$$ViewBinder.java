/*
 * Binds the transaction screen's toolbar, list, record container and no-data container into the
 * activity's fields by id, and nulls all four on unbind. Every id is required, so a missing id
 * fails binding with the field's name in the message. castView checks each view against its
 * field's type.
 */
package com.prinerel.spending.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.prinerel.spending.R;

/**
 * 交易记录
 */
public class TransactionRecordActivity$$ViewBinder<T extends com.prinerel.spending.activity.TransactionRecordActivity> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.rv_record, "field 'rvRecord'");
        target.rvRecord = finder.castView(view, R.id.rv_record, "field 'rvRecord'");
        view = finder.findRequiredView(source, R.id.layout_record, "field 'layoutRecord'");
        target.layoutRecord = finder.castView(view, R.id.layout_record, "field 'layoutRecord'");
        view = finder.findRequiredView(source, R.id.layout_nodata, "field 'layoutNodata'");
        target.layoutNodata = finder.castView(view, R.id.layout_nodata, "field 'layoutNodata'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, all four fields are null, including the two containers that onResult
        // toggles.
        target.toolbar = null;
        target.rvRecord = null;
        target.layoutRecord = null;
        target.layoutNodata = null;
    }
}
