/*
 * Immutable value holding one required email string; equality and hashing depend on that email
 * alone, so two requests for the same address compare equal.
 */
package com.fenvelia.mobilock.models;

abstract class $AutoValue_AuthForgetPasswordRequest extends AuthForgetPasswordRequest {
  private final String email;

  $AutoValue_AuthForgetPasswordRequest(
      String email) {
    // Rejecting null here lets equals and hashCode dereference email without guards.
    if (email == null) {
      throw new NullPointerException("Null email");
    }
    this.email = email;
  }

  @Override
  public String email() {
    return email;
  }

  @Override
  public String toString() {
    return "AuthForgetPasswordRequest{"
        + "email=" + email
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AuthForgetPasswordRequest) {
      AuthForgetPasswordRequest that = (AuthForgetPasswordRequest) o;
      return (this.email.equals(that.email()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With email "a" (hash 97), h becomes 1000003 after the multiply, and 1000003 ^ 97 = 999970
    // after the XOR.
    int h = 1;
    h *= 1000003;
    h ^= this.email.hashCode();
    return h;
  }

}
