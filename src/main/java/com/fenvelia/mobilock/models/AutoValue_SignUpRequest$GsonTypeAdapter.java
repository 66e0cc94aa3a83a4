/*
 * Maps SignUpRequest to a JSON object and back, using the wire keys email, organisation_name,
 * password, password_confirmation, name and contact_no. write emits the six keys in a fixed order
 * through String adapters taken from one Gson instance. read accepts the keys in any order,
 * starting each field from the adapter's default and replacing it when its key appears. The
 * defaults are instance state set through chained setters, so two adapters built from the same
 * Gson can read the same JSON into different requests.
 */
package com.fenvelia.mobilock.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class AutoValue_SignUpRequest$GsonTypeAdapter extends TypeAdapter<SignUpRequest> {
    private final TypeAdapter<String> emailAdapter;
    private final TypeAdapter<String> companyNameAdapter;
    private final TypeAdapter<String> passwordAdapter;
    private final TypeAdapter<String> passwordConformationAdapter;
    private final TypeAdapter<String> nameAdapter;
    private final TypeAdapter<String> contactNoAdapter;
    /**
     * Fallbacks for absent keys; null unless a setter is called.
     */
    private String defaultEmail = null;
    private String defaultCompanyName = null;
    private String defaultPassword = null;
    private String defaultPasswordConformation = null;
    private String defaultName = null;
    private String defaultContactNo = null;

    /**
     * Only the String adapter is taken from Gson, so every field is read and written as a JSON
     * string or null.
     */
    public AutoValue_SignUpRequest$GsonTypeAdapter(Gson gson) {
        this.emailAdapter = gson.getAdapter(String.class);
        this.companyNameAdapter = gson.getAdapter(String.class);
        this.passwordAdapter = gson.getAdapter(String.class);
        this.passwordConformationAdapter = gson.getAdapter(String.class);
        this.nameAdapter = gson.getAdapter(String.class);
        this.contactNoAdapter = gson.getAdapter(String.class);
    }

    /**
     * Returns this so that several defaults can be chained on one adapter. A default set after a
     * read only affects later reads, because read copies the fields when it starts.
     */
    public AutoValue_SignUpRequest$GsonTypeAdapter setDefaultEmail(String defaultEmail) {
        this.defaultEmail = defaultEmail;
        return this;
    }

    public AutoValue_SignUpRequest$GsonTypeAdapter setDefaultCompanyName(String defaultCompanyName) {
        this.defaultCompanyName = defaultCompanyName;
        return this;
    }

    public AutoValue_SignUpRequest$GsonTypeAdapter setDefaultPassword(String defaultPassword) {
        this.defaultPassword = defaultPassword;
        return this;
    }

    public AutoValue_SignUpRequest$GsonTypeAdapter setDefaultPasswordConformation(String defaultPasswordConformation) {
        this.defaultPasswordConformation = defaultPasswordConformation;
        return this;
    }

    public AutoValue_SignUpRequest$GsonTypeAdapter setDefaultName(String defaultName) {
        this.defaultName = defaultName;
        return this;
    }

    public AutoValue_SignUpRequest$GsonTypeAdapter setDefaultContactNo(String defaultContactNo) {
        this.defaultContactNo = defaultContactNo;
        return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, SignUpRequest object) throws IOException {
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        // These key strings must equal the case labels in read and SignUpRequest's @SerializedName.
        jsonWriter.name("email");
        emailAdapter.write(jsonWriter, object.email());
        jsonWriter.name("organisation_name");
        companyNameAdapter.write(jsonWriter, object.companyName());
        jsonWriter.name("password");
        passwordAdapter.write(jsonWriter, object.password());
        jsonWriter.name("password_confirmation");
        passwordConformationAdapter.write(jsonWriter, object.passwordConformation());
        jsonWriter.name("name");
        nameAdapter.write(jsonWriter, object.name());
        jsonWriter.name("contact_no");
        contactNoAdapter.write(jsonWriter, object.contactNo());
        jsonWriter.endObject();
    }

    @Override
    public SignUpRequest read(JsonReader jsonReader) throws IOException {
        // A JSON null gives back null, not an empty SignUpRequest.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        // Copies, so reading never changes the adapter's defaults.
        String defaultEmail = this.defaultEmail;
        String defaultCompanyName = this.defaultCompanyName;
        String defaultPassword = this.defaultPassword;
        String defaultPasswordConformation = this.defaultPasswordConformation;
        String defaultName = this.defaultName;
        String defaultContactNo = this.defaultContactNo;
        // Runs until the object's closing brace. Each pass consumes one name and then exactly one
        // value, read or skipped, which keeps the reader in step with the JSON.
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
                case "email": {
                    // A present key overwrites the default even when its value is JSON null. For
                    // example, with a default email set, {"email":null} yields a null email, while
                    // {} yields the default.
                    defaultEmail = emailAdapter.read(jsonReader);
                    break;
                }
                case "organisation_name": {
                    defaultCompanyName = companyNameAdapter.read(jsonReader);
                    break;
                }
                case "password": {
                    defaultPassword = passwordAdapter.read(jsonReader);
                    break;
                }
                case "password_confirmation": {
                    defaultPasswordConformation = passwordConformationAdapter.read(jsonReader);
                    break;
                }
                case "name": {
                    defaultName = nameAdapter.read(jsonReader);
                    break;
                }
                case "contact_no": {
                    defaultContactNo = contactNoAdapter.read(jsonReader);
                    break;
                }
                // Unknown keys are skipped; a repeated key keeps its last value.
                default: {
                    jsonReader.skipValue();
                }
            }
        }
        // endObject checks that the object was fully consumed before the request is built.
        jsonReader.endObject();
        // Fields that never appear in the JSON and were never given a default reach the
        // constructor as null.
        return new AutoValue_SignUpRequest(
                defaultEmail,
                defaultCompanyName,
                defaultPassword,
                defaultPasswordConformation,
                defaultName,
                defaultContactNo);
    }
}
