/*
 * Declares one Retrofit POST to auth/v1/wespace that sends only the five header values and no
 * body. It returns the parsed WeSpaceDataResponse as an RxJava Observable.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api

import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

import io.reactivex.Observable

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.WeSpaceDataResponse

interface WeSpaceAPI {

    /**
     * Header order matches UniversityMapApi, with authorization last.
     */
    @POST("auth/v1/wespace")
    @Headers("Content-Type: application/json")
    fun getWeSpaceData(@Header("deviceID") deviceID: String,
                       @Header("appID") appID: String,
                       @Header("funcCode") funCode: String,
                       @Header("rqDTTM") rqDTTM: String,
                       @Header("Authorization") authorization: String
    ) : Observable<WeSpaceDataResponse>



}
