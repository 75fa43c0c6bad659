/*
 * Retrofit GET to updateOffer that resends the date, hour, minute, seats, price and remark for the
 * offer named by oid, with the reply as an untyped Object.
 */
package com.valleza.www.pambashareways.manager.http;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface EditOfferSeatDetailApiService {

    @GET("updateOffer")
    Call<Object> updateOffer(
            @Query("oid") String oid,
            @Query("goDate") String goDate,
            @Query("goH") String goH,
            @Query("goM") String goM,
            @Query("seats") String seats,
            @Query("price") String price,
            @Query("remark") String remark
    );
}
