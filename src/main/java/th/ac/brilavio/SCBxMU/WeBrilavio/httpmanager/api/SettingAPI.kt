/*
 * Declares two settings calls: uploading a new profile picture as a single multipart part, and
 * removing a notification by event id. Both return a raw Gson JsonObject instead of a typed model,
 * so callers must read fields by name.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api

import okhttp3.MultipartBody

import com.google.gson.JsonObject

import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

import io.reactivex.Observable

interface SettingAPI {

    @Multipart
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("me/changeProfilepicture")
    fun postImageProfileUniversity(
        @Header("deviceID") deviceID: String,
        @Header("appID") appID: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") rqDTTM: String,
        @Header("Authorization") authorization: String,
        @Part part: MultipartBody.Part?
    ): Observable<JsonObject>

    /**
     * eventId is written into the path, so 7 posts to notification/7. This is a different endpoint
     * from NotificationAPI.deleteNotification, which posts a body instead.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("notification/{eventId}")
    fun deleteNotification(
        @Header("deviceID") deviceID: String,
        @Header("appID") appID: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") rqDTTM: String,
        @Header("Authorization") authorization: String,
        @Path("eventId") eventId: Int
    ): Observable<JsonObject>

}
