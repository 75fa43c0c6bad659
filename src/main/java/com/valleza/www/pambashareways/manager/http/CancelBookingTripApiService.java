/*
 * A single Retrofit GET to cancelBooking, keyed by oid and userEmail, whose reply comes back as an
 * untyped Object.
 */
package com.valleza.www.pambashareways.manager.http;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CancelBookingTripApiService {

    @GET("cancelBooking")
    Call<Object> cancelBooking(
            @Query("oid") String oid,
            @Query("userEmail") String userEmail
    );
}
