/*
 * Concrete SignInGoogle made by SignInGoogle.create and by its JSON adapter; it forwards all four
 * fields to its superclass.
 */
package com.fenvelia.mobilock.models;

final class AutoValue_SignInGoogle extends $AutoValue_SignInGoogle {

  AutoValue_SignInGoogle(
      String email,
      String organizationName,
      String name,
      String contactNo) {
    super(email, organizationName, name, contactNo);
  }
}
