/*
 * Retrofit GET to findLatLng that sends the User argument as query user, along with ori and des,
 * and leaves the reply untyped.
 */
package com.valleza.www.pambashareways.manager.http;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FindLatLngApiService {

    @GET("findLatLng")
    Call<Object> find(
            @Query("user") String User,
            @Query("ori") String ori,
            @Query("des") String des

    );
}
