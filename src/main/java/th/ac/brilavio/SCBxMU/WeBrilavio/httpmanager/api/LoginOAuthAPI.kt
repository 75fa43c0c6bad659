/*
 * Declares the Retrofit authentication calls: three ways to log in, plus logout and token refresh.
 * Of the login calls, only loginOAuthFromDeal takes an Authorization header; logout and refresh
 * send the current token in that header. Results come back as RxJava Observables, so nothing is
 * sent until a caller subscribes.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

import io.reactivex.Observable

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.LoginRequestModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.LogoutRequestModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.CommonResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.LoginOAuthByDealModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.RefreshTokenResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.login.model.LoginDataModel

interface LoginOAuthAPI {

    @POST("auth/v2/deals")
    fun loginOAuthFromDeal(@Header("deviceID") deviceId: String,
                           @Header("appID") appId: String,
                           @Header("funcCode") funcCode: String,
                           @Header("rqDTTM") rqDTTM: String,
                           @Header("Authorization") authorization: String) : Observable<LoginOAuthByDealModel>

    /**
     * The token travels in a form-encoded body (token=<value>) with no Authorization header, and
     * the reply is decoded straight into LoginDataModel.
     */
    @FormUrlEncoded
    @POST("auth/loginWithOAuth")
    fun loginOAuthService(@Header("deviceID") deviceId: String,
                          @Header("appID") appId: String,
                          @Header("funcCode") funcCode: String,
                          @Header("rqDTTM") rqDTTM: String,
                          @Field("token") token: String) : Observable<LoginDataModel>


    /**
     * Sends LoginRequestModel as the JSON body and decodes into the same LoginDataModel as
     * loginOAuthService, so both login paths feed the same handling.
     */
    @Headers("Content-Type: application/json")
    @POST("auth/login")
    fun loginService(@Header("deviceID") deviceId: String,
                     @Header("appID") appId: String,
                     @Header("funcCode") funcCode: String,
                     @Header("rqDTTM") rqDTTM: String,
                     @Body body: LoginRequestModel?) : Observable<LoginDataModel>



    @Headers("Content-Type: application/json")
    @POST("auth/logout")
    fun logoutService(@Header("Authorization") token: String,
                      @Header("deviceID") deviceId: String,
                      @Header("appID") appId: String,
                      @Header("funcCode") funcCode: String,
                      @Header("rqDTTM") rqDTTM: String,
                      @Body body: LogoutRequestModel?) : Observable<CommonResponse>


    /**
     * The current token goes in the Authorization header and there is no body parameter, so the
     * POST carries an empty body labelled application/json. The reply decodes into
     * RefreshTokenResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("auth/refreshToken")
    fun refreshTokenService(@Header("Authorization") token: String,
                      @Header("deviceID") deviceId: String,
                      @Header("appID") appId: String,
                      @Header("funcCode") funcCode: String,
                            @Header("rqDTTM") rqDTTM: String
    ) : Observable<RefreshTokenResponse>
}
