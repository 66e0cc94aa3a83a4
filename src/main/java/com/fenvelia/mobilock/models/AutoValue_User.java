/*
 * Concrete User made by User.create and its adapter, passing both fields up.
 */
package com.fenvelia.mobilock.models;

final class AutoValue_User extends $AutoValue_User {

  AutoValue_User(
      String organizationName,
      String contactNo) {
    super(organizationName, contactNo);
  }
}
