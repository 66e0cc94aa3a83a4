/*
 * Serializes AuthSignInGoogleAdditionalDetailsRequest as a JSON object with one "user" key holding
 * a User, which Gson's User adapter handles through this package's factory when that factory is
 * registered. read returns null for a JSON null. Otherwise it walks every key, keeps the last
 * "user" value and skips the rest.
 */
package com.fenvelia.mobilock.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class AutoValue_AuthSignInGoogleAdditionalDetailsRequest$GsonTypeAdapter extends TypeAdapter<AuthSignInGoogleAdditionalDetailsRequest> {
  /**
   * Returned as the user when the input object has no "user" key, so {} gives defaultUser, which
   * is null by default.
   */
  private User defaultUser = null;

  private final TypeAdapter<User> userAdapter;

  public AutoValue_AuthSignInGoogleAdditionalDetailsRequest$GsonTypeAdapter(Gson gson) {
    this.userAdapter = gson.getAdapter(User.class);
  }

  public AutoValue_AuthSignInGoogleAdditionalDetailsRequest$GsonTypeAdapter setDefaultUser(User defaultUser) {
    this.defaultUser = defaultUser;
    return this;
  }

  @Override
  public void write(JsonWriter jsonWriter,
      AuthSignInGoogleAdditionalDetailsRequest object) throws IOException {
    // A null request becomes JSON null rather than an empty object, which matches the null check
    // at the start of read.
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("user");
    userAdapter.write(jsonWriter, object.user());
    jsonWriter.endObject();
  }

  @Override
  public AuthSignInGoogleAdditionalDetailsRequest read(JsonReader jsonReader) throws IOException {
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
    User user = this.defaultUser;
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      switch (_name) {
        case "user": {
          user = userAdapter.read(jsonReader);
          break;
        }
        default: {
          jsonReader.skipValue();
        }
      }
    }
    jsonReader.endObject();
    return new AutoValue_AuthSignInGoogleAdditionalDetailsRequest(user);
  }
}
