/*
 * Account details made of an organisation name and a contact number, carried in JSON as
 * organisation_name and contact_no. create builds an instance and typeAdapter returns the adapter
 * that reads and writes those keys.
 */
package com.fenvelia.mobilock.models;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class User {
    @SerializedName("organisation_name")
    public abstract String organizationName();

    @SerializedName("contact_no")
    public abstract String contactNo();

    /**
     * Takes organizationName first and contactNo second, the same order the adapter uses when it
     * builds a User.
     */
    public static User create(String organizationName, String contactNo) {
        return new AutoValue_User(organizationName, contactNo);
    }

    public static TypeAdapter<User> typeAdapter(Gson gson) {
        return new AutoValue_User$GsonTypeAdapter(gson);
    }
}
