/*
 * The concrete SignUpRequest that the Gson adapter builds; it adds no state and passes all six
 * values straight to $AutoValue_SignUpRequest.
 */
package com.fenvelia.mobilock.models;

final class AutoValue_SignUpRequest extends $AutoValue_SignUpRequest {

  /**
   * Argument order must match $AutoValue_SignUpRequest, the adapter's read and SignUpRequest.create.
   */
  AutoValue_SignUpRequest(
      String email,
      String companyName,
      String password,
      String passwordConformation,
      String name,
      String contactNo) {
    super(email, companyName, password, passwordConformation, name, contactNo);
  }
}
