/*
 * Retrofit GET to viewProfileAndroid that takes only uid and converts the reply into a
 * ViewProfileCollectionItemDao.
 */
package com.valleza.www.pambashareways.manager.http;

import com.valleza.www.pambashareways.dao.ViewProfileCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ViewProfileApiService {

    @GET("viewProfileAndroid")
    Call<ViewProfileCollectionItemDao> viewProfile(
            @Query("uid") String uid
    );
}
