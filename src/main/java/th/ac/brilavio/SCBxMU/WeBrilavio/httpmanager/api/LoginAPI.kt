/*
 * Declares Retrofit calls for the signed-in user: fetching the profile, posting an accept-root
 * request and posting a deconsent request. Unlike the other header sets, Authorization comes first
 * here under the name accountId, followed by deviceID, appID, funcCode and rqDTTM.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api

import com.google.gson.JsonObject

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

import io.reactivex.Observable

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.CommonResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.UserProfileModel

interface LoginAPI {
    @Headers("Content-Type: application/json")
    @GET("v4/me/profile")
    fun inquiryMyProfile(
        @Header("Authorization") accountId: String,
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") rqDTTM: String
    ): Observable<UserProfileModel>


    /**
     * Returns the reply as an untyped Gson JsonObject, so callers read fields by name. Because the
     * POST has no body parameter, Retrofit sends an empty body.
     */
    @Headers("Content-Type: application/json")
    @POST("acceptRoot")
    fun postAcceptRoot(@Header("Authorization") accountId: String,
                       @Header("deviceID") deviceId: String,
                       @Header("appID") appId: String,
                       @Header("funcCode") funcCode: String,
                       @Header("rqDTTM") rqDTTM: String
    ): Observable<JsonObject>

    /**
     * The token goes in a form-encoded body as token=<value>, URL-encoded, while the headers still
     * carry the Authorization value.
     */
    @Headers("Content-Type: application/json")
    @FormUrlEncoded
    @POST("me/deconsent")
    fun inquiryDeconsentApplication(
        @Header("Authorization") accountId: String,
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") rqDTTM: String,
        @Field("token") token: String
    ): Observable<CommonResponse>
}
