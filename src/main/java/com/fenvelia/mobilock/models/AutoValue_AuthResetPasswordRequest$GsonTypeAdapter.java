/*
 * Reads and writes AuthResetPasswordRequest as a JSON object whose "user" key holds a nested
 * ResetPasswordRequest. The nested value goes through the adapter Gson returns for
 * ResetPasswordRequest, which is ResetPasswordRequest.typeAdapter when this package's factory is
 * registered. A missing key falls back to the default, and unknown keys are skipped.
 */
package com.fenvelia.mobilock.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class AutoValue_AuthResetPasswordRequest$GsonTypeAdapter extends TypeAdapter<AuthResetPasswordRequest> {
  /**
   * Used when "user" is absent from the input; it stays null unless setDefaultResetPasswordRequest
   * runs before read.
   */
  private ResetPasswordRequest defaultResetPasswordRequest = null;

  private final TypeAdapter<ResetPasswordRequest> resetPasswordRequestAdapter;

  public AutoValue_AuthResetPasswordRequest$GsonTypeAdapter(Gson gson) {
    this.resetPasswordRequestAdapter = gson.getAdapter(ResetPasswordRequest.class);
  }

  public AutoValue_AuthResetPasswordRequest$GsonTypeAdapter setDefaultResetPasswordRequest(ResetPasswordRequest defaultResetPasswordRequest) {
    this.defaultResetPasswordRequest = defaultResetPasswordRequest;
    return this;
  }

  @Override
  public void write(JsonWriter jsonWriter, AuthResetPasswordRequest object) throws IOException {
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    // The accessor resetPasswordRequest is written under the key "user", and read looks for the
    // same literal, so the two strings must stay in step.
    jsonWriter.name("user");
    resetPasswordRequestAdapter.write(jsonWriter, object.resetPasswordRequest());
    jsonWriter.endObject();
  }

  @Override
  public AuthResetPasswordRequest read(JsonReader jsonReader) throws IOException {
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
    ResetPasswordRequest resetPasswordRequest = this.defaultResetPasswordRequest;
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      switch (_name) {
        case "user": {
          resetPasswordRequest = resetPasswordRequestAdapter.read(jsonReader);
          break;
        }
        default: {
          // skipValue consumes the whole value, nested objects included, so an unknown key such as
          // {"extra":{"a":1}} leaves the reader at the next name.
          jsonReader.skipValue();
        }
      }
    }
    jsonReader.endObject();
    return new AutoValue_AuthResetPasswordRequest(resetPasswordRequest);
  }
}
