/*
 * Immutable sign-up payload pairing a Device, named "device" for Gson, with a SignUpRequest named
 * "user"; both are required, and equality and hashing combine the two.
 */
package com.fenvelia.mobilock.models;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_AuthSignUpRequest extends AuthSignUpRequest {
  private final Device device;
  private final SignUpRequest signUpRequest;

  $AutoValue_AuthSignUpRequest(
      Device device,
      SignUpRequest signUpRequest) {
    if (device == null) {
      throw new NullPointerException("Null device");
    }
    this.device = device;
    // Reached only after device passed, so with both arguments null the exception names device.
    if (signUpRequest == null) {
      throw new NullPointerException("Null signUpRequest");
    }
    this.signUpRequest = signUpRequest;
  }

  @SerializedName("device")
  @Override
  public Device device() {
    return device;
  }

  /**
   * The wire name "user" differs from the Java name signUpRequest and is the same key
   * AuthResetPasswordRequest and AuthSignInGoogleAdditionalDetailsRequest use for their inner
   * objects.
   */
  @SerializedName("user")
  @Override
  public SignUpRequest signUpRequest() {
    return signUpRequest;
  }

  @Override
  public String toString() {
    return "AuthSignUpRequest{"
        + "device=" + device
        + ", "
        + "signUpRequest=" + signUpRequest
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AuthSignUpRequest) {
      AuthSignUpRequest that = (AuthSignUpRequest) o;
      return (this.device.equals(that.device()))
           && (this.signUpRequest.equals(that.signUpRequest()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Result is ((1000003 ^ device hash) * 1000003) ^ signUpRequest hash in int arithmetic, so
    // equal pairs hash alike.
    int h = 1;
    h *= 1000003;
    h ^= this.device.hashCode();
    h *= 1000003;
    h ^= this.signUpRequest.hashCode();
    return h;
  }

}
