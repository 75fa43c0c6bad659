/*
 * Retrofit GET to cancelOffer carrying userEmail and oid, with an untyped Object reply.
 */
package com.valleza.www.pambashareways.manager.http;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OfferDeleteApiService {

    @GET("cancelOffer")
    Call<Object> cancel(
            @Query("userEmail") String userEmail,
            @Query("oid") String oid
    );
}
