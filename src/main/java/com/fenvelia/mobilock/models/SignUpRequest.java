/*
 * Sign-up payload of contact number, organisation name, password, its confirmation, email and
 * name, each mapped to a JSON key by @SerializedName. create builds an instance and typeAdapter
 * supplies its Gson adapter.
 */
package com.fenvelia.mobilock.models;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class SignUpRequest {
    @SerializedName("contact_no")
    public abstract String contactNo();

    /**
     * The field is called companyName in Java but travels as organisation_name, the same key that
     * User and SignInGoogle use for organizationName.
     */
    @SerializedName("organisation_name")
    public abstract String companyName();

    @SerializedName("password")
    public abstract String password();

    /**
     * passwordConformation is sent under password_confirmation, the same key the reset request
     * uses.
     */
    @SerializedName("password_confirmation")
    public abstract String passwordConformation();

    @SerializedName("email")
    public abstract String email();

    @SerializedName("name")
    public abstract String name();

    /**
     * The order is email, company, password, confirmation, name, contact. All are Strings, so a
     * swap still compiles.
     */
    public static SignUpRequest create(String email, String companyName, String password,
                                       String passwordConformation, String name, String contactNo) {
        return new AutoValue_SignUpRequest(email, companyName, password,
                passwordConformation, name, contactNo);
    }

    /**
     * Each call returns a new adapter built from the given Gson.
     */
    public static TypeAdapter<SignUpRequest> typeAdapter(Gson gson) {
        return new AutoValue_SignUpRequest$GsonTypeAdapter(gson);
    }
}
