/*
 * Provides this package's Gson TypeAdapterFactory; create returns the concrete
 * AutoValueGson_AutoValueGsonFactory subclass.
 */
package com.fenvelia.mobilock.models;

import com.google.gson.TypeAdapterFactory;

public abstract class AutoValueGsonFactory implements TypeAdapterFactory {
    public static TypeAdapterFactory create() {
        return new AutoValueGson_AutoValueGsonFactory();
    }
}
