/*
 * Connects CreateAccountActivity's view fields to the views in the given source by resource id,
 * and clears them again. inject casts each found view to the field's widget type, so a layout
 * whose id points at a different widget class fails with ClassCastException. reset sets all eight
 * fields to null so the activity stops referring to the views.
 */
package com.fenvelia.mobilock.ui;

import butterknife.ButterKnife;

import com.fenvelia.mobilock.R;

public class CreateAccountActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CreateAccountActivity target, Object source) {
    // findRequiredView throws when the id is absent from the source and names the field from the
    // quoted text. Because this class assigns the fields directly, the target fields must stay
    // visible within the package.
    target.fullNameField = (android.widget.EditText) finder.findRequiredView(source, R.id.input_full_name, "field 'fullNameField'");
    target.emailField = (android.widget.EditText) finder.findRequiredView(source, R.id.input_email, "field 'emailField'");
    target.passwordField = (android.widget.EditText) finder.findRequiredView(source, R.id.input_password, "field 'passwordField'");
    target.confirmPasswordField = (android.widget.EditText) finder.findRequiredView(source, R.id.input_confirm_password, "field 'confirmPasswordField'");
    target.companyNameField = (android.widget.EditText) finder.findRequiredView(source, R.id.input_company_name, "field 'companyNameField'");
    target.mobileNumberField = (android.widget.EditText) finder.findRequiredView(source, R.id.input_mobile_number, "field 'mobileNumberField'");
    target.signUpButton = (android.widget.Button) finder.findRequiredView(source, R.id.btn_sign_up, "field 'signUpButton'");
    target.showPasswordCheckBox = (android.widget.CheckBox) finder.findRequiredView(source, R.id.check_password, "field 'showPasswordCheckBox'");
  }

  public static void reset(CreateAccountActivity target) {
    target.fullNameField = null;
    target.emailField = null;
    target.passwordField = null;
    target.confirmPasswordField = null;
    target.companyNameField = null;
    target.mobileNumberField = null;
    target.signUpButton = null;
    target.showPasswordCheckBox = null;
  }
}
