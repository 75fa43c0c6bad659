/*
 * Retrofit GET to registerAndroid that carries seven strings as query parameters and reads the
 * reply as a RegisterCollectionItemDao.
 */
package com.valleza.www.pambashareways.manager.http;

import com.valleza.www.pambashareways.dao.RegisterCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RegisterApiService {

    @GET("registerAndroid")
    Call<RegisterCollectionItemDao> registerUser(
            @Query("email") String email,
            @Query("forename") String forename,
            @Query("surname") String surname,
            @Query("password") String password,
            @Query("passwordCon") String passwordCon,
            @Query("gender") String gender,
            @Query("token") String token

    );
}
