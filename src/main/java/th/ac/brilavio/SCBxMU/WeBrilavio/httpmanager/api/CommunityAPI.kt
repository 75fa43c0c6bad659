/*
 * Declares two Retrofit GET endpoints that read community data into the same CommunityResponse
 * model, one under the v4 member path and one under the v4 visitor path.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

import io.reactivex.Flowable

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.CommunityResponse

interface CommunityAPI {

    /**
     * Takes the same arguments as getCommunityVisitor, so only the method chosen decides the path.
     */
    @Headers("Content-Type: application/json")
    @GET("v4/member/community")
    fun getCommunityMember(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") date: String,
        @Header("Authorization") authorization: String
    ) : Flowable<CommunityResponse>

    /**
     * Requires an Authorization header, unlike the calendar visitor listing.
     */
    @Headers("Content-Type: application/json")
    @GET("v4/visitor/community")
    fun getCommunityVisitor(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") date: String,
        @Header("Authorization") authorization: String
    ) : Flowable<CommunityResponse>
}
