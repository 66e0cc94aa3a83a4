/*
 * Writes a Device as {"device_unique_id": id} and reads it back, with the id handled by Gson's
 * String adapter. The sign-up and Google sync-token adapters reach this adapter when they ask Gson
 * for Device, as long as this package's factory is registered.
 */
package com.fenvelia.mobilock.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class AutoValue_Device$GsonTypeAdapter extends TypeAdapter<Device> {
  /**
   * Id used when "device_unique_id" is missing, as in {}; it is null unless setDefaultDeviceId is
   * called.
   */
  private String defaultDeviceId = null;

  private final TypeAdapter<String> deviceIdAdapter;

  public AutoValue_Device$GsonTypeAdapter(Gson gson) {
    this.deviceIdAdapter = gson.getAdapter(String.class);
  }

  public AutoValue_Device$GsonTypeAdapter setDefaultDeviceId(String defaultDeviceId) {
    this.defaultDeviceId = defaultDeviceId;
    return this;
  }

  @Override
  public void write(JsonWriter jsonWriter, Device object) throws IOException {
    // A null Device is written as JSON null, and read turns JSON null back into null, so a missing
    // device survives a round trip.
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("device_unique_id");
    deviceIdAdapter.write(jsonWriter, object.deviceId());
    jsonWriter.endObject();
  }

  @Override
  public Device read(JsonReader jsonReader) throws IOException {
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
    String deviceId = this.defaultDeviceId;
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      switch (_name) {
        case "device_unique_id": {
          deviceId = deviceIdAdapter.read(jsonReader);
          break;
        }
        default: {
          jsonReader.skipValue();
        }
      }
    }
    jsonReader.endObject();
    return new AutoValue_Device(deviceId);
  }
}
