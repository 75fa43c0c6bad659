/*
 * One Retrofit GET to FBlogin_chkAndroid that passes seven profile and token strings as query
 * parameters, each URL-encoded under its annotated name, and keeps the reply as an untyped Object.
 */
package com.valleza.www.pambashareways.manager.http;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FBLoginApiService {

    @GET("FBlogin_chkAndroid")
    Call<Object> loginUser(
            @Query("name") String name,
            @Query("id") String id,
            @Query("first_name") String first_name,
            @Query("last_name") String last_name,
            @Query("email") String email,
            @Query("gender") String gender,
            @Query("token") String token

    );
}
