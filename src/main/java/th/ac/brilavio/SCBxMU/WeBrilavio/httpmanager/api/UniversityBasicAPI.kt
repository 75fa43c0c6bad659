/*
 * Declares a Retrofit service for class check-in, event registration and check-in, polls and a QR
 * code. Each call is a JSON POST whose body is serialized from a request model, and whose reply is
 * parsed into a response model and delivered as an RxJava Observable. Every method takes the same
 * five header values first, in the order authorization, deviceID, appID, funcCode, rqDTTM, and
 * then the body. Paths are relative, so they resolve against the base URL of the Retrofit instance
 * that creates this service. The visitor and member calls mirror each other, using the same
 * request and response types and differing only in the path segment.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

import io.reactivex.Observable

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.EventCheckInRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.EventClassCheckInRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.EventRegInfoRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.EventSubmitRegisRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.MyQRCodeRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.PollInfoRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventClassCheckInResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventRegInfoResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventSubmitRegisResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MyQRCodeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollInfoResponse

/**
 * Retrofit builds the implementation of these annotated methods at runtime. With Retrofit's RxJava
 * adapter, a request goes out only when the returned Observable is subscribed, and each new
 * subscription sends it again.
 */
interface UniversityBasicAPI {

    /**
     * Class check-in. All five headers are plain Strings, so an argument passed in the wrong
     * position still compiles. rqDTTM is sent exactly as the caller formats it, because nothing
     * here converts it.
     */
    @POST("v2/ClassCheckIn")
    @Headers("Content-Type: application/json")
    fun updateEventClassCheckIn(@Header("Authorization") authorization: String,
                                @Header("deviceID") deviceID: String,
                                @Header("appID") appID: String,
                                @Header("funcCode") funCode: String,
                                @Header("rqDTTM") rqDTTM: String,
                                @Body eventClassCheckIn: EventClassCheckInRequest):
            Observable<EventClassCheckInResponse>



    /**
     * Visitor registration submit takes an EventSubmitRegisRequest and returns an
     * EventSubmitRegisResponse, the same pair used by the member variant under v2/member.
     */
    @POST("v2/visitor/EventSubmitRegister")
    @Headers("Content-Type: application/json")
    fun updateVisitorEventRegistration(@Header("Authorization") authorization: String,
                                       @Header("deviceID") deviceID: String,
                                       @Header("appID") appID: String,
                                       @Header("funcCode") funCode: String,
                                       @Header("rqDTTM") rqDTTM: String,
                                       @Body SubmitRegisModel: EventSubmitRegisRequest):
            Observable<EventSubmitRegisResponse>


    /**
     * Posts an EventRegInfoRequest to the visitor ViewEventRegistrationInfoService path and parses
     * the reply as EventRegInfoResponse.
     */
    @POST("v2/visitor/ViewEventRegistrationInfoService")
    @Headers("Content-Type: application/json")
    fun updateVisitorEventRegistrationInfo(@Header("Authorization") authorization: String,
                                           @Header("deviceID") deviceID: String,
                                           @Header("appID") appID: String,
                                           @Header("funcCode") funCode: String,
                                           @Header("rqDTTM") rqDTTM: String,
                                           @Body eventRegInfoModel: EventRegInfoRequest):
            Observable<EventRegInfoResponse>


    /**
     * Visitor check-in posts an EventCheckInRequest, but its reply is parsed as
     * EventSubmitRegisResponse. Any change to that response class therefore affects both check-in
     * and registration handling.
     */
    @POST("v2/visitor/EventCheckin")
    @Headers("Content-Type: application/json")
    fun updateVisitorEventCheckin(@Header("Authorization") authorization: String,
                                  @Header("deviceID") deviceID: String,
                                  @Header("appID") appID: String,
                                  @Header("funcCode") funCode: String,
                                  @Header("rqDTTM") rqDTTM: String,
                                  @Body eventCheckinModel: EventCheckInRequest):
            Observable<EventSubmitRegisResponse>


