/*
 * Immutable wrapper around one required ResetPasswordRequest, given the Gson name "user"; equality
 * and hashing defer entirely to the wrapped request.
 */
package com.fenvelia.mobilock.models;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_AuthResetPasswordRequest extends AuthResetPasswordRequest {
  private final ResetPasswordRequest resetPasswordRequest;

  $AutoValue_AuthResetPasswordRequest(
      ResetPasswordRequest resetPasswordRequest) {
    // A null inner request fails here, naming the field in the message, so later methods can call
    // into it unguarded.
    if (resetPasswordRequest == null) {
      throw new NullPointerException("Null resetPasswordRequest");
    }
    this.resetPasswordRequest = resetPasswordRequest;
  }

  @SerializedName("user")
  @Override
  public ResetPasswordRequest resetPasswordRequest() {
    return resetPasswordRequest;
  }

  @Override
  public String toString() {
    return "AuthResetPasswordRequest{"
        + "resetPasswordRequest=" + resetPasswordRequest
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any AuthResetPasswordRequest qualifies, not only this class, because the comparison goes
    // through the accessor; the answer is whatever ResetPasswordRequest.equals returns.
    if (o instanceof AuthResetPasswordRequest) {
      AuthResetPasswordRequest that = (AuthResetPasswordRequest) o;
      return (this.resetPasswordRequest.equals(that.resetPasswordRequest()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // The result tracks the wrapped request's hash, which for the ResetPasswordRequest base mixes
    // all four of its strings.
    h ^= this.resetPasswordRequest.hashCode();
    return h;
  }

}
