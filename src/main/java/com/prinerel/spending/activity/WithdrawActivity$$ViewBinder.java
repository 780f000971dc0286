/*
 * Binds six withdraw-screen views into WithdrawActivity's fields by id: the toolbar, balance text,
 * amount field, password field, confirm button and root layout. unbind nulls all six. Every lookup
 * is required, so a missing id fails binding with the field's name in the message, and castView
 * checks each view against its field's type.
 */
package com.prinerel.spending.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.prinerel.spending.R;

public class WithdrawActivity$$ViewBinder<T extends com.prinerel.spending.activity.WithdrawActivity> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        view = finder.findRequiredView(source, R.id.et_withdraw_money, "field 'etWithdrawMoney'");
        target.etWithdrawMoney = finder.castView(view, R.id.et_withdraw_money, "field 'etWithdrawMoney'");
        // The activity reads etPwdNewAgain as the password that goes into the cashout request.
        view = finder.findRequiredView(source, R.id.et_pwd_new_again, "field 'etPwdNewAgain'");
        target.etPwdNewAgain = finder.castView(view, R.id.et_pwd_new_again, "field 'etPwdNewAgain'");
        view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
        target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
        view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
        target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
    }

    @Override
    public void unbind(T target) {
        // unbind resets every field bound above, so nothing may use these views afterwards.
        target.toolbar = null;
        target.tvMoney = null;
        target.etWithdrawMoney = null;
        target.etPwdNewAgain = null;
        target.btnSure = null;
        target.rootLayout = null;
    }
}
