/*
 * Calls the same loginAndroid path and returns the same result type as LoginApiService, but sends
 * only phone and otp as query parameters.
 */
package com.valleza.www.pambashareways.manager.http;

import com.valleza.www.pambashareways.dao.LoginCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoginNewApiService {

    @GET("loginAndroid")
    Call<LoginCollectionItemDao> loginUser(
            @Query("phone") String phone,
            @Query("otp") String otp
    );
}
