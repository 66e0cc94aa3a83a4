/*
 * Serializes AuthSignUpRequest as {"device": Device, "user": SignUpRequest}, passing each nested
 * value to the adapter Gson returns for its class. read mirrors write: a JSON null gives null,
 * each known key replaces its default, the last duplicate wins, and unknown keys are skipped
 * before endObject closes the object.
 */
package com.fenvelia.mobilock.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class AutoValue_AuthSignUpRequest$GsonTypeAdapter extends TypeAdapter<AuthSignUpRequest> {
  /**
   * Per-field fallbacks for read. A body with only "device" produces a request whose signUpRequest
   * is defaultSignUpRequest, which is null unless it has been set.
   */
  private Device defaultDevice = null;
  private SignUpRequest defaultSignUpRequest = null;

  private final TypeAdapter<Device> deviceAdapter;
  private final TypeAdapter<SignUpRequest> signUpRequestAdapter;

  public AutoValue_AuthSignUpRequest$GsonTypeAdapter(Gson gson) {
    this.deviceAdapter = gson.getAdapter(Device.class);
    this.signUpRequestAdapter = gson.getAdapter(SignUpRequest.class);
  }

  public AutoValue_AuthSignUpRequest$GsonTypeAdapter setDefaultDevice(Device defaultDevice) {
    this.defaultDevice = defaultDevice;
    return this;
  }

  public AutoValue_AuthSignUpRequest$GsonTypeAdapter setDefaultSignUpRequest(SignUpRequest defaultSignUpRequest) {
    this.defaultSignUpRequest = defaultSignUpRequest;
    return this;
  }

  @Override
  public void write(JsonWriter jsonWriter, AuthSignUpRequest object) throws IOException {
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("device");
    deviceAdapter.write(jsonWriter, object.device());
    // The SignUpRequest is written under "user", which matches the SerializedName on
    // AuthSignUpRequest.signUpRequest.
    jsonWriter.name("user");
    signUpRequestAdapter.write(jsonWriter, object.signUpRequest());
    jsonWriter.endObject();
  }

  @Override
  public AuthSignUpRequest read(JsonReader jsonReader) throws IOException {
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
    Device device = this.defaultDevice;
    SignUpRequest signUpRequest = this.defaultSignUpRequest;
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      switch (_name) {
        case "device": {
          device = deviceAdapter.read(jsonReader);
          break;
        }
        case "user": {
          signUpRequest = signUpRequestAdapter.read(jsonReader);
          break;
        }
        default: {
          jsonReader.skipValue();
        }
      }
    }
    // endObject needs every member to have been consumed, which the skipValue branch ensures for
    // unknown keys.
    jsonReader.endObject();
    return new AutoValue_AuthSignUpRequest(device, signUpRequest);
  }
}
