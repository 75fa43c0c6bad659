/*
 * Sends incident reports as multipart forms, reads the report settings and fetches a member's
 * report history. The member and visitor submissions carry the same text parts and file list, but
 * the visitor one is built without an Authorization header. The history call needs both
 * Authorization and X-Authorization.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

import io.reactivex.Observable

import java.util.ArrayList

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventSubmitRegisResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.IncidentReportHistoryResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.IncidentReportSettingResponse

interface ReportAPI {

    @Multipart
    @POST("v3/member/incidentReportSubmition")
    fun memberIncidentReportSubmission(
            @Header("deviceID") deviceID: String,
            @Header("appID") appID: String,
            @Header("funcCode") funcCode: String,
            @Header("rqDTTM") rqDTTM: String,
            @Header("Authorization") authorization: String,
            @Part("title") title: RequestBody,
            @Part("location") location: RequestBody,
            @Part("category") category: RequestBody,
            @Part("description") description: RequestBody,
            @Part("contactNumber") contactNumber: RequestBody,
            @Part files: ArrayList<MultipartBody.Part?>
    ): Observable<EventSubmitRegisResponse>


    @Multipart
    @POST("v3/visitor/incidentReportSubmition")
    fun visitorIncidentReportSubmission(
            @Header("deviceID") deviceID: String,
            @Header("appID") appID: String,
            @Header("funcCode") funcCode: String,
            @Header("rqDTTM") rqDTTM: String,
            @Part("title") title: RequestBody,
            @Part("location") location: RequestBody,
            @Part("category") category: RequestBody,
            @Part("description") description: RequestBody,
            @Part("contactNumber") contactNumber: RequestBody,
            @Part files: ArrayList<MultipartBody.Part?>
    ): Observable<EventSubmitRegisResponse>

    /**
     * Settings are fetched with the Authorization header but no X-Authorization.
     */
    @GET("v2/incidentReportSetting")
    fun getIncidentReportSetting(
            @Header("deviceID") deviceID: String,
            @Header("appID") appID: String,
            @Header("funcCode") funcCode: String,
            @Header("rqDTTM") rqDTTM: String,
            @Header("Authorization") authorization: String
    ): Observable<IncidentReportSettingResponse>

    @POST("v3/member/incidentReportHistory")
    fun incidentReportHistoryData(
            @Header("deviceID") deviceID: String,
            @Header("appID") appID: String,
            @Header("funcCode") funcCode: String,
            @Header("rqDTTM") rqDTTM: String,
            @Header("Authorization") authorization: String,
            @Header("X-Authorization") xAuthorization: String
    ): Observable<IncidentReportHistoryResponse>
}
