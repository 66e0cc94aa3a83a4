/*
 * Concrete AuthSignInGoogleSyncTokenRequest value that read creates; it passes device and
 * userIdToken to its superclass in that order.
 */
package com.fenvelia.mobilock.models;

final class AutoValue_AuthSignInGoogleSyncTokenRequest extends $AutoValue_AuthSignInGoogleSyncTokenRequest {

  AutoValue_AuthSignInGoogleSyncTokenRequest(
      Device device,
      String userIdToken) {
    super(device, userIdToken);
  }
}
