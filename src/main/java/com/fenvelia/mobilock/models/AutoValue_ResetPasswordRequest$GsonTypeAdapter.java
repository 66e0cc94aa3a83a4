/*
 * Converts ResetPasswordRequest values to and from a JSON object with the keys email, password,
 * password_confirmation and numeric_code, for use by Gson. The constructor takes one String
 * adapter per field from the supplied Gson. write emits the four keys in a fixed order, and read
 * collects them in any order before building an AutoValue_ResetPasswordRequest. Defaults set
 * through the chainable setters before reading fill in fields whose keys are absent from the
 * input.
 */
package com.fenvelia.mobilock.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class AutoValue_ResetPasswordRequest$GsonTypeAdapter extends TypeAdapter<ResetPasswordRequest> {
    private final TypeAdapter<String> emailAdapter;
    private final TypeAdapter<String> passwordAdapter;
    private final TypeAdapter<String> passwordconfirmationAdapter;
    private final TypeAdapter<String> numericcodeAdapter;
    /**
     * Every default starts as null, so a key missing from the JSON yields a null field unless a
     * setter has changed it.
     */
    private String defaultEmail = null;
    private String defaultPassword = null;
    private String defaultPasswordconfirmation = null;
    private String defaultNumericcode = null;

    public AutoValue_ResetPasswordRequest$GsonTypeAdapter(Gson gson) {
        this.emailAdapter = gson.getAdapter(String.class);
        this.passwordAdapter = gson.getAdapter(String.class);
        this.passwordconfirmationAdapter = gson.getAdapter(String.class);
        this.numericcodeAdapter = gson.getAdapter(String.class);
    }

    /**
     * Returns this so the default setters can be chained; the value affects only later read calls,
     * never write.
     */
    public AutoValue_ResetPasswordRequest$GsonTypeAdapter setDefaultEmail(String defaultEmail) {
        this.defaultEmail = defaultEmail;
        return this;
    }

    public AutoValue_ResetPasswordRequest$GsonTypeAdapter setDefaultPassword(String defaultPassword) {
        this.defaultPassword = defaultPassword;
        return this;
    }

    public AutoValue_ResetPasswordRequest$GsonTypeAdapter setDefaultPasswordconfirmation(String defaultPasswordconfirmation) {
        this.defaultPasswordconfirmation = defaultPasswordconfirmation;
        return this;
    }

    public AutoValue_ResetPasswordRequest$GsonTypeAdapter setDefaultNumericcode(String defaultNumericcode) {
        this.defaultNumericcode = defaultNumericcode;
        return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, ResetPasswordRequest object) throws IOException {
        // A null request becomes a JSON null rather than an empty object, which matches the null
        // check at the start of read.
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("email");
        // A null field is passed to the String adapter as it is; whether its key then appears
        // depends on the writer's serializeNulls setting.
        emailAdapter.write(jsonWriter, object.email());
        jsonWriter.name("password");
        passwordAdapter.write(jsonWriter, object.password());
        jsonWriter.name("password_confirmation");
        passwordconfirmationAdapter.write(jsonWriter, object.passwordconfirmation());
        jsonWriter.name("numeric_code");
        numericcodeAdapter.write(jsonWriter, object.numericcode());
        jsonWriter.endObject();
    }

    @Override
    public ResetPasswordRequest read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        String defaultEmail = this.defaultEmail;
        String defaultPassword = this.defaultPassword;
        String defaultPasswordconfirmation = this.defaultPasswordconfirmation;
        String defaultNumericcode = this.defaultNumericcode;
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            // If a key repeats, the later value wins, because each case simply overwrites its
            // local.
            switch (_name) {
                case "email": {
                    defaultEmail = emailAdapter.read(jsonReader);
                    break;
                }
                case "password": {
                    defaultPassword = passwordAdapter.read(jsonReader);
                    break;
                }
                case "password_confirmation": {
                    defaultPasswordconfirmation = passwordconfirmationAdapter.read(jsonReader);
                    break;
                }
                case "numeric_code": {
                    defaultNumericcode = numericcodeAdapter.read(jsonReader);
                    break;
                }
                // Unknown keys are skipped together with their whole value, so extra fields do not
                // break parsing.
                default: {
                    jsonReader.skipValue();
                }
            }
        }
        // This endObject must come after the loop; calling it earlier would leave the reader
        // inside the object and throw.
        jsonReader.endObject();
        return new AutoValue_ResetPasswordRequest(
                defaultEmail,
                defaultPassword,
                defaultPasswordconfirmation,
                defaultNumericcode);
    }
}
