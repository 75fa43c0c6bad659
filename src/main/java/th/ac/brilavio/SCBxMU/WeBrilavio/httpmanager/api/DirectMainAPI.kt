/*
 * Declares Retrofit calls to a second service that return broadcasts, content pages, tiles and a
 * status reply as RxJava Observables. Every method takes the same five headers (deviceID, appID,
 * funcCode, rqDTTM and Authorization), which callers build for each request and pass in that
 * order. Two of the calls also place a user code in the path.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

import io.reactivex.Observable

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.BoardcastsResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.CommonResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentPagesResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.TileResponse

interface DirectMainAPI {


    @Headers("Content-Type: application/json")
    @GET("InquiryBroadcastService")
    fun getBoardcasts(@Header("deviceID") deviceId: String,
                      @Header("appID") appId: String,
                      @Header("funcCode") funcCode: String,
                      @Header("rqDTTM") rqDTTM: String,
                      @Header("Authorization") authorization: String
    ): Observable<BoardcastsResponse>

    /**
     * dcode fills the {userCode} segment. Retrofit percent-encodes it, so a value containing '/'
     * stays a single segment instead of adding path levels. The reply decodes into the same
     * BoardcastsResponse as getBoardcasts, which takes no user code.
     */
    @Headers("Content-Type: application/json")
    @GET("v2/broadcast/{userCode}")
    fun getBoardcastsV2(@Header("deviceID") deviceId: String,
                      @Header("appID") appId: String,
                      @Header("funcCode") funcCode: String,
                      @Header("rqDTTM") rqDTTM: String,
                      @Header("Authorization") authorization: String,
                      @Path("userCode") dcode: String
    ): Observable<BoardcastsResponse>


    @Headers("Content-Type: application/json")
    @GET("v1/content/pages/{userCode}")
    fun getContentPages(@Header("deviceID") deviceId: String,
                       @Header("appID") appId: String,
                       @Header("funcCode") funcCode: String,
                       @Header("rqDTTM") rqDTTM: String,
                       @Header("Authorization") authorization: String,
                        @Path("userCode") dcode: String
    ): Observable<ContentPagesResponse>

    @Headers("Content-Type: application/json")
    @GET("v4/tile")
    fun getTile(@Header("deviceID") deviceId: String,
                @Header("appID") appId: String,
                @Header("funcCode") funcCode: String,
                @Header("rqDTTM") rqDTTM: String,
                @Header("Authorization") authorization: String
    ): Observable<TileResponse>


    @Headers("Content-Type: application/json")
    @POST("v1/me/status")
    fun getStatus(@Header("deviceID") deviceId: String,
                @Header("appID") appId: String,
                @Header("funcCode") funcCode: String,
                @Header("rqDTTM") rqDTTM: String,
                @Header("Authorization") authorization: String
    ): Observable<CommonResponse>
}
