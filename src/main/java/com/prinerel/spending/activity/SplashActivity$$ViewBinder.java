/*
 * Binds the splash screen's pager, start button, jump image and indicator row into the activity's
 * fields by id, then nulls all four on unbind. Every lookup is required, so a missing id fails
 * binding with the field's name in the message. castView checks each view against the field's
 * type.
 */
package com.prinerel.spending.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.prinerel.spending.R;

public class SplashActivity$$ViewBinder<T extends com.prinerel.spending.activity.SplashActivity> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.boot_pager, "field 'bootPager'");
        target.bootPager = finder.castView(view, R.id.boot_pager, "field 'bootPager'");
        view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
        target.btn = finder.castView(view, R.id.btn, "field 'btn'");
        view = finder.findRequiredView(source, R.id.btn_jump, "field 'btnJump'");
        target.btnJump = finder.castView(view, R.id.btn_jump, "field 'btnJump'");
        view = finder.findRequiredView(source, R.id.pager_number, "field 'pagerNumber'");
        target.pagerNumber = finder.castView(view, R.id.pager_number, "field 'pagerNumber'");
    }

    @Override
    public void unbind(T target) {
        // unbind resets every field bound above, leaving them null until the next bind.
        target.bootPager = null;
        target.btn = null;
        target.btnJump = null;
        target.pagerNumber = null;
    }
}
