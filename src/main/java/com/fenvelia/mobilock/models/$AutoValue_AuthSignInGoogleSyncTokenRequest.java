/*
 * Immutable pair of a Device and a user ID token string, both required, with Gson names "device"
 * and "user_id_token"; two instances are equal only when both parts are equal.
 */
package com.fenvelia.mobilock.models;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_AuthSignInGoogleSyncTokenRequest extends AuthSignInGoogleSyncTokenRequest {
  private final Device device;
  private final String userIdToken;

  $AutoValue_AuthSignInGoogleSyncTokenRequest(
      Device device,
      String userIdToken) {
    // Checks run in parameter order, so when both arguments are null the exception names device.
    if (device == null) {
      throw new NullPointerException("Null device");
    }
    this.device = device;
    if (userIdToken == null) {
      throw new NullPointerException("Null userIdToken");
    }
    this.userIdToken = userIdToken;
  }

  @SerializedName("device")
  @Override
  public Device device() {
    return device;
  }

  /**
   * The Java name userIdToken corresponds to the snake_case key user_id_token.
   */
  @SerializedName("user_id_token")
  @Override
  public String userIdToken() {
    return userIdToken;
  }

  @Override
  public String toString() {
    return "AuthSignInGoogleSyncTokenRequest{"
        + "device=" + device
        + ", "
        + "userIdToken=" + userIdToken
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AuthSignInGoogleSyncTokenRequest) {
      AuthSignInGoogleSyncTokenRequest that = (AuthSignInGoogleSyncTokenRequest) o;
      return (this.device.equals(that.device()))
           && (this.userIdToken.equals(that.userIdToken()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying the running value by 1000003 and XOR-ing its hash,
    // with int overflow wrapping; the steps follow field order, and swapping them would change the
    // result.
    int h = 1;
    h *= 1000003;
    h ^= this.device.hashCode();
    h *= 1000003;
    h ^= this.userIdToken.hashCode();
    return h;
  }

}
