/*
 * Converts AuthForgetPasswordRequest to and from a JSON object with a single "email" key, and
 * hands the string itself to Gson's String adapter. write always passes the email to that adapter,
 * even when it is null. read starts from defaultEmail and replaces it only when the key appears in
 * the input.
 */
package com.fenvelia.mobilock.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class AutoValue_AuthForgetPasswordRequest$GsonTypeAdapter extends TypeAdapter<AuthForgetPasswordRequest> {
  /**
   * Fallback for an absent "email" key; it is null until setDefaultEmail is called, and it applies
   * to every later read on this adapter instance.
   */
  private String defaultEmail = null;

  private final TypeAdapter<String> emailAdapter;

  public AutoValue_AuthForgetPasswordRequest$GsonTypeAdapter(Gson gson) {
    this.emailAdapter = gson.getAdapter(String.class);
  }

  public AutoValue_AuthForgetPasswordRequest$GsonTypeAdapter setDefaultEmail(String defaultEmail) {
    this.defaultEmail = defaultEmail;
    return this;
  }

  @Override
  public void write(JsonWriter jsonWriter, AuthForgetPasswordRequest object) throws IOException {
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("email");
    emailAdapter.write(jsonWriter, object.email());
    jsonWriter.endObject();
  }

  @Override
  public AuthForgetPasswordRequest read(JsonReader jsonReader) throws IOException {
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
    String email = this.defaultEmail;
    while (jsonReader.hasNext()) {
      // When a key repeats, the last value wins: {"email":"a","email":"b"} yields "b". An explicit
      // JSON null also replaces the default.
      String _name = jsonReader.nextName();
      switch (_name) {
        case "email": {
          email = emailAdapter.read(jsonReader);
          break;
        }
        default: {
          jsonReader.skipValue();
        }
      }
    }
    jsonReader.endObject();
    return new AutoValue_AuthForgetPasswordRequest(email);
  }
}
