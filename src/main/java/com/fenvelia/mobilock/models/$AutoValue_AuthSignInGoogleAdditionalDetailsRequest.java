/*
 * Immutable wrapper around one required User, given the Gson name "user"; two wrappers are equal
 * exactly when their User values are equal.
 */
package com.fenvelia.mobilock.models;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_AuthSignInGoogleAdditionalDetailsRequest extends AuthSignInGoogleAdditionalDetailsRequest {
  private final User user;

  $AutoValue_AuthSignInGoogleAdditionalDetailsRequest(
      User user) {
    // Failing here with "Null user" keeps equals and hashCode free of null checks.
    if (user == null) {
      throw new NullPointerException("Null user");
    }
    this.user = user;
  }

  @SerializedName("user")
  @Override
  public User user() {
    return user;
  }

  @Override
  public String toString() {
    return "AuthSignInGoogleAdditionalDetailsRequest{"
        + "user=" + user
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AuthSignInGoogleAdditionalDetailsRequest) {
      AuthSignInGoogleAdditionalDetailsRequest that = (AuthSignInGoogleAdditionalDetailsRequest) o;
      return (this.user.equals(that.user()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Matches equals: wrappers around equal User values, which compare organizationName and
    // contactNo, produce the same hash.
    h ^= this.user.hashCode();
    return h;
  }

}
