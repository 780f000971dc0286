/*
 * Binds the views of an AuthenticatePhoneActivity. bind looks up each of sixteen views in a source
 * through ButterKnife's Finder and stores it in the matching target field. unbind sets the same
 * sixteen fields back to null. The two methods must list the same fields, so a field added to one
 * needs adding to the other.
 */
package com.prinerel.spending.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

/**
 * Typed on T so the same binder serves AuthenticatePhoneActivity and any subclass of it.
 */
public class AuthenticatePhoneActivity$$ViewBinder<T extends com.prinerel.spending.activity.AuthenticatePhoneActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps. findRequiredView fetches the view for the number, and castView
     * converts it to the field's declared type. Both calls get the same number and a description
     * naming the field, which ButterKnife puts in the error it throws when the view is absent or
     * of the wrong type. Binding stops at the first such error, so later fields stay unset.
     */
    @Override public void bind(Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each cast result goes straight into the
        // target.
        View view;
        view = finder.findRequiredView(source, 2131558749, "field 'toolbar'");
        target.toolbar = finder.castView(view, 2131558749, "field 'toolbar'");
        view = finder.findRequiredView(source, 2131558532, "field 'btnCommit'");
        target.btnCommit = finder.castView(view, 2131558532, "field 'btnCommit'");
        view = finder.findRequiredView(source, 2131558561, "field 'tvName'");
        target.tvName = finder.castView(view, 2131558561, "field 'tvName'");
        view = finder.findRequiredView(source, 2131558562, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, 2131558562, "field 'tvAddress'");
        view = finder.findRequiredView(source, 2131558563, "field 'tvAddressDetail'");
        target.tvAddressDetail = finder.castView(view, 2131558563, "field 'tvAddressDetail'");
        view = finder.findRequiredView(source, 2131558565, "field 'etLinkName'");
        // castView is generic, so this yields a TextView, the type the activity declares for
        // etLinkName.
        target.etLinkName = finder.castView(view, 2131558565, "field 'etLinkName'");
        view = finder.findRequiredView(source, 2131558569, "field 'etLinkPhone'");
        target.etLinkPhone = finder.castView(view, 2131558569, "field 'etLinkPhone'");
        view = finder.findRequiredView(source, 2131558573, "field 'tvLinkType'");
        target.tvLinkType = finder.castView(view, 2131558573, "field 'tvLinkType'");
        view = finder.findRequiredView(source, 2131558571, "field 'layoutLinkType'");
        target.layoutLinkType = finder.castView(view, 2131558571, "field 'layoutLinkType'");
        view = finder.findRequiredView(source, 2131558574, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, 2131558574, "field 'tvPhone'");
        view = finder.findRequiredView(source, 2131558517, "field 'tvGetCode'");
        target.tvGetCode = finder.castView(view, 2131558517, "field 'tvGetCode'");
        view = finder.findRequiredView(source, 2131558518, "field 'etCode'");
        target.etCode = finder.castView(view, 2131558518, "field 'etCode'");
        view = finder.findRequiredView(source, 2131558564, "field 'ivLinkName'");
        target.ivLinkName = finder.castView(view, 2131558564, "field 'ivLinkName'");
        view = finder.findRequiredView(source, 2131558566, "field 'layoutLinkPhoneParent'");
        target.layoutLinkPhoneParent = finder.castView(view, 2131558566, "field 'layoutLinkPhoneParent'");
        view = finder.findRequiredView(source, 2131558570, "field 'tvLineLink'");
        target.tvLineLink = finder.castView(view, 2131558570, "field 'tvLineLink'");
        view = finder.findRequiredView(source, 2131558508, "field 'rootLayout'");
        target.rootLayout = finder.castView(view, 2131558508, "field 'rootLayout'");
    }

    /**
     * Afterwards the target's view fields are null and must not be used until bind runs again.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.btnCommit = null;
        target.tvName = null;
        target.tvAddress = null;
        target.tvAddressDetail = null;
        target.etLinkName = null;
        target.etLinkPhone = null;
        target.tvLinkType = null;
        target.layoutLinkType = null;
        target.tvPhone = null;
        target.tvGetCode = null;
        target.etCode = null;
        target.ivLinkName = null;
        target.layoutLinkPhoneParent = null;
        target.tvLineLink = null;
        target.rootLayout = null;
    }
}
