/*
 * Concrete AuthSignInGoogleAdditionalDetailsRequest value that read constructs; it hands the User
 * to its superclass.
 */
package com.fenvelia.mobilock.models;

final class AutoValue_AuthSignInGoogleAdditionalDetailsRequest extends $AutoValue_AuthSignInGoogleAdditionalDetailsRequest {

  AutoValue_AuthSignInGoogleAdditionalDetailsRequest(
      User user) {
    super(user);
  }
}
