/*
 * Google sign-in payload of email, organisation name, person name and contact number. The JSON
 * keys come from the @SerializedName on each accessor, and the adapter applies them.
 */
package com.fenvelia.mobilock.models;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class SignInGoogle {
    @SerializedName("email")
    public abstract String email();

    /**
     * The Java name uses organization, but the JSON key is spelled organisation_name.
     */
    @SerializedName("organisation_name")
    public abstract String organizationName();

    @SerializedName("name")
    public abstract String name();

    @SerializedName("contact_no")
    public abstract String contactNo();

    /**
     * Takes email, organization, name and contact in that order, which is the same order the
     * adapter uses when it reads.
     */
    public static SignInGoogle create(String email, String organizationName, String name, String contactNo) {
        return new AutoValue_SignInGoogle(email, organizationName, name, contactNo);
    }

    public static TypeAdapter<SignInGoogle> typeAdapter(Gson gson) {
        return new AutoValue_SignInGoogle$GsonTypeAdapter(gson);
    }
}
