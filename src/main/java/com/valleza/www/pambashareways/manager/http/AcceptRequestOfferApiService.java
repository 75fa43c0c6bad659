/*
 * Retrofit builds this interface at runtime, and find issues one GET to acceptOffer with the reply
 * left untyped as Object.
 */
package com.valleza.www.pambashareways.manager.http;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AcceptRequestOfferApiService {

    @GET("acceptOffer")
    Call<Object> find(
            @Query("v") String t,
            @Query("oid") String oid,
            @Query("userEmail") String requesterEmail
    );
}
