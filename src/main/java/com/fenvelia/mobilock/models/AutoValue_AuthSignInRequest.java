package com.fenvelia.mobilock.models;

final class AutoValue_AuthSignInRequest extends $AutoValue_AuthSignInRequest {

  /**
   * Package-private; AuthSignInRequest.create and the Gson adapter's read call it.
   */
  AutoValue_AuthSignInRequest(
      String email,
      String password,
      String deviceId) {
    super(email, password, deviceId);
  }
}
