/*
 * Concrete AuthResetPasswordRequest value that the adapter's read builds; it passes the nested
 * ResetPasswordRequest to its superclass.
 */
package com.fenvelia.mobilock.models;

final class AutoValue_AuthResetPasswordRequest extends $AutoValue_AuthResetPasswordRequest {

  AutoValue_AuthResetPasswordRequest(
      ResetPasswordRequest resetPasswordRequest) {
    super(resetPasswordRequest);
  }
}
