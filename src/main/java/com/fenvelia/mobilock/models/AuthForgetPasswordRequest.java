/*
 * Immutable forgot-password request carrying one email; create builds an instance through
 * AutoValue_AuthForgetPasswordRequest, and typeAdapter gives Gson an adapter for reading and
 * writing it.
 */
package com.fenvelia.mobilock.models;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class AuthForgetPasswordRequest {

    public abstract String email();

    public static AuthForgetPasswordRequest create(String email) {
        return new AutoValue_AuthForgetPasswordRequest(email);
    }

    public static TypeAdapter<AuthForgetPasswordRequest> typeAdapter(Gson gson) {
        return new AutoValue_AuthForgetPasswordRequest$GsonTypeAdapter(gson);
    }
}
