/*
 * Copies each view the activity's fields need out of the source layout and later clears them. bind
 * looks up every field's view by its id, checks that it exists and casts it to the field's
 * declared type before assigning it. unbind sets the same fields back to null. The activity must
 * call bind before it touches any of these fields. After unbind, every access to them meets null
 * until bind runs again.
 */
package com.prinerel.spending.activity;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Implements ButterKnife's ViewBinder for the authentication activity, or a subclass of it. It
 * writes straight into that activity's package-visible fields. A field renamed, retyped or made
 * private in the activity must change here too, or this class stops compiling.
 */
public class AuthenticateInfoActivity$$ViewBinder<T extends com.prinerel.spending.activity.AuthenticateInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Every assignment follows one pattern: find the view, then cast it to the target field's
        // declared type.
        target.toolbar = finder.castView((View) finder.findRequiredView(source, 2131558749, "field 'toolbar'"), 2131558749, "field 'toolbar'");
        target.ivRightName = finder.castView((View) finder.findRequiredView(source, 2131558533, "field 'ivRightName'"), 2131558533, "field 'ivRightName'");
        target.etName = finder.castView((View) finder.findRequiredView(source, 2131558534, "field 'etName'"), 2131558534, "field 'etName'");
        target.ivRightID = finder.castView((View) finder.findRequiredView(source, 2131558535, "field 'ivRightID'"), 2131558535, "field 'ivRightID'");
        target.etID = finder.castView((View) finder.findRequiredView(source, 2131558536, "field 'etID'"), 2131558536, "field 'etID'");
        target.ivRightEducation = finder.castView((View) finder.findRequiredView(source, 2131558514, "field 'ivRightEducation'"), 2131558514, "field 'ivRightEducation'");
        target.etEducation = finder.castView((View) finder.findRequiredView(source, 2131558541, "field 'etEducation'"), 2131558541, "field 'etEducation'");
        target.layoutEducation = finder.castView((View) finder.findRequiredView(source, 2131558540, "field 'layoutEducation'"), 2131558540, "field 'layoutEducation'");
        target.ivRightIncome = finder.castView((View) finder.findRequiredView(source, 2131558549, "field 'ivRightIncome'"), 2131558549, "field 'ivRightIncome'");
        target.etIncome = finder.castView((View) finder.findRequiredView(source, 2131558550, "field 'etIncome'"), 2131558550, "field 'etIncome'");
        target.layoutIncome = finder.castView((View) finder.findRequiredView(source, 2131558548, "field 'layoutIncome'"), 2131558548, "field 'layoutIncome'");
        target.ivRightUnit = finder.castView((View) finder.findRequiredView(source, 2131558551, "field 'ivRightUnit'"), 2131558551, "field 'ivRightUnit'");
        target.etUnit = finder.castView((View) finder.findRequiredView(source, 2131558552, "field 'etUnit'"), 2131558552, "field 'etUnit'");
        target.ivRightProperty = finder.castView((View) finder.findRequiredView(source, 2131558554, "field 'ivRightProperty'"), 2131558554, "field 'ivRightProperty'");
        target.etProperty = finder.castView((View) finder.findRequiredView(source, 2131558555, "field 'etProperty'"), 2131558555, "field 'etProperty'");
        target.layoutProperty = finder.castView((View) finder.findRequiredView(source, 2131558553, "field 'layoutProperty'"), 2131558553, "field 'layoutProperty'");
        target.ivRightPost = finder.castView((View) finder.findRequiredView(source, 2131558557, "field 'ivRightPost'"), 2131558557, "field 'ivRightPost'");
        target.etPost = finder.castView((View) finder.findRequiredView(source, 2131558558, "field 'etPost'"), 2131558558, "field 'etPost'");
        target.layoutPost = finder.castView((View) finder.findRequiredView(source, 2131558556, "field 'layoutPost'"), 2131558556, "field 'layoutPost'");
        target.ivRightAddress = finder.castView((View) finder.findRequiredView(source, 2131558520, "field 'ivRightAddress'"), 2131558520, "field 'ivRightAddress'");
        target.etAddress = finder.castView((View) finder.findRequiredView(source, 2131558521, "field 'etAddress'"), 2131558521, "field 'etAddress'");
        target.layoutAddress = finder.castView((View) finder.findRequiredView(source, 2131558519, "field 'layoutAddress'"), 2131558519, "field 'layoutAddress'");
        target.ivRightAddressDetail = finder.castView((View) finder.findRequiredView(source, 2131558559, "field 'ivRightAddressDetail'"), 2131558559, "field 'ivRightAddressDetail'");
        target.etAddressDetail = finder.castView((View) finder.findRequiredView(source, 2131558560, "field 'etAddressDetail'"), 2131558560, "field 'etAddressDetail'");
        target.btnCommit = finder.castView((View) finder.findRequiredView(source, 2131558532, "field 'btnCommit'"), 2131558532, "field 'btnCommit'");
        target.etGraduationSchool = finder.castView((View) finder.findRequiredView(source, 2131558543, "field 'etGraduationSchool'"), 2131558543, "field 'etGraduationSchool'");
        target.etPeriodOfValidityStartID = finder.castView((View) finder.findRequiredView(source, 2131558538, "field 'etPeriodOfValidityStartID'"), 2131558538, "field 'etPeriodOfValidityStartID'");
        target.etPeriodOfValidityEndID = finder.castView((View) finder.findRequiredView(source, 2131558539, "field 'etPeriodOfValidityEndID'"), 2131558539, "field 'etPeriodOfValidityEndID'");
        target.rootLayout = finder.castView((View) finder.findRequiredView(source, 2131558508, "field 'rootLayout'"), 2131558508, "field 'rootLayout'");
        target.etCreditCardNo = finder.castView((View) finder.findRequiredView(source, 2131558545, "field 'etCreditCardNo'"), 2131558545, "field 'etCreditCardNo'");
        target.ivCreditCardNo = finder.castView((View) finder.findRequiredView(source, 2131558544, "field 'ivCreditCardNo'"), 2131558544, "field 'ivCreditCardNo'");
        target.etCreditCardNoName = finder.castView((View) finder.findRequiredView(source, 2131558547, "field 'etCreditCardNoName'"), 2131558547, "field 'etCreditCardNoName'");
        target.ivRightStart = finder.castView((View) finder.findRequiredView(source, 2131558537, "field 'ivRightStart'"), 2131558537, "field 'ivRightStart'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.ivRightName = null;
        target.etName = null;
        target.ivRightID = null;
        target.etID = null;
        target.ivRightEducation = null;
        target.etEducation = null;
        target.layoutEducation = null;
        target.ivRightIncome = null;
        target.etIncome = null;
        target.layoutIncome = null;
        target.ivRightUnit = null;
        target.etUnit = null;
        target.ivRightProperty = null;
        target.etProperty = null;
        target.layoutProperty = null;
        target.ivRightPost = null;
        target.etPost = null;
        target.layoutPost = null;
        target.ivRightAddress = null;
        target.etAddress = null;
        target.layoutAddress = null;
        target.ivRightAddressDetail = null;
        target.etAddressDetail = null;
        target.btnCommit = null;
        target.etGraduationSchool = null;
        target.etPeriodOfValidityStartID = null;
        target.etPeriodOfValidityEndID = null;
        target.rootLayout = null;
        target.etCreditCardNo = null;
        target.ivCreditCardNo = null;
        target.etCreditCardNoName = null;
        target.ivRightStart = null;
    }
}
