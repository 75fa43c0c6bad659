/*
 * Declares Retrofit GET calls for campus map data: campuses, the places of a campus, place types,
 * the bus routes of a campus and a single route. Each call returns an RxJava Observable of its
 * parsed response. Header arguments come in the order deviceID, appID, funcCode, rqDTTM,
 * authorization, which differs from UniversityBasicAPI. Callers passing the arguments by position
 * must not copy an argument list from one interface to the other.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Observable

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InquiryRouteBusData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.UniversityBusRoute
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.UniversityCampus
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.UniversityPlaceResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.UniversityPlaceType

interface UniversityMapApi {

    /**
     * Lists campuses and takes no parameters besides the five headers.
     */
    @GET("campuses")
    @Headers("Content-Type: application/json")
    fun inquiryAllCampuses(@Header("deviceID") deviceID: String,
                           @Header("appID") appID: String,
                           @Header("funcCode") funCode: String,
                           @Header("rqDTTM") rqDTTM: String,
                           @Header("Authorization") authorization: String

    ):Observable<UniversityCampus>

    /**
     * Retrofit appends the three Int query values as decimal text in parameter order. For example,
     * campusId 3, offset 0 and limit 20 produce campusId=3&offset=0&limit=20.
     */
    @GET("places?")
    @Headers("Content-Type: application/json")
    fun getPlaceByCampus(@Header("deviceID") deviceID: String,
                         @Header("appID") appID: String,
                         @Header("funcCode") funCode: String,
                         @Header("rqDTTM") rqDTTM: String,
                         @Header("Authorization") authorization: String,
                         @Query("campusId") campusId: Int,
                         @Query("offset") offset: Int,
                         @Query("limit") limit: Int
        ) : Observable<UniversityPlaceResponse>

    /**
     * Fetches place types with headers only, so the result does not depend on a campus.
     */
    @GET("places/placeTypes")
    @Headers("Content-Type: application/json")
    fun getPlaceType( @Header("deviceID") deviceID: String,
                      @Header("appID") appID: String,
                      @Header("funcCode") funCode: String,
                      @Header("rqDTTM") rqDTTM: String,
                      @Header("Authorization") authorization: String

    ) : Observable<UniversityPlaceType>


    /**
     * Sends campusId as the only query value, so 3 gives campusId=3.
     */
    @GET("routes?")
    @Headers("Content-Type: application/json")
    fun getAllRoutes(@Header("deviceID") deviceID: String,
                     @Header("appID") appID: String,
                     @Header("funcCode") funCode: String,
                     @Header("rqDTTM") rqDTTM: String,
                     @Header("Authorization") authorization: String,
                     @Query("campusId") campusId: Int

        ) : Observable<UniversityBusRoute>

    /**
     * The Int is turned into text and placed in the path, so 12 requests routes/12. With
     * encoded=false Retrofit URL-encodes the value, which leaves digits unchanged.
     */
    @GET("routes/{path}")
    @Headers("Content-Type: application/json")
    fun getRouteBus(@Header("deviceID") deviceID: String,
                    @Header("appID") appID: String,
                    @Header("funcCode") funCode: String,
                    @Header("rqDTTM") rqDTTM: String,
                    @Header("Authorization") authorization: String,
                    @Path("path", encoded = false) path: Int
    ): Observable<InquiryRouteBusData>

}
