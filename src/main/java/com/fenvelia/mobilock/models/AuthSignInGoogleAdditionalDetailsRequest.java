/*
 * Immutable request carrying a User under the Gson name "user"; create wraps a User value, and
 * typeAdapter hands Gson the adapter for this type, built from the Gson instance passed in.
 */
package com.fenvelia.mobilock.models;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class AuthSignInGoogleAdditionalDetailsRequest {

    @SerializedName("user")
    public abstract User user();

    public static AuthSignInGoogleAdditionalDetailsRequest create(User user) {
        return new AutoValue_AuthSignInGoogleAdditionalDetailsRequest(user);
    }

    public static TypeAdapter<AuthSignInGoogleAdditionalDetailsRequest> typeAdapter(Gson gson) {
        return new AutoValue_AuthSignInGoogleAdditionalDetailsRequest$GsonTypeAdapter(gson);
    }
}
