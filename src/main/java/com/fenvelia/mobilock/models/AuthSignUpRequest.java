/*
 * Pairs a Device with a SignUpRequest as one value: create builds it through the
 * AutoValue_AuthSignUpRequest constructor, and typeAdapter gives Gson an adapter that writes it as
 * a JSON object with the keys "device" and "user".
 */
package com.fenvelia.mobilock.models;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class AuthSignUpRequest {
    @SerializedName("device")
    public abstract Device device();

    @SerializedName("user")
    public abstract SignUpRequest signUpRequest();

    public static TypeAdapter<AuthSignUpRequest> typeAdapter(Gson gson) {
        return new AutoValue_AuthSignUpRequest$GsonTypeAdapter(gson);
    }

    public static AuthSignUpRequest create(Device device, SignUpRequest signUpRequest) {
        return new AutoValue_AuthSignUpRequest(device, signUpRequest);
    }
}
