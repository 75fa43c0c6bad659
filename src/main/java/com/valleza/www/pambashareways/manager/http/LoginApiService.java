/*
 * Retrofit GET to loginAndroid that sends user, pass and token as query parameters and reads the
 * reply as a LoginCollectionItemDao. LoginNewApiService calls the same path with phone and otp
 * instead.
 */
package com.valleza.www.pambashareways.manager.http;

import com.valleza.www.pambashareways.dao.LoginCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoginApiService {

    @GET("loginAndroid")
    Call<LoginCollectionItemDao> loginUser(
            @Query("user") String user,
            @Query("pass") String pass,
            @Query("token") String token

    );
}
