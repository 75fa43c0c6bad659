/*
 * Retrofit GET to updateTokenAndroid that sends userID as user_id along with token, and the reply
 * is untyped.
 */
package com.valleza.www.pambashareways.manager.http;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UpdateFCMTokenApiService {

    @GET("updateTokenAndroid")
    Call<Object> updateToken(
            @Query("user_id") String userID,
            @Query("token") String token
    );

}
