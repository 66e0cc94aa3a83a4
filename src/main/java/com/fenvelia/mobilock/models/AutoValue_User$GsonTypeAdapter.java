/*
 * Reads and writes User values as a JSON object with the keys organisation_name and contact_no,
 * for use by Gson. Two String adapters come from the supplied Gson. write emits both keys. read
 * gathers them in any order and falls back to defaults set through the chainable setters before
 * building an AutoValue_User.
 */
package com.fenvelia.mobilock.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class AutoValue_User$GsonTypeAdapter extends TypeAdapter<User> {
    private final TypeAdapter<String> organizationNameAdapter;
    private final TypeAdapter<String> contactNoAdapter;
    private String defaultOrganizationName = null;
    private String defaultContactNo = null;

    public AutoValue_User$GsonTypeAdapter(Gson gson) {
        this.organizationNameAdapter = gson.getAdapter(String.class);
        this.contactNoAdapter = gson.getAdapter(String.class);
    }

    public AutoValue_User$GsonTypeAdapter setDefaultOrganizationName(String defaultOrganizationName) {
        this.defaultOrganizationName = defaultOrganizationName;
        return this;
    }

    public AutoValue_User$GsonTypeAdapter setDefaultContactNo(String defaultContactNo) {
        this.defaultContactNo = defaultContactNo;
        return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, User object) throws IOException {
        // A null User becomes a JSON null, and read turns a JSON null back into a null User.
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("organisation_name");
        organizationNameAdapter.write(jsonWriter, object.organizationName());
        jsonWriter.name("contact_no");
        contactNoAdapter.write(jsonWriter, object.contactNo());
        jsonWriter.endObject();
    }

    @Override
    public User read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        // Copying the defaults into locals keeps read free of side effects on the adapter. Input
        // {} yields a User with both fields at their defaults, which are null unless set.
        String defaultOrganizationName = this.defaultOrganizationName;
        String defaultContactNo = this.defaultContactNo;
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
                case "organisation_name": {
                    defaultOrganizationName = organizationNameAdapter.read(jsonReader);
                    break;
                }
                case "contact_no": {
                    defaultContactNo = contactNoAdapter.read(jsonReader);
                    break;
                }
                // Any other key, such as email or name, is skipped with its whole value, so a
                // larger object can still be read as a User.
                default: {
                    jsonReader.skipValue();
                }
            }
        }
        jsonReader.endObject();
        return new AutoValue_User(
                defaultOrganizationName,
                defaultContactNo);
    }
}
