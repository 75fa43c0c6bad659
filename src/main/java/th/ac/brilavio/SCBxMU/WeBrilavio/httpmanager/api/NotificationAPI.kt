/*
 * Declares the Retrofit endpoints for a user's notifications: paged lists in a v1 form and a
 * per-user v2 form, a count, a delete, and a paged list of invitees for an event. Every call takes
 * the same five headers (deviceID, appID, funcCode, rqDTTM, Authorization) from the caller, and
 * nothing here fills them in, so whoever builds these requests must supply each value on every
 * call. Each method returns an RxJava Observable. With Retrofit's RxJava adapter, the HTTP request
 * is made when that Observable is subscribed, not when the method is called.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Observable

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.RequestDeleteNoti
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetInviteeProfileNoti
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.NotificationCountResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.NotificationDeleteResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.NotificationResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.NotificationV2ResponseModel

interface NotificationAPI {

    @Headers("Content-Type: application/json")
    @GET("notifications?")
    fun inquiryListNotification(
        @Header("deviceID") deviceID: String,
        @Header("appID") appID: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") rqDTTM: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Observable<NotificationResponseModel>

    /**
     * The Int userId is written into the path with toString, so userId 42 requests
     * v2/notifications/history/42, with offset and limit added as query parameters. The v1 list
     * sends no user id apart from its headers.
     */
    @Headers("Content-Type: application/json")
    @GET("v2/notifications/history/{userId}?")
    fun inquiryListNotificationV2(
        @Header("deviceID") deviceID: String,
        @Header("appID") appID: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") rqDTTM: String,
        @Header("Authorization") authorization: String,
        @Path("userId") userId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Observable<NotificationV2ResponseModel>


    @Headers("Content-Type: application/json")
    @GET("v2/notifications/count/{userId}")
    fun inquiryListNotificationCount(
            @Header("deviceID") deviceID: String,
            @Header("appID") appID: String,
            @Header("funcCode") funcCode: String,
            @Header("rqDTTM") rqDTTM: String,
            @Header("Authorization") authorization: String,
            @Path("userId") userId: Int,
    ): Observable<NotificationCountResponseModel>


    /**
     * Deletion is sent as a POST with a JSON RequestDeleteNoti body to the v2 history path, not as
     * an HTTP DELETE. The items to remove are therefore identified only by what that body carries.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/notifications/history")
    fun deleteNotification(
        @Header("deviceID") deviceID: String,
        @Header("appID") appID: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") rqDTTM: String,
        @Header("Authorization") authorization: String,
        @Body body: RequestDeleteNoti
    ): Observable<NotificationDeleteResponse>


    @Headers("Content-Type: application/json")
    @GET("notifications/invitee?")
    fun getInviteeProfileNotification(
            @Header("deviceID") deviceID: String,
            @Header("appID") appID: String,
            @Header("funcCode") funcCode: String,
            @Header("rqDTTM") rqDTTM: String,
            @Header("Authorization") authorization: String,
            @Query("eventId") eventId: Int,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
    ): Observable<GetInviteeProfileNoti>

}
