/*
 * Immutable pair of organization name and contact number, both required and named
 * organisation_name and contact_no for Gson; AuthSignInGoogleAdditionalDetailsRequest carries it
 * under "user".
 */
package com.fenvelia.mobilock.models;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_User extends User {
  private final String organizationName;
  private final String contactNo;

  $AutoValue_User(
      String organizationName,
      String contactNo) {
    // organizationName is checked first, so with both arguments null the message names it.
    if (organizationName == null) {
      throw new NullPointerException("Null organizationName");
    }
    this.organizationName = organizationName;
    if (contactNo == null) {
      throw new NullPointerException("Null contactNo");
    }
    this.contactNo = contactNo;
  }

  @SerializedName("organisation_name")
  @Override
  public String organizationName() {
    return organizationName;
  }

  @SerializedName("contact_no")
  @Override
  public String contactNo() {
    return contactNo;
  }

  @Override
  public String toString() {
    return "User{"
        + "organizationName=" + organizationName
        + ", "
        + "contactNo=" + contactNo
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any User instance with both strings equal matches, because the comparison uses accessors.
    if (o instanceof User) {
      User that = (User) o;
      return (this.organizationName.equals(that.organizationName()))
           && (this.contactNo.equals(that.contactNo()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Two rounds: ((1000003 ^ organizationName hash) * 1000003) ^ contactNo hash, wrapping in int.
    int h = 1;
    h *= 1000003;
    h ^= this.organizationName.hashCode();
    h *= 1000003;
    h ^= this.contactNo.hashCode();
    return h;
  }

}
