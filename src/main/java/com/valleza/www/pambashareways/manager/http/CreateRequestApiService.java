/*
 * One Retrofit GET to createRequest with thirteen string query parameters and an untyped Object
 * reply.
 */
package com.valleza.www.pambashareways.manager.http;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CreateRequestApiService {

    /**
     * Its first twelve parameters match createOffer's by name and order, then only remark follows,
     * so it sends no seats, price, luggage, option, way_point or type. A null argument is left out
     * of the URL.
     */
    @GET("createRequest")
    Call<Object> create(
            @Query("userEmail") String userEmail,
            @Query("From") String From,
            @Query("To") String To,
            @Query("distance") String distance,
            @Query("duration") String duration,
            @Query("start_address") String start_address,
            @Query("end_address") String end_address,
            @Query("origin") String origin,
            @Query("destination") String destination,
            @Query("goDate") String goDate,
            @Query("goH") String goH,
            @Query("goM") String goM,
            @Query("remark") String remark

    );
}
