/*
 * Immutable request pairing a Device with a user ID token, named device and user_id_token for
 * Gson. create takes the two values in that order, and typeAdapter returns the Gson adapter for
 * the type.
 */
package com.fenvelia.mobilock.models;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class AuthSignInGoogleSyncTokenRequest {

    @SerializedName("device")
    public abstract Device device();

    @SerializedName("user_id_token")
    public abstract String userIdToken();

    public static AuthSignInGoogleSyncTokenRequest create(Device device, String userIdToken) {
        return new AutoValue_AuthSignInGoogleSyncTokenRequest(device, userIdToken);
    }

    public static TypeAdapter<AuthSignInGoogleSyncTokenRequest> typeAdapter(Gson gson) {
        return new AutoValue_AuthSignInGoogleSyncTokenRequest$GsonTypeAdapter(gson);
    }
}
