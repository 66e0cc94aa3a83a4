/*
 * Immutable sign-in request of email, password and device id; create takes them in that order, and
 * typeAdapter supplies the matching Gson adapter.
 */
package com.fenvelia.mobilock.models;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class AuthSignInRequest {
    public abstract String email();

    public abstract String password();

    @SerializedName("device_unique_id")
    public abstract String deviceId();

    /**
     * All three parameters are String, so passing them out of order still compiles and builds a
     * request with the values in the wrong fields.
     */
    public static AuthSignInRequest create(String email, String password, String deviceId) {
        return new AutoValue_AuthSignInRequest(email, password, deviceId);
    }

    public static TypeAdapter<AuthSignInRequest> typeAdapter(Gson gson) {
        return new AutoValue_AuthSignInRequest$GsonTypeAdapter(gson);
    }
}
