/*
 * Concrete Device value that read builds; it passes deviceId to its superclass.
 */
package com.fenvelia.mobilock.models;

final class AutoValue_Device extends $AutoValue_Device {

  AutoValue_Device(
      String deviceId) {
    super(deviceId);
  }
}
