/*
 * Password-reset payload of email, new password, its confirmation and a numeric code. Its adapter
 * serializes them under the keys email, password, password_confirmation and numeric_code.
 */
package com.fenvelia.mobilock.models;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class ResetPasswordRequest {
    public abstract String email();

    public abstract String password();

    @SerializedName("password_confirmation")
    public abstract String passwordconfirmation();

    @SerializedName("numeric_code")
    public abstract String numericcode();

    /**
     * Passes the arguments straight to the constructor in the same order, so callers must put the
     * confirmation third and the code last.
     */
    public static ResetPasswordRequest create(String email, String password, String passwordconfirmation, String numericcode) {
        return new AutoValue_ResetPasswordRequest(email, password, passwordconfirmation, numericcode);
    }

    public static TypeAdapter<ResetPasswordRequest> typeAdapter(Gson gson) {
        return new AutoValue_ResetPasswordRequest$GsonTypeAdapter(gson);
    }
}
