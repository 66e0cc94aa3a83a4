/*
 * Sends account requests (sign-up, sign-in, Google token sync, extra profile details, forgotten
 * and reset password) through one shared RestApi. Each public method builds its request model,
 * enqueues the call without blocking and returns at once. The outcome arrives later as an event
 * posted to the shared bus. A request that reaches onResponse or onFailure posts exactly one
 * event, with a success flag and a message. On a non-2xx reply, most methods fill that message
 * from the server's "error_message" JSON field. Google sign-in is done in order: syncGoogleIdToken
 * first, then syncAdditionalDetails with the token from its success event.
 */
package com.fenvelia.mobilock.controller;

import android.content.Context;
import android.util.Log;

import com.fenvelia.mobilock.commons.BusProvider;
import com.fenvelia.mobilock.commons.RestApi;
import com.fenvelia.mobilock.events.ForgetPasswordResponseEvent;
import com.fenvelia.mobilock.events.GoogleSignInSyncAdditionalResponseEvent;
import com.fenvelia.mobilock.events.GoogleSignInSyncTokenResponseEvent;
import com.fenvelia.mobilock.events.ResetPasswordResponseEvent;
import com.fenvelia.mobilock.events.SignInResponseEvent;
import com.fenvelia.mobilock.events.SignUpResponseEvent;
import com.fenvelia.mobilock.models.AuthForgetPasswordRequest;
import com.fenvelia.mobilock.models.AuthResetPasswordRequest;
import com.fenvelia.mobilock.models.AuthSignInGoogleAdditionalDetailsRequest;
import com.fenvelia.mobilock.models.AuthSignInGoogleSyncTokenRequest;
import com.fenvelia.mobilock.models.AuthSignInRequest;
import com.fenvelia.mobilock.models.AuthSignUpRequest;
import com.fenvelia.mobilock.models.Device;
import com.fenvelia.mobilock.models.ResetPasswordRequest;
import com.fenvelia.mobilock.models.SignUpRequest;
import com.fenvelia.mobilock.models.User;
import com.fenvelia.mobilock.utils.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserController {
    /**
     * Created lazily by the first getInstance call and reused after that, so every caller shares
     * the same api.
     */
    private static UserController instance;
    /**
     * Fixed at construction, so every request from every method goes through the same RestApi.
     */
    private final RestApi api;

    private UserController(RestApi api) {
        this.api = api;
    }

    /**
     * The method is synchronized so that two threads calling it first at the same time cannot each
     * build a controller. Utils.getRestApi therefore runs only once.
     */
    public static synchronized UserController getInstance() {
        if (instance == null) {
            instance = new UserController(Utils.getRestApi());
        }
        return instance;
    }

    /**
     * Wraps the form fields in a SignUpRequest and sends it with a Device built from the Android
     * ID. The outcome is posted as a SignUpResponseEvent.
     */
    public void signUp(Context context, final String email, final String companyName, final String password, final String passwordConfirmation, final String name, final String contactNo) {
        // This try only covers building and enqueueing the call; errors from the request itself
        // arrive in the callback instead.
        try {
            Call<ResponseBody> call = api.signUp(
                    AuthSignUpRequest.create(
                            Device.create(Utils.getAndroidId(context)),
                            SignUpRequest.create(
                                    email,
                                    companyName,
                                    password,
                                    passwordConfirmation,
                                    name,
                                    contactNo)));
            // enqueue returns immediately; the callback runs once the HTTP exchange completes or
            // fails.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // isSuccessful means an HTTP code from 200 to 299: a 201 posts "Success",
                    // while a 422 falls to the error branch.
                    if(response.isSuccessful()){
                        BusProvider.INSTANCE.bus.post(new SignUpResponseEvent("Success", true));
                    }else{
                        String message;
                        try {
                            // Parses the error body as a JSON object and reads its "error_message"
                            // field. For example, {"error_message":"Email taken"} gives "Email
                            // taken". An OkHttp body string can be read only once.
                            message = new JSONObject(response.errorBody().string()).getString("error_message");
                        } catch (JSONException | IOException e) {
                            // If the body is not JSON or lacks the key, the exception text becomes
                            // the message; the event still reports false.
                            message = e.toString();
                        }
                        BusProvider.INSTANCE.bus.post(new SignUpResponseEvent(message, false));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.d("Exception", t.toString());
                    // onFailure means no HTTP response was received, so there is no server message
                    // to relay and the generic "Failed" is used.
                    BusProvider.INSTANCE.bus.post(new SignUpResponseEvent("Failed", false));
                }
            });
        } catch (Exception e) {
            // A failure while building the call is only logged; no SignUpResponseEvent is posted
            // for it.
            Log.d("Exception", e.toString());
        }
    }

    /**
     * Unlike signUp, this passes the Android ID straight into AuthSignInRequest instead of
     * wrapping it in a Device.
     */
    public void signIn(Context context, String email, String password){
        Call<ResponseBody> call = api.signIn(
                AuthSignInRequest.create(
                        email,
                        password,
                        Utils.getAndroidId(context)));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    BusProvider.INSTANCE.bus.post(new SignInResponseEvent("Success", true));
                }else {
                    String message;
                    try {
                        message = new JSONObject(response.errorBody().string()).getString("error_message");
                    } catch (JSONException | IOException e) {
                        message = e.toString();
                    }
                    BusProvider.INSTANCE.bus.post(new SignInResponseEvent(message, false));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Exception", t.toString());
                BusProvider.INSTANCE.bus.post(new SignInResponseEvent("Failed", false));
            }
        });
    }

    /**
     * Exchanges a Google ID token for the server's authentication token; Device is built from the
     * Android ID as in signUp.
     */
    public void syncGoogleIdToken(Context context, String googleIdToken) {
        Call<ResponseBody> call = api.syncGoogleIdToken(
                AuthSignInGoogleSyncTokenRequest.create(
                        Device.create(Utils.getAndroidId(context)),
                        googleIdToken
                ));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    String authToken;
                    try {
                        // Catches any Exception, so a null body or a missing key is reported as a
                        // failure with the exception text.
                        authToken = new JSONObject(response.body().string()).getString("authentication_token");
                    } catch (Exception e) {
                        BusProvider.INSTANCE.bus.post(new GoogleSignInSyncTokenResponseEvent(e.toString(), false));
                        return;
                    }
                    // On success the event's message holds the authentication token itself, which
                    // is the value syncAdditionalDetails takes as authToken.
                    BusProvider.INSTANCE.bus.post(new GoogleSignInSyncTokenResponseEvent(authToken, true));
                }else{
                    String message;
                    try {
                        message = new JSONObject(response.errorBody().string()).getString("error_message");
                    } catch (Exception e) {
                        message = e.toString();
                    }
                    // The hint text is appended directly to whatever message was obtained.
                    BusProvider.INSTANCE.bus.post(new GoogleSignInSyncTokenResponseEvent(message + "Try Regular signUp", false));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                BusProvider.INSTANCE.bus.post(new GoogleSignInSyncTokenResponseEvent("Failed", false));
            }
        });
    }

    /**
     * Needs no Context because no device ID is sent; the token is passed as "Token " plus
     * authToken, e.g. "abc" becomes "Token abc".
     */
    public void syncAdditionalDetails(String authToken, String organizationName, String contactNo) {
        Call<ResponseBody> call = api.syncAdditionalDetails(
                "Token " + authToken,
                AuthSignInGoogleAdditionalDetailsRequest.create(
                        User.create(organizationName, contactNo)
                ));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    BusProvider.INSTANCE.bus.post(new GoogleSignInSyncAdditionalResponseEvent("Success", true));
                }else{
                    // The error body is not read here, so a non-2xx reply and a transport failure
                    // post the same "Failure" event.
                    BusProvider.INSTANCE.bus.post(new GoogleSignInSyncAdditionalResponseEvent("Failure", false));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                BusProvider.INSTANCE.bus.post(new GoogleSignInSyncAdditionalResponseEvent("Failure", false));
            }
        });
    }

    /**
     * email is captured by the callback so that every ForgetPasswordResponseEvent carries the
     * address it was sent for.
     */
    public void forgetPassword(String email) {
        Call<ResponseBody> call = api.forgetPassword(AuthForgetPasswordRequest.create(email));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    BusProvider.INSTANCE.bus.post(new ForgetPasswordResponseEvent("Success", true, email));
                }else {
                    String message;
                    try {
                        message = new JSONObject(response.errorBody().string()).getString("error_message");
                    } catch (JSONException | IOException e) {
                        message = e.toString();
                    }
                    BusProvider.INSTANCE.bus.post(new ForgetPasswordResponseEvent(message, false, email));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Exception", t.toString());
                BusProvider.INSTANCE.bus.post(new ForgetPasswordResponseEvent("Failed", false, email));
            }
        });
    }

    /**
     * ResetPasswordRequest.create takes email, password, confirmation and PIN, an order that
     * differs from this method's parameter order.
     */
    public void resetPassword(String password, String passwordConfirmation, String email, String pin) {
        // The ResetPasswordRequest is wrapped in an AuthResetPasswordRequest before being sent.
        Call<ResponseBody> call = api.resetPassword(AuthResetPasswordRequest.create(
                ResetPasswordRequest.create(email, password, passwordConfirmation, pin)));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    BusProvider.INSTANCE.bus.post(new ResetPasswordResponseEvent("Success", true));
                }else {
                    String message;
                    try {
                        // Uses the same "error_message" extraction as signUp and signIn, with the
                        // exception text as fallback.
                        message = new JSONObject(response.errorBody().string()).getString("error_message");
                    } catch (JSONException | IOException e) {
                        message = e.toString();
                    }
                    BusProvider.INSTANCE.bus.post(new ResetPasswordResponseEvent(message, false));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("Exception", t.toString());
                // As elsewhere, no server message exists on transport failure, so "Failed" is
                // posted.
                BusProvider.INSTANCE.bus.post(new ResetPasswordResponseEvent("Failed", false));
            }
        });
    }
}
