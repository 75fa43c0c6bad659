/*
 * Retrofit GET to Duplicate that passes oid together with goDate, goH and goM as strings, with the
 * reply as an untyped Object.
 */
package com.valleza.www.pambashareways.manager.http;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OfferDuplicateApiService {

    @GET("Duplicate")
    Call<Object> duplication(
            @Query("oid") String oid,
            @Query("goDate") String goDate,
            @Query("goH") String goH,
            @Query("goM") String goM
    );
}
