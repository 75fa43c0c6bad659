/*
 * Submits a vote either as a member or as a visitor. Both calls post the same PullVoteRequest with
 * an Authorization header and decode the same EventSubmitRegisResponse; they differ only in path.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

import io.reactivex.Observable

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.PullVoteRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventSubmitRegisResponse

interface PullVoteAPI {

    /**
     * No Content-Type header is declared here, so the body's media type is whatever the configured
     * Retrofit converter produces.
     */
    @POST("member/poll")
    fun postSubmitPullMember(
        @Header("deviceID") deviceID: String,
        @Header("appID") appID: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") rqDTTM: String,
        @Header("Authorization") authorization: String,
        @Body body: PullVoteRequest
    ): Observable<EventSubmitRegisResponse>

    @POST("visitor/poll")
    fun postSubmitPullVisitor(
        @Header("deviceID") deviceID: String,
        @Header("appID") appID: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") rqDTTM: String,
        @Header("Authorization") authorization: String,
        @Body body: PullVoteRequest
    ): Observable<EventSubmitRegisResponse>

}
