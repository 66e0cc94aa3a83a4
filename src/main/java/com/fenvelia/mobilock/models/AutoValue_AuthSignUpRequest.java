/*
 * Concrete AuthSignUpRequest built by both create and read; it forwards both fields to its
 * superclass.
 */
package com.fenvelia.mobilock.models;

final class AutoValue_AuthSignUpRequest extends $AutoValue_AuthSignUpRequest {

  AutoValue_AuthSignUpRequest(
      Device device,
      SignUpRequest signUpRequest) {
    super(device, signUpRequest);
  }
}
