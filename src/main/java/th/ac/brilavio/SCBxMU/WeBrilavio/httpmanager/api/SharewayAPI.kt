/*
 * Handles the Shareway terms: getSharewayTermAndCondition reads the current terms, and
 * acceptSharewayTermAndCondition posts the user's agreement status as a JSON body. Both send the
 * same device headers plus Authorization, so the user must already hold a token to read or accept
 * the terms.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

import io.reactivex.Observable

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.SharewayAgreeStatusServiceRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InquirySharewayTermAgreeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SharewayAgreeStatusServiceResponse

interface SharewayAPI {

    @Headers("Content-Type: application/json")
    @POST("sharewayAgreeStatusService")
    fun acceptSharewayTermAndCondition(
            @Header("deviceID") deviceID: String,
            @Header("appID") appID: String,
            @Header("funcCode") funcCode: String,
            @Header("rqDTTM") rqDTTM: String,
            @Header("Authorization") authorization: String,
            @Body body: SharewayAgreeStatusServiceRequest
    ): Observable<SharewayAgreeStatusServiceResponse>

    /**
     * Unlike the accept call, this GET declares no Content-Type because it has no body to
     * describe.
     */
    @GET("inquirySharewayTermAgree")
    fun getSharewayTermAndCondition(
            @Header("deviceID") deviceID: String,
            @Header("appID") appID: String,
            @Header("funcCode") funcCode: String,
            @Header("rqDTTM") rqDTTM: String,
            @Header("Authorization") authorization: String
    ): Observable<InquirySharewayTermAgreeResponse>
}
