/*
 * Converts AuthSignInRequest to and from a flat JSON object with the string keys "email",
 * "password" and "device_unique_id". Each field starts at its configurable default, and read
 * replaces it only when the matching key appears, skipping any other key. Each field has its own
 * String adapter field, and all three are obtained by the same gson.getAdapter(String.class) call.
 */
package com.fenvelia.mobilock.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class AutoValue_AuthSignInRequest$GsonTypeAdapter extends TypeAdapter<AuthSignInRequest> {
  /**
   * Defaults for absent keys, each null until its setter is called. The setters return this, so
   * they can be chained, as in setDefaultEmail("a").setDefaultPassword("b").
   */
  private String defaultEmail = null;
  private String defaultPassword = null;
  private String defaultDeviceId = null;

  private final TypeAdapter<String> emailAdapter;
  private final TypeAdapter<String> passwordAdapter;
  private final TypeAdapter<String> deviceIdAdapter;

  public AutoValue_AuthSignInRequest$GsonTypeAdapter(Gson gson) {
    this.emailAdapter = gson.getAdapter(String.class);
    this.passwordAdapter = gson.getAdapter(String.class);
    this.deviceIdAdapter = gson.getAdapter(String.class);
  }

  public AutoValue_AuthSignInRequest$GsonTypeAdapter setDefaultEmail(String defaultEmail) {
    this.defaultEmail = defaultEmail;
    return this;
  }

  public AutoValue_AuthSignInRequest$GsonTypeAdapter setDefaultPassword(String defaultPassword) {
    this.defaultPassword = defaultPassword;
    return this;
  }

  public AutoValue_AuthSignInRequest$GsonTypeAdapter setDefaultDeviceId(String defaultDeviceId) {
    this.defaultDeviceId = defaultDeviceId;
    return this;
  }

  @Override
  public void write(JsonWriter jsonWriter, AuthSignInRequest object) throws IOException {
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("email");
    emailAdapter.write(jsonWriter, object.email());
    jsonWriter.name("password");
    passwordAdapter.write(jsonWriter, object.password());
    // deviceId is written as "device_unique_id", the same key the Device adapter uses, so the
    // sign-in body and a Device object name the id the same way.
    jsonWriter.name("device_unique_id");
    deviceIdAdapter.write(jsonWriter, object.deviceId());
    jsonWriter.endObject();
  }

  @Override
  public AuthSignInRequest read(JsonReader jsonReader) throws IOException {
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
    String email = this.defaultEmail;
    String password = this.defaultPassword;
    String deviceId = this.defaultDeviceId;
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      switch (_name) {
        case "email": {
          email = emailAdapter.read(jsonReader);
          break;
        }
        // For input {"password":"p"}, email and deviceId keep their defaults and password becomes
        // "p".
        case "password": {
          password = passwordAdapter.read(jsonReader);
          break;
        }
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
    return new AutoValue_AuthSignInRequest(email, password, deviceId);
  }
}
