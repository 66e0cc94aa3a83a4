/*
 * Immutable set of four required profile strings (email, organization name, name and contact
 * number), each with an explicit snake_case Gson name; equality and hashing cover all four in
 * declaration order.
 */
package com.fenvelia.mobilock.models;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_SignInGoogle extends SignInGoogle {
  private final String email;
  private final String organizationName;
  private final String name;
  private final String contactNo;

  $AutoValue_SignInGoogle(
      String email,
      String organizationName,
      String name,
      String contactNo) {
    // Nulls are checked email, organizationName, name, contactNo, and the first null found is the
    // one reported.
    if (email == null) {
      throw new NullPointerException("Null email");
    }
    this.email = email;
    if (organizationName == null) {
      throw new NullPointerException("Null organizationName");
    }
    this.organizationName = organizationName;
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
   * The key organisation_name, spelled with an s, differs from the Java name and matches the key
   * User and SignUpRequest.companyName use.
   */
  @SerializedName("organisation_name")
  @Override
  public String organizationName() {
    return organizationName;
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
    return "SignInGoogle{"
        + "email=" + email
        + ", "
        + "organizationName=" + organizationName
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
    if (o instanceof SignInGoogle) {
      SignInGoogle that = (SignInGoogle) o;
      // Fields are read through the other object's accessors, so an instance of any SignInGoogle
      // subclass with the same four values is equal.
      return (this.email.equals(that.email()))
           && (this.organizationName.equals(that.organizationName()))
           && (this.name.equals(that.name()))
           && (this.contactNo.equals(that.contactNo()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Expands to ((((1000003 ^ e) * 1000003 ^ o) * 1000003 ^ n) * 1000003) ^ c, where each letter
    // is one field's hash and multiplication wraps in int.
    int h = 1;
    h *= 1000003;
    h ^= this.email.hashCode();
    h *= 1000003;
    h ^= this.organizationName.hashCode();
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    h ^= this.contactNo.hashCode();
    return h;
  }

}
