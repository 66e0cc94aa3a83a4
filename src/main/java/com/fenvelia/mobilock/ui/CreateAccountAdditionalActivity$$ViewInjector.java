/*
 * Binds the two optional fields of CreateAccountAdditionalActivity by id and makes the sign-up
 * button call the activity's onSignUp with the clicked view. reset clears only the two fields and
 * leaves the button's listener in place.
 */
package com.fenvelia.mobilock.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvelia.mobilock.R;

public class CreateAccountAdditionalActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CreateAccountAdditionalActivity target, Object source) {
    target.companyNameField = (android.widget.EditText) finder.findRequiredView(source, R.id.input_company_name, "field 'companyNameField'");
    target.mobileNumberField = (android.widget.EditText) finder.findRequiredView(source, R.id.input_mobile_number, "field 'mobileNumberField'");
    View view;
    // The listener calls onSignUp by name, so that public method must keep its single View
    // parameter.
    view = finder.findRequiredView(source, R.id.btn_sign_up, "method 'onSignUp'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clickedView
        ) {
          target.onSignUp(clickedView);
        }
      });
  }

  public static void reset(CreateAccountAdditionalActivity target) {
    target.companyNameField = null;
    target.mobileNumberField = null;
  }
}
