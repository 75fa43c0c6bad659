/*
 * Declares two Retrofit lookups against a directory service, one for the list of directory types
 * and one for a filtered, paged directory search. Both are sent with the shared deviceID, appID,
 * funcCode, rqDTTM and Authorization headers.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query

import io.reactivex.Observable

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DirectoryResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DirectoryTypeResponse

interface DirectoryAPI {
    @Headers("Content-Type: application/json")
    @GET("v2/directories/directoryTypes")
    fun getCatagoryType(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") rqDTTM: String,
        @Header("Authorization") authorization: String
    ): Observable<DirectoryTypeResponse>


    /**
     * All five query values are non-null, so every request carries typeId, name, campusId, offset
     * and limit. An empty search string is sent as name= with no value, and text is URL-encoded,
     * so a space becomes %20.
     */
    @Headers("Content-Type: application/json")
    @GET("directories")
    fun getDirectory(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") rqDTTM: String,
        @Header("Authorization") authorization: String,
        @Query("typeId") type_id: Int,
        @Query("name") search: String,
        @Query("campusId") campus_id: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Observable<DirectoryResponse>
}
