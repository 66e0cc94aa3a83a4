/*
 * Gson type adapter factory that maps each model type in this package to that type's own
 * typeAdapter method. Gson calls create with the requested type, and the raw class is tested
 * against eleven model types in turn. The first match returns that type's adapter, built on the
 * same Gson instance, so nested fields resolve through this factory again.
 */
package com.fenvelia.mobilock.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public final class AutoValueGson_AutoValueGsonFactory extends AutoValueGsonFactory {
  @SuppressWarnings("unchecked")
  @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    Class<? super T> rawType = type.getRawType();
    // isAssignableFrom also matches subclasses, so any subtype of a listed type, such as a
    // concrete implementation, receives its parent's adapter.
    if (AuthForgetPasswordRequest.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) AuthForgetPasswordRequest.typeAdapter(gson);
    }
    if (AuthResetPasswordRequest.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) AuthResetPasswordRequest.typeAdapter(gson);
    }
    if (AuthSignInGoogleAdditionalDetailsRequest.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) AuthSignInGoogleAdditionalDetailsRequest.typeAdapter(gson);
    }
    if (AuthSignInGoogleSyncTokenRequest.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) AuthSignInGoogleSyncTokenRequest.typeAdapter(gson);
    }
    if (AuthSignInRequest.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) AuthSignInRequest.typeAdapter(gson);
    }
    if (AuthSignUpRequest.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) AuthSignUpRequest.typeAdapter(gson);
    }
    if (Device.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Device.typeAdapter(gson);
    }
    if (ResetPasswordRequest.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ResetPasswordRequest.typeAdapter(gson);
    }
    if (SignInGoogle.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) SignInGoogle.typeAdapter(gson);
    }
    if (SignUpRequest.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) SignUpRequest.typeAdapter(gson);
    }
    if (User.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) User.typeAdapter(gson);
    }
    // Returning null tells Gson that this factory does not handle the type, so Gson moves on to
    // its other factories.
    return null;
  }
}
