/*
 * Single Retrofit GET to bookingSeat that passes oid and user, and the reply body is not bound to
 * any model type.
 */
package com.valleza.www.pambashareways.manager.http;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OfferDetailReserveSeatApiService {

    @GET("bookingSeat")
    Call<Object> bookingSeat(
            @Query("oid") String oid,
            @Query("user") String user
    );
}
