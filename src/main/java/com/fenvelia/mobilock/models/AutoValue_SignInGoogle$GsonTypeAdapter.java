/*
 * Converts SignInGoogle values to and from a JSON object with the keys email, organisation_name,
 * name and contact_no, for use by Gson. Each field gets its own String adapter from the Gson
 * instance passed to the constructor. write emits all four keys in a fixed order. read accepts
 * them in any order, fills absent ones from defaults set through the chainable setters, and builds
 * an AutoValue_SignInGoogle.
 */
package com.fenvelia.mobilock.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class AutoValue_SignInGoogle$GsonTypeAdapter extends TypeAdapter<SignInGoogle> {
    private final TypeAdapter<String> emailAdapter;
    private final TypeAdapter<String> organizationNameAdapter;
    private final TypeAdapter<String> nameAdapter;
    private final TypeAdapter<String> contactNoAdapter;
    /**
     * Defaults are null until a setter changes them, and they are used only by read.
     */
    private String defaultEmail = null;
    private String defaultOrganizationName = null;
    private String defaultName = null;
    private String defaultContactNo = null;

    public AutoValue_SignInGoogle$GsonTypeAdapter(Gson gson) {
        this.emailAdapter = gson.getAdapter(String.class);
        this.organizationNameAdapter = gson.getAdapter(String.class);
        this.nameAdapter = gson.getAdapter(String.class);
        this.contactNoAdapter = gson.getAdapter(String.class);
    }

    public AutoValue_SignInGoogle$GsonTypeAdapter setDefaultEmail(String defaultEmail) {
        this.defaultEmail = defaultEmail;
        return this;
    }

    public AutoValue_SignInGoogle$GsonTypeAdapter setDefaultOrganizationName(String defaultOrganizationName) {
        this.defaultOrganizationName = defaultOrganizationName;
        return this;
    }

    public AutoValue_SignInGoogle$GsonTypeAdapter setDefaultName(String defaultName) {
        this.defaultName = defaultName;
        return this;
    }

    public AutoValue_SignInGoogle$GsonTypeAdapter setDefaultContactNo(String defaultContactNo) {
        this.defaultContactNo = defaultContactNo;
        return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, SignInGoogle object) throws IOException {
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("email");
        emailAdapter.write(jsonWriter, object.email());
        // The key is spelled organisation_name while the accessor is organizationName. The write
        // and read sides must use the same key, which matches the @SerializedName on SignInGoogle.
        jsonWriter.name("organisation_name");
        organizationNameAdapter.write(jsonWriter, object.organizationName());
        jsonWriter.name("name");
        nameAdapter.write(jsonWriter, object.name());
        jsonWriter.name("contact_no");
        contactNoAdapter.write(jsonWriter, object.contactNo());
        jsonWriter.endObject();
    }

    @Override
    public SignInGoogle read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        // Local copies let each read start from the configured defaults without changing them. A
        // JSON object holding only name and email leaves organizationName and contactNo at their
        // defaults.
        String defaultEmail = this.defaultEmail;
        String defaultOrganizationName = this.defaultOrganizationName;
        String defaultName = this.defaultName;
        String defaultContactNo = this.defaultContactNo;
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            // Key matching is exact and case sensitive, so "organization_name" falls through to
            // the default branch and is dropped.
            switch (_name) {
                case "email": {
                    defaultEmail = emailAdapter.read(jsonReader);
                    break;
                }
                case "organisation_name": {
                    defaultOrganizationName = organizationNameAdapter.read(jsonReader);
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
                default: {
                    jsonReader.skipValue();
                }
            }
        }
        jsonReader.endObject();
        // Arguments go in constructor order: email, organizationName, name, contactNo. All are
        // Strings, so a swap here would still compile.
        return new AutoValue_SignInGoogle(
                defaultEmail,
                defaultOrganizationName,
                defaultName,
                defaultContactNo);
    }
}
