/*
 * Immutable device identity holding one required id string, named device_unique_id for Gson; two
 * Device values are equal exactly when their id strings are equal.
 */
package com.fenvelia.mobilock.models;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_Device extends Device {
  private final String deviceId;

  $AutoValue_Device(
      String deviceId) {
    // Null ids are refused here, so equality and hashing can call methods on deviceId directly.
    if (deviceId == null) {
      throw new NullPointerException("Null deviceId");
    }
    this.deviceId = deviceId;
  }

  @SerializedName("device_unique_id")
  @Override
  public String deviceId() {
    return deviceId;
  }

  @Override
  public String toString() {
    return "Device{"
        + "deviceId=" + deviceId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Device) {
      Device that = (Device) o;
      return (this.deviceId.equals(that.deviceId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For id "1" (hash 49) this gives 1000003 ^ 49 = 1000050.
    int h = 1;
    h *= 1000003;
    h ^= this.deviceId.hashCode();
    return h;
  }

}
