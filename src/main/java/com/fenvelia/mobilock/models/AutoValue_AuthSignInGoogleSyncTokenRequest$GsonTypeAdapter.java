/*
 * Maps AuthSignInGoogleSyncTokenRequest to a JSON object with "device", a nested Device, and
 * "user_id_token", a string. write emits both keys in that fixed order, while read accepts them in
 * any order. read starts from the two defaults and replaces each one only when its key is present.
 * The Device part goes to the adapter Gson returns for Device, which is Device.typeAdapter when
 * this package's factory is registered.
 */
package com.fenvelia.mobilock.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class AutoValue_AuthSignInGoogleSyncTokenRequest$GsonTypeAdapter extends TypeAdapter<AuthSignInGoogleSyncTokenRequest> {
  /**
   * Defaults apply field by field: {"user_id_token":"t"} yields defaultDevice together with the
   * token "t".
   */
  private Device defaultDevice = null;
  private String defaultUserIdToken = null;

  private final TypeAdapter<Device> deviceAdapter;
  private final TypeAdapter<String> userIdTokenAdapter;

  public AutoValue_AuthSignInGoogleSyncTokenRequest$GsonTypeAdapter(Gson gson) {
    this.deviceAdapter = gson.getAdapter(Device.class);
    this.userIdTokenAdapter = gson.getAdapter(String.class);
  }

  public AutoValue_AuthSignInGoogleSyncTokenRequest$GsonTypeAdapter setDefaultDevice(Device defaultDevice) {
    this.defaultDevice = defaultDevice;
    return this;
  }

  public AutoValue_AuthSignInGoogleSyncTokenRequest$GsonTypeAdapter setDefaultUserIdToken(String defaultUserIdToken) {
    this.defaultUserIdToken = defaultUserIdToken;
    return this;
  }

  @Override
  public void write(JsonWriter jsonWriter, AuthSignInGoogleSyncTokenRequest object) throws IOException {
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("device");
    deviceAdapter.write(jsonWriter, object.device());
    // The accessor userIdToken is stored under the snake_case key "user_id_token", and the case
    // label in read must match that key exactly.
    jsonWriter.name("user_id_token");
    userIdTokenAdapter.write(jsonWriter, object.userIdToken());
    jsonWriter.endObject();
  }

  @Override
  public AuthSignInGoogleSyncTokenRequest read(JsonReader jsonReader) throws IOException {
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
    Device device = this.defaultDevice;
    String userIdToken = this.defaultUserIdToken;
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      switch (_name) {
        case "device": {
          device = deviceAdapter.read(jsonReader);
          break;
        }
        case "user_id_token": {
          userIdToken = userIdTokenAdapter.read(jsonReader);
          break;
        }
        default: {
          // Keys other than the two known names are consumed and ignored, so extra fields in the
          // input do not break parsing.
          jsonReader.skipValue();
        }
      }
    }
    jsonReader.endObject();
    return new AutoValue_AuthSignInGoogleSyncTokenRequest(device, userIdToken);
  }
}
