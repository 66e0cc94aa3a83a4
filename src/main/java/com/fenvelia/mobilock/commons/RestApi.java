package com.fenvelia.mobilock.commons;

import com.fenvelia.mobilock.models.AuthForgetPasswordRequest;
import com.fenvelia.mobilock.models.AuthResetPasswordRequest;
import com.fenvelia.mobilock.models.AuthSignInGoogleAdditionalDetailsRequest;
import com.fenvelia.mobilock.models.AuthSignInGoogleSyncTokenRequest;
import com.fenvelia.mobilock.models.AuthSignInRequest;
import com.fenvelia.mobilock.models.AuthSignUpRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/** REST Client to access the server's REST interface
 */
public interface RestApi {

    /** Use this call to do SignIn with the server
     *
     * @param authSignInRequest
     * @return
     */
    @POST("/api/v1/free_app_users/sign_in.json")
    public Call<ResponseBody> signIn(@Body AuthSignInRequest authSignInRequest);

    /** Sends the Google ID token to the server
     * @param authSignInGoogleSyncTokenRequest
     * @return
     */
    @POST("/api/v1/free_app_users/google_sign_in.json")
    public Call<ResponseBody> syncGoogleIdToken(@Body AuthSignInGoogleSyncTokenRequest authSignInGoogleSyncTokenRequest);

    /** Updates additional user details
     * @param authSignInGoogleAdditionalDetailsRequest
     * @return
     */
    @PUT("/api/v1/free_app_users/update.json")
    public Call<ResponseBody> syncAdditionalDetails(@Header("Authorization") String authToken,
                                                    @Body AuthSignInGoogleAdditionalDetailsRequest authSignInGoogleAdditionalDetailsRequest);

    /** Use this to SignUp with the server
     *
     * @param authSignUpRequest
     * @return
     */
    @POST("/api/v1/free_app_users/sign_up.json")
    public Call<ResponseBody> signUp(@Body AuthSignUpRequest authSignUpRequest);

    /** Use this call to send a forgot password request
     *
     * @param authForgetPasswordRequest
     * @return
     */
    @POST("/api/v1/free_app_users/forgot_password.json")
    public Call<ResponseBody> forgetPassword(@Body AuthForgetPasswordRequest authForgetPasswordRequest);

    /** Use this call to reset a password
     *
     * @param authResetPasswordRequest
     * @return
     */
    @POST("/api/v1/free_app_users/reset_password.json")
    public Call<ResponseBody> resetPassword(@Body AuthResetPasswordRequest authResetPasswordRequest);
}
