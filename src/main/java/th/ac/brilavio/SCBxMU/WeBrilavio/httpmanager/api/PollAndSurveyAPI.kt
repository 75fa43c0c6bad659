/*
 * Declares the Retrofit calls for polls and surveys: listing them, loading one either by numeric
 * id or by string key, and submitting answers. Every call carries both an Authorization and an
 * X-Authorization header alongside the device headers, so the caller must hold both tokens before
 * making any poll request. Both lookups decode into the same PollSurveyInfo model, so a poll
 * opened from the list and one opened from a key can be handled alike.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

import io.reactivex.Observable

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.PollSubmitRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollSurveyInfo
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollSurveyListModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollSurveySubmit

interface PollAndSurveyAPI {

    @Headers("Content-Type: application/json")
    @GET("v3/poll")
    fun getPollList(
            @Header("deviceID") deviceID: String,
            @Header("appID") appID: String,
            @Header("funcCode") funcCode: String,
            @Header("rqDTTM") rqDTTM: String,
            @Header("Authorization") authorization: String,
            @Header("X-Authorization") xAuthorization: String
    ): Observable<PollSurveyListModel>

    @Headers("Content-Type: application/json")
    @GET("v3/poll/{pollId}")
    fun getPollInfo(
            @Header("deviceID") deviceID: String,
            @Header("appID") appID: String,
            @Header("funcCode") funcCode: String,
            @Header("rqDTTM") rqDTTM: String,
            @Header("Authorization") authorization: String,
            @Header("X-Authorization") xAuthorization: String,
            @Path("pollId") pollId: Int
    ): Observable<PollSurveyInfo>

    /**
     * The key is placed in the path with Retrofit's default encoding, so characters such as a
     * slash are percent-encoded and the key stays a single path segment.
     */
    @Headers("Content-Type: application/json")
    @GET("v3/poll/key/{key}")
    fun getPollInfoByKey(
        @Header("deviceID") deviceID: String,
        @Header("appID") appID: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") rqDTTM: String,
        @Header("Authorization") authorization: String,
        @Header("X-Authorization") xAuthorization: String,
        @Path("key") key: String
    ): Observable<PollSurveyInfo>

    /**
     * Shares the v3/poll path with getPollList. Only the HTTP method tells the two apart: this one
     * is a POST with a PollSubmitRequest body, the other a GET.
     */
    @Headers("Content-Type: application/json")
    @POST("v3/poll")
    fun getPollSubmit(
        @Header("deviceID") deviceID: String,
        @Header("appID") appID: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") rqDTTM: String,
        @Header("Authorization") authorization: String,
        @Header("X-Authorization") xAuthorization: String,
        @Body body: PollSubmitRequest
    ): Observable<PollSurveySubmit>

}
