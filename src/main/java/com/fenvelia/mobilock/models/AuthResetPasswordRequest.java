/*
 * Immutable reset-password request that wraps a ResetPasswordRequest named "user" for Gson; create
 * wraps the given inner request, and typeAdapter returns the Gson TypeAdapter built from the
 * supplied Gson instance.
 */
package com.fenvelia.mobilock.models;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class AuthResetPasswordRequest {

    @SerializedName("user")
    public abstract ResetPasswordRequest resetPasswordRequest();

    public static AuthResetPasswordRequest create(ResetPasswordRequest resetPasswordRequest) {
        return new AutoValue_AuthResetPasswordRequest(resetPasswordRequest);
    }

    public static TypeAdapter<AuthResetPasswordRequest> typeAdapter(Gson gson) {
        return new AutoValue_AuthResetPasswordRequest$GsonTypeAdapter(gson);
    }
}
