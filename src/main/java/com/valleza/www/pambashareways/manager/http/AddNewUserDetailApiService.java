/*
 * One Retrofit GET to user_block_saveDetail that sends five string fields as query parameters, and
 * the untyped Object reply leaves parsing to the caller.
 */
package com.valleza.www.pambashareways.manager.http;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AddNewUserDetailApiService {

    @GET("user_block_saveDetail")
    Call<Object> addNewDetail(
            @Query("user_id") String userID,
            @Query("forename") String forename,
            @Query("surname") String surname,
            @Query("gender") String gender,
            @Query("university_id") String university_id
    );

}
