/*
 * Concrete AuthForgetPasswordRequest value that the adapter's read builds; it passes the email to
 * its superclass.
 */
package com.fenvelia.mobilock.models;

final class AutoValue_AuthForgetPasswordRequest extends $AutoValue_AuthForgetPasswordRequest {

  AutoValue_AuthForgetPasswordRequest(
      String email) {
    super(email);
  }
}
