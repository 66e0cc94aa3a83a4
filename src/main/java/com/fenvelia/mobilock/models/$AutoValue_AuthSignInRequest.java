/*
 * Immutable sign-in payload of email, password and device id, all required strings; deviceId is
 * the one field with an explicit Gson name, device_unique_id, the same name Device uses for its
 * id.
 */
package com.fenvelia.mobilock.models;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_AuthSignInRequest extends AuthSignInRequest {
  private final String email;
  private final String password;
  private final String deviceId;

  $AutoValue_AuthSignInRequest(
      String email,
      String password,
      String deviceId) {
    // Nulls are checked email, then password, then deviceId, and the first null found aborts
    // construction with that field's name.
    if (email == null) {
      throw new NullPointerException("Null email");
    }
    this.email = email;
    if (password == null) {
      throw new NullPointerException("Null password");
    }
    this.password = password;
    if (deviceId == null) {
      throw new NullPointerException("Null deviceId");
    }
    this.deviceId = deviceId;
  }

  @Override
  public String email() {
    return email;
  }

  @Override
  public String password() {
    return password;
  }

  /**
   * The key device_unique_id differs from the Java name deviceId.
   */
  @SerializedName("device_unique_id")
  @Override
  public String deviceId() {
    return deviceId;
  }

  @Override
  public String toString() {
    return "AuthSignInRequest{"
        + "email=" + email
        + ", "
        + "password=" + password
        + ", "
        + "deviceId=" + deviceId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AuthSignInRequest) {
      AuthSignInRequest that = (AuthSignInRequest) o;
      // Stops at the first differing field in the order email, password, deviceId, and reads the
      // other side through its accessors, so any AuthSignInRequest instance can match.
      return (this.email.equals(that.email()))
           && (this.password.equals(that.password()))
           && (this.deviceId.equals(that.deviceId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Three multiply-by-1000003-then-XOR rounds, one per field in declaration order, covering the
    // same fields equals compares.
    int h = 1;
    h *= 1000003;
    h ^= this.email.hashCode();
    h *= 1000003;
    h ^= this.password.hashCode();
    h *= 1000003;
    h ^= this.deviceId.hashCode();
    return h;
  }

}
