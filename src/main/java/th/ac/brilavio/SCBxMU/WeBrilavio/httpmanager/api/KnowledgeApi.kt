/*
 * Declares two Retrofit GET calls that fetch knowledge content, one under a visitor path and one
 * under a member path. Both take identical headers and decode into KnowledgeResponse, so the
 * caller chooses the method and the reply handling stays the same.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

import io.reactivex.Observable

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.KnowledgeResponse

interface KnowledgeApi {

    @Headers("Content-Type: application/json")
    @GET("v3/visitor/knowledge")
    fun getKnowLedgeForVisitor(@Header("deviceID") deviceId: String,
                               @Header("appID") appId: String,
                               @Header("funcCode") funcCode: String,
                               @Header("rqDTTM") rqDTTM: String,
                               @Header("Authorization") authorization: String
    ): Observable<KnowledgeResponse>


    @Headers("Content-Type: application/json")
    @GET("v3/member/knowledge")
    fun getKnowLedgeForMember(@Header("deviceID") deviceId: String,
                               @Header("appID") appId: String,
                               @Header("funcCode") funcCode: String,
                               @Header("rqDTTM") rqDTTM: String,
                               @Header("Authorization") authorization: String
    ): Observable<KnowledgeResponse>

}
