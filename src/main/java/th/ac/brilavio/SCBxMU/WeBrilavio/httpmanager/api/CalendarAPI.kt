/*
 * Declares Retrofit endpoints for calendar events, the lookup lists of alert, event and
 * invitee-status types, event invitees, and friend lists, and Retrofit builds the implementation
 * from these annotations. Every method takes deviceID, appID, funcCode, rqDTTM and Authorization
 * header values from the caller, except inquiryEventVisitor, which has no Authorization. These
 * values are sent alongside any fixed @Headers entry. Paths carry no leading slash, so they
 * resolve under the base URL given to the Retrofit builder. Through the RxJava 2 call adapter, a
 * request runs when its stream is subscribed, then emits one parsed body or signals an error on a
 * non-2xx status.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api

import com.google.gson.JsonObject

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Flowable
import io.reactivex.Observable

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.AddFriendRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.DeleteInviteeMyEventRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.InviteeMyEmailRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.InviteesLocalContactsRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.UnFriendRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.UpdateEventRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.UpdateMyStatusRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AcceptTermResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AddFriendListResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AlertTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.CommonResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.CreateEventResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.FriendListResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.FriendProfileResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetInviteeStatusTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetMyEventResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InquiryEventResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeKuContact
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatusResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.UpdateEventResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.inviteeEmail

/**
 * Query and path values are Kotlin Int or String, which Retrofit turns into text; query parameters
 * are appended in the order they are declared.
 */
interface CalendarAPI {

    /**
     * Sends only headers, with no query or body, and parses the reply as AlertTypeResponse.
     */
    @Headers("Content-Type: application/json")
    @GET("events/alertTypes")
    fun getAlertType(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") date: String,
        @Header("Authorization") authorization: String
    ): Flowable<AlertTypeResponse>

    /**
     * Has the same header-only shape as getAlertType and reads events/eventTypes into
     * EventTypeResponse.
     */
    @Headers("Content-Type: application/json")
    @GET("events/eventTypes")
    fun getEventType(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") date: String,
        @Header("Authorization") authorization: String
    ): Flowable<EventTypeResponse>

    /**
     * Is header-only like getAlertType, and its result type is GetInviteeStatusTypeResponse, not
     * the InviteeStatusResponse that getInviteeStatus returns.
     */
    @Headers("Content-Type: application/json")
    @GET("events/inviteeStatusTypes")
    fun getInviteeStatusType(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") date: String,
        @Header("Authorization") authorization: String
    ): Flowable<GetInviteeStatusTypeResponse>

