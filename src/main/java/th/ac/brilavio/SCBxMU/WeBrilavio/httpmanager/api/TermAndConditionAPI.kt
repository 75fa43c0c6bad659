/*
 * Reads and accepts the app's terms and policy and the MyDeal terms. getTermAndCondition and
 * getMyDealTermAndCondition send only device headers, while the other calls also send user tokens.
 * getTermAndCondition and getTermAndConditionV2 decode into the same TermsAndConditionResponse:
 * the first anonymously by GET, the second as a POST carrying both tokens.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

import io.reactivex.Observable

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.TermAndConditionNameVersionRequests
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AcceptTermResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.CurrentTermAndCondition
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MyDealTermAndConditionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.TermsAndConditionResponse

interface TermAndConditionAPI {

    @Headers("Content-Type: application/json")
    @GET("v2/termAndPolicy")
    fun getTermAndCondition(
            @Header("deviceID") deviceID: String,
            @Header("appID") appID: String,
            @Header("funcCode") funcCode: String,
            @Header("rqDTTM") rqDTTM: String
    ): Observable<TermsAndConditionResponse>

    @Headers("Content-Type: application/json")
    @POST("v2/me/termAndPolicy")
    fun getTermAndConditionV2(
            @Header("deviceID") deviceID: String,
            @Header("appID") appID: String,
            @Header("funcCode") funcCode: String,
            @Header("rqDTTM") rqDTTM: String,
            @Header("Authorization") authorization: String,
            @Header("X-Authorization") xAuthorization: String
    ): Observable<TermsAndConditionResponse>

    @Headers("Content-Type: application/json")
    @POST("v2/me/currentTermAndCondition")
    fun checkVersionOfTermAndCondition(
            @Header("deviceID") deviceID: String,
            @Header("appID") appID: String,
            @Header("funcCode") funcCode: String,
            @Header("rqDTTM") rqDTTM: String,
            @Header("Authorization") authorization: String,
            @Header("X-Authorization") xAuthorization: String
    ): Observable<CurrentTermAndCondition>

    /**
     * Carries the accepted terms in a TermAndConditionNameVersionRequests body and returns the
     * same AcceptTermResponse model as postAcceptTermMyDeal.
     */
    @Headers("Content-Type: application/json")
    @POST("v2/me/termAndCondition")
    fun postAcceptTerm(
            @Header("deviceID") deviceID: String,
            @Header("appID") appID: String,
            @Header("funcCode") funcCode: String,
            @Header("rqDTTM") rqDTTM: String,
            @Header("Authorization") authorization: String,
            @Header("X-Authorization") xAuthorization: String,
            @Body body: TermAndConditionNameVersionRequests
    ): Observable<AcceptTermResponse>

    @GET("inquiryMyDealTermAgree")
    @Headers("Content-Type: application/json")
    fun getMyDealTermAndCondition(
            @Header("deviceID") deviceID: String,
            @Header("appID") appID: String,
            @Header("funcCode") funcCode: String,
            @Header("rqDTTM") rqDTTM: String
    ): Observable<MyDealTermAndConditionResponse>

    /**
     * Accepts the MyDeal terms with Authorization alone, with no X-Authorization and no body, so
     * nothing in the request names which terms version is being accepted.
     */
    @Headers("Content-Type: application/json")
    @POST("mydealAgreeStatusService")
    fun postAcceptTermMyDeal(
            @Header("deviceID") deviceID: String,
            @Header("appID") appID: String,
            @Header("funcCode") funcCode: String,
            @Header("rqDTTM") rqDTTM: String,
            @Header("Authorization") authorization: String
    ): Observable<AcceptTermResponse>
}