    /**
     * Check-in info reuses the registration-info types, EventRegInfoRequest in and
     * EventRegInfoResponse out. The two info endpoints therefore share one request shape and one
     * response shape on the client.
     */
    @POST("v2/visitor/ViewEventCheckinInfoService")
    @Headers("Content-Type: application/json")
    fun updateVisitorEventCheckInInfo(@Header("Authorization") authorization: String,
                                      @Header("deviceID") deviceID: String,
                                      @Header("appID") appID: String,
                                      @Header("funcCode") funCode: String,
                                      @Header("rqDTTM") rqDTTM: String,
                                      @Body eventCheckInInfoModel: EventRegInfoRequest):
            Observable<EventRegInfoResponse>


    /**
     * Member counterpart of the visitor registration submit: the same request and response types,
     * with member in place of visitor in the path.
     */
    @POST("v2/member/EventSubmitRegister")
    @Headers("Content-Type: application/json")
    fun updateMemberEventRegistration(@Header("Authorization") authorization: String,
                                      @Header("deviceID") deviceID: String,
                                      @Header("appID") appID: String,
                                      @Header("funcCode") funCode: String,
                                      @Header("rqDTTM") rqDTTM: String,
                                      @Body EventSubmitRegisModel: EventSubmitRegisRequest):
            Observable<EventSubmitRegisResponse>


    /**
     * Member counterpart of the visitor registration-info call, sharing EventRegInfoRequest and
     * EventRegInfoResponse with it.
     */
    @POST("v2/member/ViewEventRegistrationInfoService")
    @Headers("Content-Type: application/json")
    fun updateMemberEventRegistrationInfo(@Header("Authorization") authorization: String,
                                          @Header("deviceID") deviceID: String,
                                          @Header("appID") appID: String,
                                          @Header("funcCode") funCode: String,
                                          @Header("rqDTTM") rqDTTM: String,
                                          @Body eventRegInfoModel: EventRegInfoRequest):
            Observable<EventRegInfoResponse>


    /**
     * Member check-in also parses its reply as EventSubmitRegisResponse, exactly like the visitor
     * check-in.
     */
    @POST("v2/member/EventCheckin")
    @Headers("Content-Type: application/json")
    fun updateMemberEventCheckin(@Header("Authorization") authorization: String,
                                 @Header("deviceID") deviceID: String,
                                 @Header("appID") appID: String,
                                 @Header("funcCode") funCode: String,
                                 @Header("rqDTTM") rqDTTM: String,
                                 @Body eventCheckinModel: EventCheckInRequest):
            Observable<EventSubmitRegisResponse>


    /**
     * Member check-in info, again built on the registration-info request and response types.
     */
    @POST("v2/member/ViewEventCheckinInfoService")
    @Headers("Content-Type: application/json")
    fun updateMemberEventCheckInInfo(@Header("Authorization") authorization: String,
                                     @Header("deviceID") deviceID: String,
                                     @Header("appID") appID: String,
                                     @Header("funcCode") funCode: String,
                                     @Header("rqDTTM") rqDTTM: String,
                                     @Body eventCheckInInfoModel: EventRegInfoRequest):
            Observable<EventRegInfoResponse>

    /**
     * Poll call at the unversioned path poll, unlike the v2 and v4 prefixes used elsewhere, with a
     * PollInfoRequest body and a PollInfoResponse reply.
     */
    @POST("poll")
    @Headers("Content-Type: application/json")
    fun postPollInfo(@Header("Authorization") authorization: String,
                     @Header("deviceID") deviceID: String,
                     @Header("appID") appID: String,
                     @Header("funcCode") funCode: String,
                     @Header("rqDTTM") rqDTTM: String,
                     @Body pollInfo: PollInfoRequest):
            Observable<PollInfoResponse>

    /**
     * QR code call at v4/me/qrcode, posting a MyQRCodeRequest and parsing a MyQRCodeResponse, with
     * the same five headers as every other call in this interface.
     */
    @POST("v4/me/qrcode")
    @Headers("Content-Type: application/json")
    fun qrService(@Header("Authorization") authorization: String,
                  @Header("deviceID") deviceID: String,
                  @Header("appID") appID: String,
                  @Header("funcCode") funCode: String,
                  @Header("rqDTTM") rqDTTM: String,
                  @Body qrcodeModel: MyQRCodeRequest):
            Observable<MyQRCodeResponse>

}
