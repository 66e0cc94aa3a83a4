/*
 * Value holding a single device identifier, which travels in JSON under the key device_unique_id.
 */
package com.fenvelia.mobilock.models;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class Device {
    @SerializedName("device_unique_id")
    public abstract String deviceId();

    public static Device create(String deviceId) {
        return new AutoValue_Device(deviceId);
    }

    /**
     * Returns a new adapter built from the given Gson that maps deviceId to and from that key.
     */
    public static TypeAdapter<Device> typeAdapter(Gson gson) {
        return new AutoValue_Device$GsonTypeAdapter(gson);
    }
}