    /**
     * Pages the invitees of one event through query parameters, so eventId = 7, offset = 0, limit
     * = 10 requests events/invitee?eventId=7&offset=0&limit=10.
     */
    @Headers("Content-Type: application/json")
    @GET("events/invitee")
    fun getInviteeStatus(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") date: String,
        @Header("Authorization") authorization: String,
        @Query("eventId") eventId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Flowable<InviteeStatusResponse>

    /**
     * Unlike inquiryEvent, this has no Authorization header and no accessType query, and it reads
     * events/visitors; it still parses into InquiryEventResponse, so both listings share one
     * result model.
     */
    @GET("events/visitors")
    @Headers("Content-Type: application/json")
    fun inquiryEventVisitor(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") date: String,
        @Query("month") month: Int,
        @Query("year") year: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Flowable<InquiryEventResponse>

    /**
     * Is the visitor counterpart of getMyEventById: it still sends Authorization and yields the
     * same GetMyEventResponse, and only the path differs (events/visitors/42 for eventId 42).
     */
    @GET("events/visitors/{eventId}")
    @Headers("Content-Type: application/json")
    fun getMyEventByIdVisitors(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") date: String,
        @Header("Authorization") authorization: String,
        @Path("eventId") eventId: Int
    ): Flowable<GetMyEventResponse>

    /**
     * Uses the v2 path prefix, so eventId = 42 becomes GET v2/events/42.
     */
    @GET("v2/events/{eventId}")
    @Headers("Content-Type: application/json")
    fun getMyEventById(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") date: String,
        @Header("Authorization") authorization: String,
        @Path("eventId") eventId: Int
    ): Flowable<GetMyEventResponse>

    /**
     * Puts month, year, accessType, offset and limit in the query string, in that order, under the
     * v2 prefix.
     */
    @GET("v2/events")
    @Headers("Content-Type: application/json")
    fun inquiryEvent(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") date: String,
        @Header("Authorization") authorization: String,
        @Query("month") month: Int,
        @Query("year") year: Int,
        @Query("accessType") accessType: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Flowable<InquiryEventResponse>

    /**
     * Sends the JSON of an UpdateEventRequest to the event named in the path; createEventType
     * sends the same request type by POST to events, with no path id.
     */
    @PUT("events/{eventId}")
    @Headers("Content-Type: application/json")
    fun updateEvent(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") date: String,
        @Header("Authorization") authorization: String,
        @Path("eventId") eventId: Int,
        @Body request: UpdateEventRequest
    ): Flowable<UpdateEventResponse>

    /**
     * Is a plain DELETE with no body, and the reply stays a raw Gson JsonObject, so callers read
     * its fields by name rather than through a typed model.
     */
    @DELETE("events/{eventId}")
    @Headers("Content-Type: application/json")
    fun deleteEvent(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") date: String,
        @Header("Authorization") authorization: String,
        @Path("eventId") eventId: Int,
    ): Flowable<JsonObject>

    /**
     * Sends a PUT to events/invitee/{id} with an UpdateMyStatusRequest body and parses the reply
     * as AcceptTermResponse.
     */
    @PUT("events/invitee/{id}")
    @Headers("Content-Type: application/json")
    fun updateMyEventStatus(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") date: String,
        @Header("Authorization") authorization: String,
        @Path("id") id: Int,
        @Body request: UpdateMyStatusRequest
    ): Flowable<AcceptTermResponse>

    //************* Create Event **************//
    @POST("events")
    @Headers("Content-Type: application/json")
    fun createEventType(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") date: String,
        @Header("Authorization") authorization: String,
        @Body request: UpdateEventRequest
    ): Flowable<CreateEventResponse>

    @HTTP(method = "DELETE", path = "events/invitee/{id}", hasBody = true)
    @Headers("Content-Type: application/json")
    fun deleteMyEventInvitee(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") date: String,
        @Header("Authorization") authorization: String,
        @Path("id") id: Int,
        @Body request: DeleteInviteeMyEventRequest
    ): Flowable<JsonObject>

    /**
     * Sends friendId as a form field rather than JSON, so it has no fixed Content-Type header and
     * Retrofit marks the body application/x-www-form-urlencoded; for example, friendId "abc" goes
     * out as friendId=abc.
     */
    @FormUrlEncoded
    @POST("invitees/inquiryfriend")
    fun inquiryFriendProfileAddFriend(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") date: String,
        @Header("Authorization") authorization: String,
        @Field("friendId") friendId: String
    ): Flowable<FriendProfileResponse>

    /**
     * POSTs an AddFriendRequest as JSON to invitees/addfriendlist, the same path that
     * inquiryListAddedFriends reads with GET.
     */
    @Headers("Content-Type: application/json")
    @POST("invitees/addfriendlist")
    fun inquiryAddFriend(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") date: String,
        @Header("Authorization") authorization: String,
        @Body request: AddFriendRequest
    ):Flowable<AddFriendListResponse>

    /**
     * Shares POST invitees/localContacts with getKUInviteeContact; only the body type (the nested
     * InviteeMyEmailRequest.LocalEmail) and the parsed reply type inviteeEmail differ.
     */
    @Headers("Content-Type: application/json")
    @POST("invitees/localContacts")
    fun searchInviteebyEmail(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") date: String,
        @Header("Authorization") authorization: String,
        @Body request: InviteeMyEmailRequest.LocalEmail
    ):Flowable<inviteeEmail>


    /**
     * Returns an RxJava Observable rather than a Flowable, so callers combine it with Observable
     * operators, and it pages by offset and limit in the query.
     */
    @Headers("Content-Type: application/json")
    @GET("invitees/addfriendlist")
    fun inquiryListAddedFriends(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") date: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Observable<FriendListResponse>

    /**
     * Has the same shape and FriendListResponse result as inquiryListAddedFriends but reads
     * invitees/majorfriendlist.
     */
    @Headers("Content-Type: application/json")
    @GET("invitees/majorfriendlist")
    fun inquiryListMajorFriends(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") date: String,
        @Header("Authorization") authorization: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Observable<FriendListResponse>

    /**
     * Calls the same endpoint as searchInviteebyEmail, but sends an InviteesLocalContactsRequest
     * and parses an InviteeKuContact.
     */
    @Headers("Content-Type: application/json")
    @POST("invitees/localContacts")
    fun getKUInviteeContact(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") date: String,
        @Header("Authorization") authorization: String,
        @Body request: InviteesLocalContactsRequest
    ): Flowable<InviteeKuContact>

    @HTTP(method = "DELETE", path = "invitees/unfriend",hasBody = true)
    @Headers("Content-Type: application/json")
    fun unfriendService(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") date: String,
        @Header("Authorization") authorization: String,
        @Body request: UnFriendRequest
    ):Flowable<CommonResponse>
}
