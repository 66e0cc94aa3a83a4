/*
 * Concrete ResetPasswordRequest built by create and by the JSON adapter; it forwards all four
 * fields to its superclass.
 */
package com.fenvelia.mobilock.models;

final class AutoValue_ResetPasswordRequest extends $AutoValue_ResetPasswordRequest {

  AutoValue_ResetPasswordRequest(
      String email,
      String password,
      String passwordconfirmation,
      String numericcode) {
    super(email, password, passwordconfirmation, numericcode);
  }
}
