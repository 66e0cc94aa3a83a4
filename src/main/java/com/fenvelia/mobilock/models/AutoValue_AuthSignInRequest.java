package com.fenvelia.mobilock.models;

final class AutoValue_AuthSignInRequest extends $AutoValue_AuthSignInRequest {

  /**
   * Package-private, and only the Gson adapter's read calls it here.
   */
  AutoValue_AuthSignInRequest(
      String email,
      String password,
      String deviceId) {
    super(email, password, deviceId);
  }
}
