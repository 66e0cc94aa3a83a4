/*
 * Immutable account-creation form of six required strings: email, company name, password, its
 * confirmation, person name and contact number. Every accessor carries an explicit Gson name, and
 * the constructor, equals and hashCode all walk the fields in the same declaration order.
 * AuthSignUpRequest nests this payload beside a Device.
 */
package com.fenvelia.mobilock.models;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_SignUpRequest extends SignUpRequest {
  private final String email;
  private final String companyName;
  private final String password;
  private final String passwordConformation;
  private final String name;
  private final String contactNo;

  $AutoValue_SignUpRequest(
      String email,
      String companyName,
      String password,
      String passwordConformation,
      String name,
      String contactNo) {
    // Six null checks in declaration order, and the first failure names its field; nothing here
    // checks that password and passwordConformation match.
    if (email == null) {
      throw new NullPointerException("Null email");
    }
    this.email = email;
    if (companyName == null) {
      throw new NullPointerException("Null companyName");
    }
    this.companyName = companyName;
    if (password == null) {
      throw new NullPointerException("Null password");
    }
    this.password = password;
    if (passwordConformation == null) {
      throw new NullPointerException("Null passwordConformation");
    }
    this.passwordConformation = passwordConformation;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (contactNo == null) {
      throw new NullPointerException("Null contactNo");
    }
    this.contactNo = contactNo;
  }

  @SerializedName("email")
  @Override
  public String email() {
    return email;
  }

  /**
   * The Java name companyName maps to organisation_name, the same key User and SignInGoogle use
   * for organizationName.
   */
  @SerializedName("organisation_name")
  @Override
  public String companyName() {
    return companyName;
  }

  @SerializedName("password")
  @Override
  public String password() {
    return password;
  }

  /**
   * passwordConformation maps to password_confirmation, the same key ResetPasswordRequest uses for
   * its confirmation field.
   */
  @SerializedName("password_confirmation")
  @Override
  public String passwordConformation() {
    return passwordConformation;
  }

  @SerializedName("name")
  @Override
  public String name() {
    return name;
  }

  @SerializedName("contact_no")
  @Override
  public String contactNo() {
    return contactNo;
  }

  @Override
  public String toString() {
    return "SignUpRequest{"
        + "email=" + email
        + ", "
        + "companyName=" + companyName
        + ", "
        + "password=" + password
        + ", "
        + "passwordConformation=" + passwordConformation
        + ", "
        + "name=" + name
        + ", "
        + "contactNo=" + contactNo
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SignUpRequest) {
      SignUpRequest that = (SignUpRequest) o;
      // Compares all six fields through the other object's accessors and stops at the first
      // mismatch.
      return (this.email.equals(that.email()))
           && (this.companyName.equals(that.companyName()))
           && (this.password.equals(that.password()))
           && (this.passwordConformation.equals(that.passwordConformation()))
           && (this.name.equals(that.name()))
           && (this.contactNo.equals(that.contactNo()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Six multiply-then-XOR rounds, one per field in declaration order; reordering them would
    // change every hash while equals stays the same.
    int h = 1;
    h *= 1000003;
    h ^= this.email.hashCode();
    h *= 1000003;
    h ^= this.companyName.hashCode();
    h *= 1000003;
    h ^= this.password.hashCode();
    h *= 1000003;
    h ^= this.passwordConformation.hashCode();
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    h ^= this.contactNo.hashCode();
    return h;
  }

}
