/*
 * Wraps two OAuth steps: getting a token by posting a SCBRegisterTokenRequestModel body, and
 * calling the authorize endpoint with credentials passed as headers. The nested
 * SCBRegisterAuthorizer fixes the endState and response-channel headers to mobile values, so
 * callers of authorizeMobile pass only the five values that vary.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

import io.reactivex.Observable

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.SCBRegisterTokenRequestModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SCBAuthorizeResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SCBTokenResponseModel

interface SCBRegisterAPI {

    @Headers("Content-Type: application/json")
    @POST("v1/oauth/token")
    fun SCBGetToken(
        @Header("resourceOwnerId") resourceOwnerId: String,
        @Header("requestUId") requestUId: String,
        @Header("accept-language") accept_language: String,
        @Body body: SCBRegisterTokenRequestModel
    ): Observable<SCBTokenResponseModel>

    /**
     * apikey and apisecret travel as request headers, not as body or query values.
     */
    @Headers("Content-Type: application/json")
    @GET("v2/oauth/authorize")
    fun SCBRegisterAuthorize(
        @Header("apikey") apikey: String,
        @Header("apisecret") apisecret: String,
        @Header("resourceOwnerId") resourceOwnerId: String,
        @Header("requestUId") requestUId: String,
        @Header("accept-language") acceptLanguage: String,
        @Header("endState") endState: String,
        @Header("response-channel") responseChannel: String
    ): Observable<SCBAuthorizeResponseModel>

    object SCBRegisterAuthorizer {
        // Authorizes with the fixed mobile end state and response channel
        @JvmStatic
        fun authorizeMobile(
            api: SCBRegisterAPI,
            apikey: String,
            apisecret: String,
            resourceOwnerId: String,
            requestUId: String,
            acceptLanguage: String
        ): Observable<SCBAuthorizeResponseModel> {
            // All seven parameters are Strings, so they bind purely by position. Swapping two here
            // would still compile and would silently send the wrong header; for example, endState
            // would receive mobile and response-channel would receive mobile_app.
            return api.SCBRegisterAuthorize(
                apikey,
                apisecret,
                resourceOwnerId,
                requestUId,
                acceptLanguage,
                "mobile_app",
                "mobile"
            )

        }
    }

}
