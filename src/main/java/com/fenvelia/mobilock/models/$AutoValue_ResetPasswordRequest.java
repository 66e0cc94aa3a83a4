/*
 * Immutable password-reset payload of email, new password, its confirmation and a numeric code,
 * all required strings. The constructor rejects any null, and equals and hashCode compare and mix
 * all four fields in the same order.
 */
package com.fenvelia.mobilock.models;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_ResetPasswordRequest extends ResetPasswordRequest {
  private final String email;
  private final String password;
  private final String passwordconfirmation;
  private final String numericcode;

  $AutoValue_ResetPasswordRequest(
      String email,
      String password,
      String passwordconfirmation,
      String numericcode) {
    // Nulls are checked email, password, confirmation, code, and the first null aborts
    // construction with that field's name; nothing here compares password with its confirmation or
    // checks that the code contains only digits.
    if (email == null) {
      throw new NullPointerException("Null email");
    }
    this.email = email;
    if (password == null) {
      throw new NullPointerException("Null password");
    }
    this.password = password;
    if (passwordconfirmation == null) {
      throw new NullPointerException("Null passwordconfirmation");
    }
    this.passwordconfirmation = passwordconfirmation;
    if (numericcode == null) {
      throw new NullPointerException("Null numericcode");
    }
    this.numericcode = numericcode;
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
   * Gson names are password_confirmation here and numeric_code below, while email and password
   * have no explicit name.
   */
  @SerializedName("password_confirmation")
  @Override
  public String passwordconfirmation() {
    return passwordconfirmation;
  }

  @SerializedName("numeric_code")
  @Override
  public String numericcode() {
    return numericcode;
  }

  @Override
  public String toString() {
    return "ResetPasswordRequest{"
        + "email=" + email
        + ", "
        + "password=" + password
        + ", "
        + "passwordconfirmation=" + passwordconfirmation
        + ", "
        + "numericcode=" + numericcode
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any ResetPasswordRequest instance qualifies, and evaluation stops at the first mismatch.
    if (o instanceof ResetPasswordRequest) {
      ResetPasswordRequest that = (ResetPasswordRequest) o;
      return (this.email.equals(that.email()))
           && (this.password.equals(that.password()))
           && (this.passwordconfirmation.equals(that.passwordconfirmation()))
           && (this.numericcode.equals(that.numericcode()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Four multiply-then-XOR rounds in field order; after the first round alone h is 1000003 ^
    // email.hashCode(), which is 999970 for email "a".
    int h = 1;
    h *= 1000003;
    h ^= this.email.hashCode();
    h *= 1000003;
    h ^= this.password.hashCode();
    h *= 1000003;
    h ^= this.passwordconfirmation.hashCode();
    h *= 1000003;
    h ^= this.numericcode.hashCode();
    return h;
  }

}
