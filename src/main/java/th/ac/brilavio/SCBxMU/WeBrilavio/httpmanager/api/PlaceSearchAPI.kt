/*
 * Calls the Google Places nearby-search endpoint, passing location, radius, place types, the
 * sensor flag and the API key as query parameters, with none of the app's device or auth headers.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

import io.reactivex.Observable

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GooglePlaceSearch

interface PlaceSearchAPI {

    @Headers("Content-Type: application/json")
    @GET("place/nearbysearch/json?")
    fun placeMapSearch(
            @Query("location") location: String,
            @Query("radius") radius: Int,
            @Query("types") types: String,
            @Query("sensor") sensor: Boolean,
            @Query("key") key: String
    ): Observable<GooglePlaceSearch>

}
